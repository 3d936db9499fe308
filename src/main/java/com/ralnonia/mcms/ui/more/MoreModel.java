/*
 * Builds the two observables the "我的" tab's presenter subscribes to, returning each response still
 * wrapped in BaseResponse.
 */
package com.ralnonia.mcms.ui.more;

import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.rx.RxSchedulers;
import com.ralnonia.mcms.api.ApiFactory;
import com.ralnonia.mcms.entity.UpdateBean;

import rx.Observable;

/**
 * Data source of the "我的" tab: both calls go to the login API singleton with
 * RxSchedulers.io_main() applied.
 */
public class MoreModel implements MoreContract.Model {

    /**
     * version and platform are passed on unchanged, and MoreFrag sends the installed versionName
     * and "android".
     */
    @Override
    public Observable<BaseResponse<UpdateBean>> update(String version, String platform) {
        return ApiFactory.getLoginApiSingleton()
                .requestUpdate(version, platform)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<Object>> loginOut(String loginname) {
        // loginname is passed on as it is, even when the stored value is missing and MoreFrag
        // sends its default.
        return ApiFactory.getLoginApiSingleton()
                .requestLoginOut(loginname)
                .compose(RxSchedulers.io_main());
    }
}
