/*
 * Sends the custom-machine transaction request through the setting API singleton with the caller's
 * map unchanged. It returns the response stream composed with the shared RxSchedulers.io_main()
 * transformer.
 */
package com.ralnonia.mcms.ui.more.activity.custom;

import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.rx.RxSchedulers;
import com.ralnonia.mcms.api.ApiFactory;
import com.ralnonia.mcms.entity.CustMachineTranBean;

import java.util.HashMap;

import rx.Observable;

public class CustomMachineModel implements CustomMachineContract.Model {
    @Override
    public Observable<BaseResponse<CustMachineTranBean>> queryCustMachineTran(HashMap<String, String> map) {
        return ApiFactory.getSettingApiSingleton().queryCustMachineTran(map).compose(RxSchedulers.<BaseResponse<CustMachineTranBean>>io_main());
    }
}
