/*
 * Builds the request for one page of Ali trades from ApiFactory's trade API and applies
 * RxSchedulers.io_main before returning it, so the presenter subscribes to a stream with that
 * transformer already in place.
 */
package com.ralnonia.mcms.ui.trade.fragment.alipay;

import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.rx.RxSchedulers;
import com.ralnonia.mcms.api.ApiFactory;
import com.ralnonia.mcms.ui.trade.fragment.bean.OtherTradeBean;

import rx.Observable;

public class AliModel implements AliContract.Model {
    @Override
    public Observable<BaseResponse<OtherTradeBean>> getAliTrade(String s_tranDate, String page, String rows) {

        return ApiFactory.getTradeApi()
                .aliTradeInfo(s_tranDate,page,rows)
                .compose(RxSchedulers.io_main());
    }
}
