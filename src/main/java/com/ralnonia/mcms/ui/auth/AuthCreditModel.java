/*
 * Wraps three remote calls: a verification code request on the activation API, plus multipart and
 * map-based card submissions on the home API. Each Observable is returned composed with
 * RxSchedulers.io_main.
 */
package com.ralnonia.mcms.ui.auth;

import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.rx.RxSchedulers;
import com.ralnonia.mcms.api.ApiFactory;

import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.http.Part;

import rx.Observable;

public class AuthCreditModel implements AuthCreditContract.Model {
    /**
     * 请求服务器获取验证码
     *
     * @param mobile
     * @param type
     * @return
     */
    @Override
    public Observable<BaseResponse<Object>> getValidCode(String mobile, String type) {
        return ApiFactory.getActivateApiSingleton().requestValidCode(mobile, type).compose(RxSchedulers.<BaseResponse<Object>>io_main());
    }

    @Override
    public Observable<BaseResponse<Object>> auth(@Part MultipartBody.Part merInId, @Part MultipartBody.Part loginName, @Part MultipartBody.Part creditCardNo, @Part MultipartBody.Part creditCardTime, @Part MultipartBody.Part mobile, @Part MultipartBody.Part validCode, @Part MultipartBody.Part cred, @Part MultipartBody.Part handCred) {
        // Passes the eight multipart parts unchanged, in the same order as the parameters.
        return ApiFactory.getHomeApiSingleton().auth(merInId, loginName, creditCardNo, creditCardTime, mobile, validCode, cred, handCred).compose(RxSchedulers.<BaseResponse<Object>>io_main());
    }

    @Override
    public Observable<BaseResponse<Object>> authCard(HashMap<String, String> map) {
        // Sends the activity's string map unchanged as the request body.
        return ApiFactory.getHomeApiSingleton().authCard(map).compose(RxSchedulers.<BaseResponse<Object>>io_main());
    }
}
