/*
 * Declares the Retrofit endpoints behind the settings area: password change and reset, and bank,
 * branch and region lookups. It also covers shop and MCC information, fee-rate confirmation,
 * change and restore, terminal and transaction queries, the settlement-card update, and binding,
 * switching and unbinding of merchant accounts. Every method returns an Observable of the shared
 * response envelope, so a request is sent only on subscription. Map-taking methods send each entry
 * as a URL-encoded form field, so the accepted keys are set by the server and listed only in the
 * doc comments.
 */
package com.ralnonia.mcms.api;

import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.mcms.entity.BankAreaBean;
import com.ralnonia.mcms.entity.BankBean;
import com.ralnonia.mcms.entity.BankBranchBean;
import com.ralnonia.mcms.entity.BankCityBean;
import com.ralnonia.mcms.entity.BankProvinceBean;
import com.ralnonia.mcms.entity.ChgMerInfoBean;
import com.ralnonia.mcms.entity.CustMachineTranBean;
import com.ralnonia.mcms.entity.MachineBean;
import com.ralnonia.mcms.entity.MarkWordsBean;
import com.ralnonia.mcms.entity.MccInfoBean;
import com.ralnonia.mcms.entity.MerBean;
import com.ralnonia.mcms.entity.ShopInfoBean;
import com.ralnonia.mcms.entity.TermsBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

import rx.Observable;

/**
 * The region lookups form a cascade. requestBankProvinceList has a fixed path, requestBankCityList
 * puts a province code into the {province} segment, and requestBankAreaList puts a city code into
 * {city}. Each call therefore needs a code taken from the previous list; for example, province
 * code P gives pub/citycode/YLProCityTypeThree/2/P. requsetShopInfo and queryMerchMcc post with no
 * parameters at all. udpateMerchantInfo sends eleven caller-built parts, two of them card images.
 */
public interface SettingApi {
    /**
     * 修改密码
     * @return
     */
    @FormUrlEncoded
    @POST("mmer/auth/login/changePwd")
    Observable<BaseResponse<Object>> requestChangePw(@Field("oldPassword")String oldPassword,
                                                     @Field("newPassword")String newPassword);


    /**
     * 银行列表
     * @return
     */
    @GET("pub/bank/queryForAllList")
    Observable<BaseResponse<BankBean>> requestBankList();


    /**
     * 微信扫码POS机具交易流水查询
     * @return
     */
    @FormUrlEncoded
    @POST("mmer/custMachineTran/queryCustMachineTran")
    Observable<BaseResponse<CustMachineTranBean>> queryCustMachineTran(@FieldMap HashMap<String,String>params);

    /**
     * 银行省份列表
     * @return
     */
    @GET("pub/citycode/YLProCityTypeThree/1/0")
    Observable<BaseResponse<BankProvinceBean>> requestBankProvinceList();

    /**
     * 银行城市列表
     * @param province 省code
     * @return
     */
    @GET("pub/citycode/YLProCityTypeThree/2/{province}")
    Observable<BaseResponse<BankCityBean>> requestBankCityList(@Path("province")String province);

    /**
     * 银行地区列表
     * @param city 城市code
     * @return
     */
    @GET("pub/citycode/YLProCityTypeThree/3/{city}")
    Observable<BaseResponse<BankAreaBean>> requestBankAreaList(@Path("city")String city);

    /**
     * 支行列表
     * @return
     */
    @FormUrlEncoded
    @POST("pub/branchBank/queryForAllList")
    Observable<BaseResponse<BankBranchBean>>requestBankBranchList(@Field("headBankNo") String headBankNo
            , @Field("q") String q);

    /**
     * 商户信息查询 getInfoById
     * @return
     */
    @POST("mmer/merch/getInfoById")
    Observable<BaseResponse<ShopInfoBean>> requsetShopInfo();

    /**
     * 确认费率 queryTerms
     * merchNo
     * bankCode
     * @return
     */
    @FormUrlEncoded
    @POST("mmer/merchMcc/queryTerms")
    Observable<BaseResponse<TermsBean>> queryTerms(@FieldMap HashMap<String, String>params);

