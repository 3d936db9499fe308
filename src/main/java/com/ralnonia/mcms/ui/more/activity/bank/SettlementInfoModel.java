/*
 * Fulfils the settlement-info model contract by calling the settings API singleton from ApiFactory
 * and applying the shared RxSchedulers.io_main transformer to each result. It keeps no state: each
 * call builds a new Observable, and arguments are passed on unchanged and unchecked.
 */
package com.ralnonia.mcms.ui.more.activity.bank;

import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.rx.RxSchedulers;
import com.ralnonia.mcms.api.ApiFactory;
import com.ralnonia.mcms.entity.BankAreaBean;
import com.ralnonia.mcms.entity.BankBean;
import com.ralnonia.mcms.entity.BankBranchBean;
import com.ralnonia.mcms.entity.BankCityBean;
import com.ralnonia.mcms.entity.BankProvinceBean;
import com.ralnonia.mcms.entity.ShopInfoBean;

import okhttp3.MultipartBody;

import rx.Observable;

/**
 * No fields, so one instance can serve any number of concurrent requests without shared state.
 */
public class SettlementInfoModel implements SettlementInfoContract.Model {
    @Override
    public Observable<BaseResponse<BankProvinceBean>> getBankProvinceList() {
        // The type argument on io_main is written out so the transformer's type matches the
        // Observable's element type for compose.
        return ApiFactory.getSettingApiSingleton().requestBankProvinceList().compose(RxSchedulers.<BaseResponse<BankProvinceBean>>io_main());

    }

    @Override
    public Observable<BaseResponse<BankCityBean>> getBankCityList(String provincecode) {
        // The province code goes straight to the API with no null or empty check; an invalid code
        // is left for the server to reject.
        return ApiFactory.getSettingApiSingleton().requestBankCityList(provincecode).compose(RxSchedulers.<BaseResponse<BankCityBean>>io_main());
    }

    @Override
    public Observable<BaseResponse<BankAreaBean>> getBankAreaList(String citycode) {

        // The city code is forwarded as-is, exactly like the province code in the city lookup.
        return  ApiFactory.getSettingApiSingleton().requestBankAreaList(citycode).compose(RxSchedulers.<BaseResponse<BankAreaBean>>io_main());
    }

    @Override
    public Observable<BaseResponse<BankBean>> getBankList() {
        // No input: the full bank list comes from a single request.
        return  ApiFactory.getSettingApiSingleton().requestBankList().compose(RxSchedulers.<BaseResponse<BankBean>>io_main());

    }

    @Override
    public Observable<BaseResponse<BankBranchBean>> getBankBranchList(String bankNo, String queryStr) {
        // bankNo and queryStr are passed on in the order received. Callers must supply them in
        // that order.
        return ApiFactory.getSettingApiSingleton().requestBankBranchList(bankNo,queryStr).compose(RxSchedulers.<BaseResponse<BankBranchBean>>io_main());
    }

    @Override
    public Observable<BaseResponse<ShopInfoBean>> getShopInfo() {
        // Takes no parameters, so the request carries nothing that chooses which shop is returned.
        return ApiFactory.getSettingApiSingleton().requsetShopInfo().compose(RxSchedulers.<BaseResponse<ShopInfoBean>>io_main());
    }

    @Override
    public Observable<BaseResponse<Object>> updateMerchant( MultipartBody.Part bankCardName,
                                                            MultipartBody.Part bankCard,
                                                            MultipartBody.Part bankProvince,
                                                            MultipartBody.Part bankCity,
                                                            MultipartBody.Part bankCityArea,
                                                            MultipartBody.Part headBankNo,
                                                            MultipartBody.Part openBankChild,
                                                            MultipartBody.Part bankPic,
                                                            MultipartBody.Part cardPic,
                                                            MultipartBody.Part settleCredType,
                                                            MultipartBody.Part settleCredNo) {
      // The eleven parts go to the API positionally and share one type, so this order is all that
      // binds each part to its server field; moving one part silently sends it as another. The
      // Object payload means callers learn only whether the update succeeded.
      return   ApiFactory.getSettingApiSingleton().udpateMerchantInfo(bankCardName,bankCard,bankProvince,bankCity,bankCityArea,headBankNo,openBankChild,bankPic,cardPic,settleCredType,settleCredNo)
                .compose(RxSchedulers.<BaseResponse<Object>>io_main());
    }
}
