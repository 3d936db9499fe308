/*
 * Builds the login screen's three network requests: sign-in by user name and password, an update
 * check by version and platform, and a check-code list query from a caller-built parameter map.
 * Each method takes the shared login API instance from ApiFactory, calls one endpoint, and
 * composes the result with RxSchedulers.io_main() before returning it unsubscribed.
 */
package com.ralnonia.mcms.ui.login;

import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.rx.RxSchedulers;
import com.ralnonia.mcms.api.ApiFactory;
import com.ralnonia.mcms.entity.CheckCodeBean;
import com.ralnonia.mcms.entity.LoginBean;
import com.ralnonia.mcms.entity.UpdateBean;

import java.util.HashMap;

import rx.Observable;

public class LoginModel implements LoginContract.Model {
    @Override
    public Observable<BaseResponse<LoginBean>> login(String username, String pwd) {
        return ApiFactory.getLoginApiSingleton()
                .requestLogin(username,pwd)
                .compose(RxSchedulers.io_main());
    }


    @Override
    public Observable<BaseResponse<UpdateBean>> update(String version, String platform) {
        return ApiFactory.getLoginApiSingleton()
                .requestUpdate(version,platform)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<CheckCodeBean>> checkCodeList(HashMap<String,String> params) {
        // The map is handed to the endpoint as given; no keys are added or checked here.
        return ApiFactory.getLoginApiSingleton()
                .checkCodeList(params)
                .compose(RxSchedulers.io_main());
    }
}
