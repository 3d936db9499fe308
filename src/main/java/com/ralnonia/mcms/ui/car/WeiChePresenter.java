/*
 * Both car-screen requests go through the same pipeline. The model's observable is mapped by
 * ServerResponseFunc and its errors are resumed through HttpResponseFunc. An RxSubscriber then
 * either forwards the result to the view or shows the error's display message as a toast. Each
 * subscription is handed to mRxManager. onStart does nothing, so no request starts until one of
 * the two methods is called.
 */
package com.ralnonia.mcms.ui.car;

import com.ralnonia.common.mvpframe.exception.ApiException;
import com.ralnonia.common.mvpframe.exception.HttpResponseFunc;
import com.ralnonia.common.mvpframe.exception.ServerResponseFunc;
import com.ralnonia.common.mvpframe.rx.RxSubscriber;
import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.mcms.entity.CarCityInfoBean;

import okhttp3.MultipartBody;

import retrofit2.http.Part;

public class WeiChePresenter extends WeiCheContract.Presenter {

    @Override
    public void onStart() {

    }

    @Override
    public void getCityList() {
        // Because map comes before onErrorResumeNext, errors raised while unwrapping the response
        // pass through HttpResponseFunc just like transport errors, and _onError receives them as
        // an ApiException.
        mRxManager.add(mModel.getCityList()
                .map(new ServerResponseFunc<CarCityInfoBean>())
                .onErrorResumeNext(new HttpResponseFunc<CarCityInfoBean>())
                .subscribe(new RxSubscriber<CarCityInfoBean>(mContext) {
                    @Override
                    protected void _onNext(CarCityInfoBean citys) {
                        mView.getCityListSuccess(citys);
                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        LogUtil.showToast(mContext, ex.getDisplayMessage());
                    }
                })
        );
    }
    @Override
    public void paymentOrders(@Part MultipartBody.Part params,@Part MultipartBody.Part file_license,@Part MultipartBody.Part file_drive) {
        mRxManager.add(mModel.paymentOrders(params,file_license,file_drive)
                .map(new ServerResponseFunc<Object>())
                .onErrorResumeNext(new HttpResponseFunc<Object>())
                .subscribe(new RxSubscriber<Object>(mContext) {
                    @Override
                    protected void _onNext(Object obj) {
                        mView.paymentOrdersSuccess(obj);
                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        LogUtil.showToast(mContext, ex.getDisplayMessage());
                    }
                })
        );
    }
}