    /**
     * 费率修改 merchMccTran
     * mccOld
     * mccNew
     * rateValue
     * cashValue
     * @return
     */
    @FormUrlEncoded
    @POST("mmer/merchMcc/merchMccTran")
    Observable<BaseResponse<Object>> merchMccTran(@FieldMap HashMap<String, String>params);

    /**
     * 费率恢复 merchMccRestore
     * termId
     * merId
     * @return
     */
    @FormUrlEncoded
    @POST("mmer/merchMcc/merchMccRestore")
    Observable<BaseResponse<Object>> merchMccRestore(@FieldMap HashMap<String, String>params);

    /**
     * 获取标识词 queryMarkWords
     * refnum
     * @return
     */
    @FormUrlEncoded
    @POST("mmer/merchMcc/queryMarkWords")
    Observable<BaseResponse<MarkWordsBean>> queryMarkWords(@FieldMap HashMap<String, String>params);

    /**
     * 查询商户MCC queryMerchMcc
     * @return
     */
    @POST("mmer/merchMcc/queryMerchMcc")
    Observable<BaseResponse<MccInfoBean>> queryMerchMcc();

    /**
     * 查询商户终端 queryMerchTerm
     * merchno
     * @return
     */
    @FormUrlEncoded
    @POST("mmer/merchMcc/queryMerchTerm")
    Observable<BaseResponse<MachineBean>> queryMerchTerm(@FieldMap HashMap<String, String>params);

    /**
     * 修改结算卡信息
     * @return
     */
    @Multipart
    @POST("mmer/merch/updateCard")
    Observable<BaseResponse<Object>> udpateMerchantInfo(@Part MultipartBody.Part provi,
                                                                 @Part MultipartBody.Part mmerNo,
                                                                 @Part MultipartBody.Part cityArea,
                                                                 @Part MultipartBody.Part city,
                                                                 @Part MultipartBody.Part province,
                                                                 @Part MultipartBody.Part bankProvince,
                                                                 @Part MultipartBody.Part branchNo,
                                                                 @Part MultipartBody.Part bankcode,
                                                                 @Part MultipartBody.Part bankCardNo,
                                                                 @Part MultipartBody.Part carbackImg,
                                                                @Part MultipartBody.Part carfrontImg);



    /**
     * requestResetPwd takes a plain Map while the later calls take HashMap; both are sent the same
     * way, one form field per entry. The merchant-account calls below share the login path prefix
     * and cover listing, sending a code, binding, switching and unbinding. Switching returns a
     * ChgMerInfoBean, and unbinding returns a raw HashMap. sendValidCode posts form fields to the
     * same path that ActivateApi.requestValidCode reaches with a GET and query parameters.
     */
    @FormUrlEncoded
    @POST("mmer/auth/login/resetPwd")
    Observable<BaseResponse<Object>> requestResetPwd(@FieldMap Map<String, String> params);
    /**
     * 商户信息
     * @return
     */
    @POST("mmer/auth/login/listMerInfo")
    Observable<BaseResponse<MerBean>> requsetMerList();
    /**
     * 商户信息获取验证码
     * @return
     */
    @FormUrlEncoded
    @POST("mmer/auth/login/sendValidCode")
    Observable<BaseResponse<Object>> sendValidCode(@FieldMap HashMap<String, String>params);
    /**
     * 绑定商户信息
     * @return
     */
    @FormUrlEncoded
    @POST("mmer/auth/login/bindMerInfo")
    Observable<BaseResponse<Object>> requsetAddMer(@FieldMap HashMap<String, String>params);

    /**
     * 切换商户信息
     * @return
     */
    @FormUrlEncoded
    @POST("mmer/auth/login/chgMerInfo")
    Observable<BaseResponse<ChgMerInfoBean>> requsetChgMerInfo(@FieldMap HashMap<String, String>params);

    /**
     * 解绑商户信息
     * @return
     */
    @FormUrlEncoded
    @POST("mmer/auth/login/unbindMerInfo")
    Observable<BaseResponse<HashMap>> unbindMerInfo(@FieldMap HashMap<String, String>params);
}
