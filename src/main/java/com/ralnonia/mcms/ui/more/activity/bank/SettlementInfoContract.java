/*
 * Defines the settlement-info screen's contract: a Model that returns BaseResponse-wrapped
 * Observables, a View that receives results, and an abstract Presenter that connects them.
 * Location lookups form a chain: the province list needs no input, the city list needs a province
 * code and the area list needs a city code. Bank, branch and shop-info lookups sit beside that
 * chain, and updateMerchant sends every settlement field as a multipart part.
 */
package com.ralnonia.mcms.ui.more.activity.bank;

import com.ralnonia.common.mvpframe.base.BaseModel;
import com.ralnonia.common.mvpframe.base.BasePresenter;
import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.base.BaseView;
import com.ralnonia.mcms.entity.BankAreaBean;
import com.ralnonia.mcms.entity.BankBean;
import com.ralnonia.mcms.entity.BankBranchBean;
import com.ralnonia.mcms.entity.BankCityBean;
import com.ralnonia.mcms.entity.BankProvinceBean;
import com.ralnonia.mcms.entity.ShopInfoBean;

import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;

public interface SettlementInfoContract {

    /**
     * Each method returns a single-level response bean; unwrapping it into the list types that
     * View expects is left to the presenter.
     */
    interface Model extends BaseModel{
        Observable<BaseResponse<BankProvinceBean>> getBankProvinceList();
        Observable<BaseResponse<BankCityBean>> getBankCityList(String provincecode);
        Observable<BaseResponse<BankAreaBean>> getBankAreaList(String citycode);
        /**
         * Takes no input, unlike the branch lookup, which needs a bank number and a query string.
         */
        Observable<BaseResponse<BankBean>> getBankList();
        /**
         * Argument order is bankNo, then queryStr. Both are Strings, so swapped arguments still
         * compile.
         */
        Observable<BaseResponse<BankBranchBean>> getBankBranchList(String bankNo, String queryStr);
        /**
         * Takes no arguments, so which shop is returned is decided outside this interface.
         */
        Observable<BaseResponse<ShopInfoBean>> getShopInfo();
        /**
         * Eleven parts in a fixed order, all of one type, so a swapped pair still compiles;
         * implementations must forward them in this same order.
         */
        Observable<BaseResponse<Object>> updateMerchant( MultipartBody.Part bankCardName,
                                                         MultipartBody.Part bankCard,
                                                         MultipartBody.Part bankProvince,
                                                         MultipartBody.Part bankCity,
                                                         MultipartBody.Part bankCityArea,
                                                         MultipartBody.Part headBankNo,
                                                         MultipartBody.Part openBankChild,
                                                         MultipartBody.Part bankPic,
                                                         MultipartBody.Part cardPic,
                                                         MultipartBody.Part settleCredType,
                                                         MultipartBody.Part settleCredNo);
    }
    /**
     * List callbacks receive the inner element lists, not the response beans. Only shop info and
     * the merchant update have failure callbacks, each with a message string; the list requests
     * have none.
     */
    interface View extends BaseView{
        void bankProvinceListSuccess(List<BankProvinceBean.BankProvince> bankProvinceBeenList);
        void bankCityListSuccess(List<BankCityBean.BankCity> bankCityBeanList);
        void bankAreaListSuccess(List<BankAreaBean.BankArea> bankAreaBeanList);
        void bankListSuccess(List<BankBean.Bank> bankBeanList);
        void bankBranchListSuccess(List<BankBranchBean.BankBranch> bankBranchBeanList);
        void getShopInfoSuccess(ShopInfoBean shopInfoBean);
        void getShopInfoFail(String msg);
        /**
         * Success carries no data, matching the Object payload of the model's update call.
         */
        void updateMerchantSucess();
        void updateMerchantFail(String msg);

    }
    /**
     * Binds the Model and View types through BasePresenter. The updateMerchant parameter names
     * here differ from the Model's but correspond by position, for example bankCardPic to bankPic
     * and cardCardPic to cardPic, so both lists must stay in the same order.
     */
    abstract class Presenter extends BasePresenter<Model,View>{
        /**
         * 省份
         */
        public abstract void bankProvinceList();

        /**
         * 城市列表
         * @param provinceCode 省份代码
         */
        public abstract void bankCityList(String provinceCode);

        /**
         * 地区列表
         * @param cityCode 城市代码
         */
        public abstract void bankAreaList(String cityCode);

        /**
         * 银行列表
         */
        public abstract void bankList();

        /**
         * 支行列表
         */
        public abstract void bankBranchList(String bankNo, String queryStr);

        /**
         * 获取商户信息
         */
        public abstract void getShopInfo();

        /**
         * 更改结算信息
         */
      public abstract void updateMerchant( MultipartBody.Part bank_card_name,
                                             MultipartBody.Part bank_card,
                                             MultipartBody.Part bank_province,
                                             MultipartBody.Part bank_city,
                                             MultipartBody.Part bank_city_area,
                                             MultipartBody.Part head_bank_no,
                                             MultipartBody.Part open_bank_child,
                                             MultipartBody.Part bankCardPic,
                                             MultipartBody.Part cardCardPic,
                                             MultipartBody.Part cred_type,
                                             MultipartBody.Part cred_no);

    }
}
