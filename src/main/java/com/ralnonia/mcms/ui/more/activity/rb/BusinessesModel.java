/*
 * Supplies the four network calls of the linked-merchants screen, all through the setting API
 * singleton. Each call is composed with RxSchedulers.io_main() before being returned. Parameter
 * maps go to the API as given, and getMerList takes none.
 */
package com.ralnonia.mcms.ui.more.activity.rb;

import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.rx.RxSchedulers;
import com.ralnonia.mcms.api.ApiFactory;
import com.ralnonia.mcms.entity.ChgMerInfoBean;
import com.ralnonia.mcms.entity.MerBean;

import java.util.HashMap;

import rx.Observable;

public class BusinessesModel implements BusinessesContract.Model {

    @Override
    public Observable<BaseResponse<MerBean>> getMerList() {
        return ApiFactory.getSettingApiSingleton().requsetMerList().compose(RxSchedulers.<BaseResponse<MerBean>>io_main());
    }

    @Override
    public Observable<BaseResponse<ChgMerInfoBean>> chgMerInfo(HashMap<String, String> map) {
        return ApiFactory.getSettingApiSingleton().requsetChgMerInfo(map).compose(RxSchedulers.<BaseResponse<ChgMerInfoBean>>io_main());
    }

    @Override
    public Observable<BaseResponse<HashMap>> unbindMerInfo(HashMap<String, String> map) {
        // The payload stays an untyped HashMap all the way to the view, which reads keys from it.
        return ApiFactory.getSettingApiSingleton().unbindMerInfo(map).compose(RxSchedulers.<BaseResponse<HashMap>>io_main());
    }

    @Override
    public Observable<BaseResponse<Object>> sendValidCode(HashMap<String, String> map) {
        return ApiFactory.getSettingApiSingleton().sendValidCode(map).compose(RxSchedulers.<BaseResponse<Object>>io_main());
    }
}
