/*
 * Builds the request for one page of limit applications from the home API singleton and composes
 * it with RxSchedulers.io_main() before the presenter subscribes.
 */
package com.ralnonia.mcms.ui.limit.list;

import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.rx.RxSchedulers;
import com.ralnonia.mcms.api.ApiFactory;
import com.ralnonia.mcms.entity.LimitBean;

import rx.Observable;

//Model 主要用于数据网络请求
public class AddLimitListModel implements AddLimitListContract.Model{

    @Override
    public Observable<BaseResponse<LimitBean>> getList(String page, String row) {
        return ApiFactory.getHomeApiSingleton().getAddLimitList(page,row).compose(RxSchedulers.<BaseResponse<LimitBean>>io_main());
    }
}
