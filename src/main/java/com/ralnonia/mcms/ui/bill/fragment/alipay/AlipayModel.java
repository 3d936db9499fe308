/*
 * Fetches one page of Alipay bills from the bill API for a transaction date, page and row count,
 * and applies the io_main scheduler transformer before returning the stream.
 */
package com.ralnonia.mcms.ui.bill.fragment.alipay;

import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.rx.RxSchedulers;
import com.ralnonia.mcms.api.ApiFactory;
import com.ralnonia.mcms.ui.bill.fragment.bean.OtherBillBean;

import rx.Observable;

public class AlipayModel implements AlipayContract.Model {
    @Override
    public Observable<BaseResponse<OtherBillBean>> getOtherBill(String s_tranDate, String page, String rows) {
        return ApiFactory.getBillApi().aliBillInfo(s_tranDate, page, rows)
                .compose(RxSchedulers.io_main());
    }
}
