/*
 * Each method subscribes to a model Observable, maps it through ServerResponseFunc, and turns
 * errors into an ApiException with HttpResponseFunc. It then registers the subscription with
 * mRxManager and forwards the outcome to the view. Submission failures are toasted here and then
 * passed to authFailed. Code request failures are only passed to validCodeFailed, which shows the
 * message itself.
 */
package com.ralnonia.mcms.ui.auth;

import com.ralnonia.common.mvpframe.exception.ApiException;
import com.ralnonia.common.mvpframe.exception.HttpResponseFunc;
import com.ralnonia.common.mvpframe.exception.ServerResponseFunc;
import com.ralnonia.common.mvpframe.rx.RxSubscriber;
import com.ralnonia.common.utils.LogUtil;

import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.http.Part;

public class AuthCreditPresenter extends AuthCreditContract.Presenter {

    @Override
    public void onStart() {
    }

    /**
     * 调用服务器接口提交数据
     *
     * @param merInId
     * @param loginName
     * @param creditCardNo
     * @param creditCardTime
     * @param mobile
     * @param validCode
     * @param cred
     * @param handCred
     */
    @Override
    public void auth(@Part MultipartBody.Part merInId, @Part MultipartBody.Part loginName, @Part MultipartBody.Part creditCardNo,
                     @Part MultipartBody.Part creditCardTime, @Part MultipartBody.Part mobile, @Part MultipartBody.Part validCode,
                     @Part MultipartBody.Part cred, @Part MultipartBody.Part handCred) {
        // Multipart counterpart of authCard, with the same success and failure handling.
        mRxManager.add(mModel.auth(merInId, loginName, creditCardNo, creditCardTime, mobile, validCode, cred, handCred).map(new ServerResponseFunc<>()).onErrorResumeNext(new HttpResponseFunc<>()).subscribe(new RxSubscriber<Object>(mContext) {
            @Override
            protected void _onNext(Object bean) {
                mView.authSuccess();
            }

            @Override
            protected void _onError(ApiException ex) {
                LogUtil.showToast(mContext, ex.getDisplayMessage());
                mView.authFailed(ex.getDisplayMessage());
            }
        }));
    }

    @Override
    public void authCard(HashMap<String, String> map) {
        // Called by the activity's submit button; success leads to authSuccess, and any server or
        // network error to a toast plus authFailed with the same message.
        mRxManager.add(mModel.authCard(map).map(new ServerResponseFunc<>()).onErrorResumeNext(new HttpResponseFunc<Object>()).subscribe(new RxSubscriber<Object>(mContext) {
            @Override
            protected void _onNext(Object o) {
                mView.authSuccess();
            }

            @Override
            protected void _onError(ApiException ex) {
                LogUtil.showToast(mContext, ex.getDisplayMessage());
                mView.authFailed(ex.getDisplayMessage());
            }
        }));
    }

    /**
     * 请求获取验证码
     *
     * @param mobile
     * @param type
     */
    @Override
    public void validCode(String mobile, String type) {
        // No toast here, unlike the two submit methods, because the view's validCodeFailed already
        // shows the message.
        mRxManager.add(mModel.getValidCode(mobile, type).map(new ServerResponseFunc<>()).onErrorResumeNext(new HttpResponseFunc<Object>()).subscribe(new RxSubscriber<Object>(mContext) {
            @Override
            protected void _onNext(Object o) {
                mView.validCodeSuccess();
            }

            @Override
            protected void _onError(ApiException ex) {
                mView.validCodeFailed(ex.getDisplayMessage());
            }
        }));
    }
}
