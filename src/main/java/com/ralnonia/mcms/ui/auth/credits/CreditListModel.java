/*
 * Requests the credit verification records through the home API singleton and applies the
 * RxSchedulers io_main transformer before handing the Observable to the presenter.
 */
package com.ralnonia.mcms.ui.auth.credits;

import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.rx.RxSchedulers;
import com.ralnonia.mcms.api.ApiFactory;
import com.ralnonia.mcms.entity.CreditBean;

import java.util.HashMap;

import rx.Observable;

public class CreditListModel implements CreditListContract.Model {
    @Override
    public Observable<BaseResponse<CreditBean>> queryCredAuth(HashMap<String, String> param) {
        return ApiFactory.getHomeApiSingleton().queryCredAuth(param)
                .compose(RxSchedulers.<BaseResponse<CreditBean>>io_main());
    }
}
