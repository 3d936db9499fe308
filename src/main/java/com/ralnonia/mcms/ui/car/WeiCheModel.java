/*
 * Turns each contract call into the matching request on the API object from
 * ApiFactory.getWeiCheApi(). The multipart parts are passed through unchanged and in the same
 * order. The shared io_main transformer is applied so the presenter gets observables ready to
 * subscribe to.
 */
package com.ralnonia.mcms.ui.car;

import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.rx.RxSchedulers;
import com.ralnonia.mcms.api.ApiFactory;
import com.ralnonia.mcms.entity.CarCityInfoBean;

import okhttp3.MultipartBody;

import retrofit2.http.Part;

import rx.Observable;

public class WeiCheModel implements WeiCheContract.Model {

    @Override
    public Observable<BaseResponse<CarCityInfoBean>> getCityList() {
        return ApiFactory.getWeiCheApi().getCityList()
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<Object>> paymentOrders(@Part MultipartBody.Part params,@Part MultipartBody.Part file_license,@Part MultipartBody.Part file_drive) {
        return ApiFactory.getWeiCheApi().paymentOrders(params,file_license,file_drive)
                .compose(RxSchedulers.io_main());
    }
}
