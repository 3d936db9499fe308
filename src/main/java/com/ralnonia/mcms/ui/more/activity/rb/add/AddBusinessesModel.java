/*
 * Wraps the two network calls behind the contract's Model. Each call comes from an ApiFactory
 * singleton and is composed with RxSchedulers.io_main, then handed to the presenter, which
 * subscribes to it.
 */
package com.ralnonia.mcms.ui.more.activity.rb.add;

import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.rx.RxSchedulers;
import com.ralnonia.mcms.api.ApiFactory;

import java.util.HashMap;

import rx.Observable;

public class AddBusinessesModel implements AddBusinessesContract.Model {

    @Override
    public Observable<BaseResponse<Object>> addMer(HashMap<String, String> params) {
       // Adding a merchant goes through the settings API, while the verification code request goes
       // through the activation API.
       return ApiFactory.getSettingApiSingleton().requsetAddMer(params)
                .compose(RxSchedulers.<BaseResponse<Object>>io_main());
    }

    @Override
    public Observable<BaseResponse<Object>> getValidCode(String mobile, String type) {
        return ApiFactory.getActivateApiSingleton().requestValidCode(mobile,type)
                .compose(RxSchedulers.<BaseResponse<Object>>io_main());
    }
}
