/*
 * Forwards the limit-raise form parts unchanged to the home API singleton's saveTranLimit and
 * composes the call with RxSchedulers.io_main, so AddLimitPresenter receives an Observable of the
 * raw BaseResponse.
 */
package com.ralnonia.mcms.ui.limit;

import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.rx.RxSchedulers;
import com.ralnonia.mcms.api.ApiFactory;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import retrofit2.http.Part;

import rx.Observable;

/**
 * Holds no state; every call builds a fresh Observable from the API.
 */
public class AddLimitModel implements AddLimitContract.Model {
    @Override
    public Observable<BaseResponse<Object>> saveTranLimit(@Part MultipartBody.Part merId,
                                                          @Part MultipartBody.Part jjJyxe,
                                                          @Part MultipartBody.Part djJyxe,
                                                          @Part MultipartBody.Part appliRemark,
                                                          @Part MultipartBody.Part types,
                                                          @Part ArrayList<MultipartBody.Part> file) {
        return ApiFactory.getHomeApiSingleton().saveTranLimit(merId, jjJyxe, djJyxe, appliRemark, types, file).compose(RxSchedulers.io_main());
    }
}
