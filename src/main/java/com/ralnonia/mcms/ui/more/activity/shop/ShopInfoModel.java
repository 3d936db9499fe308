/*
 * Fetches shop information from the settings API singleton and returns the response observable
 * with the RxSchedulers.io_main transformer applied.
 */
package com.ralnonia.mcms.ui.more.activity.shop;

import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.rx.RxSchedulers;
import com.ralnonia.mcms.api.ApiFactory;
import com.ralnonia.mcms.entity.ShopInfoBean;

import rx.Observable;

public class ShopInfoModel implements ShopInfoContract.Model {

    @Override
    public Observable<BaseResponse<ShopInfoBean>> getShopInfo() {
        return ApiFactory.getSettingApiSingleton()
                .requsetShopInfo()
                .compose(RxSchedulers.io_main());
    }
}
