/*
 * Groups the three MVP roles for the car screen. The Model exposes the city list and a multipart
 * order payment as Rx observables wrapped in BaseResponse. The Presenter starts those requests,
 * and the View receives the unwrapped results. paymentOrders has the same three parts, in the same
 * order, on Model and Presenter, so the arguments pass straight through.
 */
package com.ralnonia.mcms.ui.car;

import com.ralnonia.common.mvpframe.base.BaseModel;
import com.ralnonia.common.mvpframe.base.BasePresenter;
import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.base.BaseView;
import com.ralnonia.mcms.entity.CarCityInfoBean;

import okhttp3.MultipartBody;

import retrofit2.http.Part;

import rx.Observable;

public interface WeiCheContract {

    interface Model extends BaseModel {
        Observable<BaseResponse<CarCityInfoBean>> getCityList();
        /**
         * The parts are a params part followed by two file parts, and the order must match in
         * every layer.
         */
        Observable<BaseResponse<Object>> paymentOrders(@Part MultipartBody.Part params,@Part MultipartBody.Part file_license,@Part MultipartBody.Part file_drive);
    }

    interface View extends BaseView {
        void getCityListSuccess(CarCityInfoBean citys);
        void paymentOrdersSuccess(Object obj);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getCityList();
        public abstract void paymentOrders(@Part MultipartBody.Part params,@Part MultipartBody.Part file_license,@Part MultipartBody.Part file_drive);
    }
}
