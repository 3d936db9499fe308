/*
 * Defines the login flow's roles. The model returns Observables of wrapped LoginBean, UpdateBean
 * and CheckCodeBean, the presenter exposes one method per request, and the view receives each
 * result. The update check has both success and failure callbacks, and LoginActivity uses either
 * one to leave the login screen. The code list has only a success callback.
 */
package com.ralnonia.mcms.ui.login;

import com.ralnonia.common.mvpframe.base.BaseModel;
import com.ralnonia.common.mvpframe.base.BasePresenter;
import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.base.BaseView;
import com.ralnonia.mcms.entity.CheckCodeBean;
import com.ralnonia.mcms.entity.LoginBean;
import com.ralnonia.mcms.entity.UpdateBean;

import java.util.HashMap;

import rx.Observable;

public interface LoginContract {

    interface Model extends BaseModel{
        //登录请求
        Observable<BaseResponse<LoginBean>> login(String loginname, String password);

        //版本更新
        Observable<BaseResponse<UpdateBean>> update(String version_code, String platform);

        /**
         * params holds request fields as key-value pairs; LoginActivity sends only platform set to
         * android.
         */
        Observable<BaseResponse<CheckCodeBean>> checkCodeList(HashMap<String, String> params);

    }

    interface View extends BaseView{
        //登录请求
        void loginSuccess(LoginBean mLoginBean);

        //登录请求
        void loginFail(String msg);

        //版本更新
        void updateSuccess(UpdateBean mUpdateBean);

        //版本更新
        void updateFail(String msg);

        /**
         * The view declares no failure counterpart for the code list, unlike login and update.
         */
        void checkCodeListSuccess(CheckCodeBean checkBean);
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        //登录请求
        public abstract void login(String loginname, String password);

        //版本更新
        public abstract void update(String version_code, String platform);

        /**
         * Takes the same map the view builds and hands it to the model's checkCodeList.
         */
        public abstract void checkCodeList(HashMap<String, String> params);

    }

}
