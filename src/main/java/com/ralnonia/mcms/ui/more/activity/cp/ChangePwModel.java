/*
 * Builds the password-change request by calling the settings API from ApiFactory and applying
 * RxSchedulers.io_main. The presenter then subscribes to a stream whose threading is already set
 * up.
 */
package com.ralnonia.mcms.ui.more.activity.cp;

import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.rx.RxSchedulers;
import com.ralnonia.mcms.api.ApiFactory;

import rx.Observable;

public class ChangePwModel implements ChangePwContract.Model {

    @Override
    public Observable<BaseResponse<Object>> changePw(String oldPassword, String newPassword) {
        return ApiFactory.getSettingApiSingleton().requestChangePw(oldPassword, newPassword)
                .compose(RxSchedulers.<BaseResponse<Object>>io_main());
    }
}
