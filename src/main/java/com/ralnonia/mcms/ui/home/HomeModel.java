/*
 * Maps each home contract call to the request of the same name on the shared home API from
 * ApiFactory.getHomeApiSingleton(). For getByMerId it forwards the merchant code unchanged. The
 * io_main transformer is applied so the caller can subscribe directly. Responses are not unwrapped
 * here; that is left to whoever subscribes.
 */
package com.ralnonia.mcms.ui.home;

import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.rx.RxSchedulers;
import com.ralnonia.mcms.api.ApiFactory;
import com.ralnonia.mcms.entity.LimitMerInfoBean;
import com.ralnonia.mcms.ui.home.bean.CurrentMonthTranBean;
import com.ralnonia.mcms.ui.home.bean.CurrentTranBean;

import rx.Observable;

public class HomeModel implements HomeContract.Model {

    @Override
    public Observable<BaseResponse<CurrentTranBean>> getCurrentTran() {
        return ApiFactory.getHomeApiSingleton().getCurrentTran()
                .compose(RxSchedulers.io_main());

    }

    @Override
    public Observable<BaseResponse<CurrentMonthTranBean>> getCurrentMonthTran() {
        return ApiFactory.getHomeApiSingleton().getCurrentMonthTran()
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<LimitMerInfoBean>> getByMerId(String merchCode) {
        return ApiFactory.getHomeApiSingleton().getByMerId(merchCode)
                .compose(RxSchedulers.io_main());
    }
}
