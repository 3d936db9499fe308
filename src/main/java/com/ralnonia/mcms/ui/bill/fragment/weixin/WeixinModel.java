/*
 * Builds the request for one page of these bills by passing the date, page and rows unchanged to
 * the bill API's weixinBillInfo and applying RxSchedulers.io_main() to the returned Observable.
 */
package com.ralnonia.mcms.ui.bill.fragment.weixin;

import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.rx.RxSchedulers;
import com.ralnonia.mcms.api.ApiFactory;
import com.ralnonia.mcms.ui.bill.fragment.bean.OtherBillBean;

import rx.Observable;

public class WeixinModel implements WeixinContract.Model {
    @Override
    public Observable<BaseResponse<OtherBillBean>> getOtherBill(String s_tranDate, String page, String rows) {
        return ApiFactory.getBillApi()
                .weixinBillInfo(s_tranDate, page, rows)
                .compose(RxSchedulers.io_main());
    }
}
