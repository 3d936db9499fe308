/*
 * Issues the industry change screen's six server requests. Every method takes the shared settings
 * API instance from ApiFactory, passes the caller's map to the matching endpoint unchanged, and
 * composes the resulting Observable with RxSchedulers.io_main() before returning it; getMccListM
 * is the only one without parameters.
 */
package com.ralnonia.mcms.ui.mcc;

import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.rx.RxSchedulers;
import com.ralnonia.mcms.api.ApiFactory;
import com.ralnonia.mcms.entity.MachineBean;
import com.ralnonia.mcms.entity.MarkWordsBean;
import com.ralnonia.mcms.entity.MccInfoBean;
import com.ralnonia.mcms.entity.TermsBean;

import java.util.HashMap;

import rx.Observable;

public class ChangeMccModel implements ChangeMccContract.Model {
    @Override
    public Observable<BaseResponse<MccInfoBean>> getMccListM() {
        return ApiFactory.getSettingApiSingleton()
                .queryMerchMcc()
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<MachineBean>> getMerchTermM(HashMap<String, String> map) {
        return ApiFactory.getSettingApiSingleton()
                .queryMerchTerm(map)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<Object>> merchMccTranM(HashMap<String, String> map) {
        // The result type is Object because the reply is untyped here; ChangeMccAct later treats
        // it as a string map.
        return ApiFactory.getSettingApiSingleton()
                .merchMccTran(map)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<MarkWordsBean>> queryMarkWords(HashMap<String, String> map) {
        return ApiFactory.getSettingApiSingleton()
                .queryMarkWords(map)
                .compose(RxSchedulers.io_main());
    }

    /**
     * The map carries s_merId, page and rows as built by ChangeMccAct.
     */
    @Override
    public Observable<BaseResponse<TermsBean>> queryTerms(HashMap<String, String> map) {
        return ApiFactory.getSettingApiSingleton()
                .queryTerms(map)
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResponse<Object>> merchMccRestore(HashMap<String, String> map) {
        return ApiFactory.getSettingApiSingleton()
                .merchMccRestore(map)
                .compose(RxSchedulers.io_main());
    }
}
