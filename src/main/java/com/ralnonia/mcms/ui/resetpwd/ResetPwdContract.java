/*
 * Defines the MVP contract for password reset: the Model returns Rx observables for the code
 * request and the reset request. The Presenter turns them into the View's success or failure
 * callbacks, and failures carry a display message.
 */
package com.ralnonia.mcms.ui.resetpwd;

import com.ralnonia.common.mvpframe.base.BaseModel;
import com.ralnonia.common.mvpframe.base.BasePresenter;
import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.base.BaseView;

import java.util.Map;

import rx.Observable;

public interface ResetPwdContract {
    interface View extends BaseView {
        void validCodeSuccess();
        void validCodeFailed(String msg);
        void resetPwdSuccess();
        void resetPwdFailed(String msg);
    }

    interface Model extends BaseModel {
        Observable<BaseResponse<Object>> getValidCode(String mobile , String smsKind);
        Observable<BaseResponse<Object>> resetPwd(Map<String , String> map);
    }

    /**
     * Typed on this Model and View, so implementations get mModel and mView with these interfaces.
     */
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void validCode(String mobile , String smsKind);
        public abstract void resetPwd(Map<String , String> map);
    }
}
