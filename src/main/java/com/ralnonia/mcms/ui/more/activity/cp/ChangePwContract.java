/*
 * Binds the password-change screen together. The Model returns an Observable of the wrapped server
 * response, and the Presenter is tied to both Model and View through BasePresenter. The View needs
 * only a success callback because the presenter shows errors itself.
 */
package com.ralnonia.mcms.ui.more.activity.cp;

import com.ralnonia.common.mvpframe.base.BaseModel;
import com.ralnonia.common.mvpframe.base.BasePresenter;
import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.base.BaseView;

import rx.Observable;

public interface ChangePwContract {

    interface Model extends BaseModel {

        /**
         * The passwords arrive already digested, as ChangePwActivity passes them.
         */
        Observable<BaseResponse<Object>> changePw(String oldPassword, String newPassword);
    }

    interface View extends BaseView {
        void changePwSuccess(Object result);

    }

    abstract class Presenter extends BasePresenter<Model,View> {

        public abstract void changePw(String oldPassword, String newPassword);
    }
}
