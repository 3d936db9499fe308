/*
 * Builds the two activation requests on the API instance returned by
 * ApiFactory.getActivateApiSingleton. Each Observable goes through the RxSchedulers.io_main
 * transformer before the presenter subscribes.
 */
package com.ralnonia.mcms.ui.activate;

import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.rx.RxSchedulers;
import com.ralnonia.mcms.api.ApiFactory;

import java.util.Map;

import rx.Observable;

public class ActivateModel implements ActivateContract.Model {
    @Override
    public Observable<BaseResponse<Object>> getValidCode(String mobile, String msgType) {
        return ApiFactory.getActivateApiSingleton().requestValidCode(mobile, msgType)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<Object>> activateAccount(Map<String, String> map) {
        return ApiFactory.getActivateApiSingleton().requestActivateAccount(map)
                .compose(RxSchedulers.io_main());
    }
}
