/*
 * MVP contract for credit card verification. The View asks the Presenter for an SMS code and then
 * submits the card. The Presenter calls the matching Model method and reports back through the
 * View's success or failure callback for that step. Submission has two forms: auth sends each
 * field as its own multipart form part, and authCard sends plain string parameters in a map. Both
 * Model submissions return BaseResponse<Object>, so callers only check whether the result
 * succeeded.
 */
package com.ralnonia.mcms.ui.auth;

import com.ralnonia.common.mvpframe.base.BaseModel;
import com.ralnonia.common.mvpframe.base.BasePresenter;
import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.base.BaseView;

import java.util.HashMap;

import okhttp3.MultipartBody;

import rx.Observable;

/**
 * 信用卡认证的 MVP 契约：获取短信验证码和提交认证。
 */
public interface AuthCreditContract {

    interface Model extends BaseModel {
        //获取验证码
        Observable<BaseResponse<Object>> getValidCode(String mobile, String type);

        //提交认证（表单分段）
        Observable<BaseResponse<Object>> auth(MultipartBody.Part merInId, MultipartBody.Part loginName,
                                             MultipartBody.Part creditCardNo, MultipartBody.Part creditCardTime,
                                             MultipartBody.Part mobile, MultipartBody.Part validCode,
                                             MultipartBody.Part cred, MultipartBody.Part handCred);

        //提交认证（字符串参数）
        Observable<BaseResponse<Object>> authCard(HashMap<String, String> map);
    }

    interface View extends BaseView {
        //认证成功
        void authSuccess();

        //认证失败
        void authFailed(String msg);

        //验证码发送成功
        void validCodeSuccess();

        //验证码发送失败
        void validCodeFailed(String msg);
    }

    /**
     * Both type arguments are fixed here, so a concrete presenter only implements the three
     * actions and uses the inherited model and view.
     */
    abstract class Presenter extends BasePresenter<Model, View> {
        //提交认证（表单分段）
        public abstract void auth(MultipartBody.Part merInId, MultipartBody.Part loginName,
                                  MultipartBody.Part creditCardNo, MultipartBody.Part creditCardTime,
                                  MultipartBody.Part mobile, MultipartBody.Part validCode,
                                  MultipartBody.Part cred, MultipartBody.Part handCred);

        //提交认证（字符串参数）
        public abstract void authCard(HashMap<String, String> map);

        //获取验证码
        public abstract void validCode(String mobile, String type);
    }
}
