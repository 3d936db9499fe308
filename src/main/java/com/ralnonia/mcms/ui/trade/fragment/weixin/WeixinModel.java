/*
 * Builds the trade query observable by passing date, page and row count unchanged to the trade API
 * and applying the shared RxSchedulers.io_main transformer.
 */
package com.ralnonia.mcms.ui.trade.fragment.weixin;

import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.rx.RxSchedulers;
import com.ralnonia.mcms.api.ApiFactory;
import com.ralnonia.mcms.ui.trade.fragment.bean.OtherTradeBean;

import rx.Observable;

public class WeixinModel implements WeixinContract.Model {
    @Override
    public Observable<BaseResponse<OtherTradeBean>> getWeixinTrade(String s_tranDate, String page, String rows) {
        return ApiFactory.getTradeApi().weiXinTradeInfo(s_tranDate, page, rows).compose(RxSchedulers.io_main());
    }
}
