/*
 * Reset-password Model: the code request goes to the activate API and the reset request goes to
 * the setting API. Both are composed with RxSchedulers.io_main() before being returned.
 */
package com.ralnonia.mcms.ui.resetpwd;

import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.rx.RxSchedulers;
import com.ralnonia.mcms.api.ApiFactory;

import java.util.Map;

import rx.Observable;

/**
 * 请求接口
 */
public class ResetPwdModel implements ResetPwdContract.Model {


    @Override
    public Observable<BaseResponse<Object>> getValidCode(String mobile , String smsKind) {
        return ApiFactory.getActivateApiSingleton().requestValidCode(mobile, smsKind).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<Object>> resetPwd(Map<String, String> map) {
        // The map is sent as built by the activity, with keys mobile, newPassword (already hashed)
        // and validCode.
        return ApiFactory.getSettingApiSingleton().requestResetPwd(map).compose(RxSchedulers.io_main());
    }
}
