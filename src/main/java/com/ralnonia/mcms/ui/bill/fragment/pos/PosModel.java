/*
 * Builds the request for one page of POS bills by passing the date, page and rows unchanged to the
 * bill API's posBillInfo and applying RxSchedulers.io_main() to the returned Observable.
 */
package com.ralnonia.mcms.ui.bill.fragment.pos;

import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.rx.RxSchedulers;
import com.ralnonia.mcms.api.ApiFactory;
import com.ralnonia.mcms.ui.bill.fragment.bean.PosBillBean;

import rx.Observable;

public class PosModel implements PosContract.Model {
    @Override
    public Observable<BaseResponse<PosBillBean>> getPosBill(String s_tranDate, String page, String rows) {
        return ApiFactory.getBillApi()
                .posBillInfo(s_tranDate, page, rows)
                .compose(RxSchedulers.io_main());
    }
}
