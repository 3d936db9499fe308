/*
 * Declares the Retrofit endpoints behind the home screen: current and current-month transaction
 * summaries, the return-order and limit-adjustment flows, a city list, merchant limit info, and
 * card authentication. Each method returns an Observable of the shared response envelope, so
 * nothing is sent until it is subscribed. GET methods put their arguments in the query string.
 * Form-encoded POSTs turn each map entry into a field. Multipart POSTs send every
 * MultipartBody.Part argument as its own part.
 */
package com.ralnonia.mcms.api;

import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.mcms.entity.CarCityInfoBean;
import com.ralnonia.mcms.entity.CreditBean;
import com.ralnonia.mcms.entity.LimitBean;
import com.ralnonia.mcms.entity.LimitMerInfoBean;
import com.ralnonia.mcms.entity.ReturnOrderBean;
import com.ralnonia.mcms.ui.home.bean.CurrentMonthTranBean;
import com.ralnonia.mcms.ui.home.bean.CurrentTranBean;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The two save methods take ready-built parts, so field names and content types come from the
 * caller. Their trailing ArrayList is expanded into one part per element, so any number of files
 * go in one request, and an empty list adds no file parts. The paged lists take page and rows as
 * strings. The path mmer/creditCardAuth/auth is declared by two methods. authCard sends a
 * URL-encoded map, while auth sends eight fixed parts, which include a transaction date and time
 * not named in the shared doc comment.
 */
public interface HomeApi {
    /**
     * 当前交易情况
     * @return
     */
    @GET("mmer/currentTran/getCurrentTran")
    Observable<BaseResponse<CurrentTranBean>> getCurrentTran();

    /**
     * 首页当月交易
     * @return
     */
    @GET("mmer/currentTran/getCurrentMonthTran")
    Observable<BaseResponse<CurrentMonthTranBean>> getCurrentMonthTran();


    /**
     * 保存返单信息
     * @param merchNo
     * @param terminalId
     * @param orderId
     * @param refnum
     * @param amount
     * @param orderDate
     * @param remark
     * @param files
     * @return
     */
    @Multipart
    @POST("mmer/errormgr/tranerror/save")
    Observable<BaseResponse<Object>> save(@Part MultipartBody.Part merchNo,
                                          @Part MultipartBody.Part terminalId,
                                          @Part MultipartBody.Part orderId,
                                          @Part MultipartBody.Part refnum,
                                          @Part MultipartBody.Part amount,
                                          @Part MultipartBody.Part orderDate,
                                          @Part MultipartBody.Part remark,
                                          @Part ArrayList<MultipartBody.Part> files);

    /**
     * 返单列表
     * @param page
     * @param rows
     * @return
     */
    @GET("mmer/errormgr/tranerror/list")
    Observable<BaseResponse<ReturnOrderBean>> getRetrunOrderList(@Query("page")String page, @Query("rows")String rows);

    /**
     * 调额列表
     * @param page
     * @param rows
     * @return
     */
    @GET("mmer/tranLimitApply/list")
    Observable<BaseResponse<LimitBean>> getAddLimitList(@Query("page")String page, @Query("rows")String rows);

    /**
     * 保存调额申请信息
     * @return
     */
    @Multipart
    @POST("mmer/tranLimitApply/save")
    Observable<BaseResponse<Object>> saveTranLimit(@Part MultipartBody.Part merInf,
                                                   @Part MultipartBody.Part deviceID,
                                                   @Part MultipartBody.Part limitTime,
                                                   @Part MultipartBody.Part limitMoney,
                                                   @Part MultipartBody.Part remark,
                                                   @Part ArrayList<MultipartBody.Part> files);

    /**
     * 微车城市列表
     * @return
     */
    @GET("mmer/weiche/cityList")
    Observable<BaseResponse<ArrayList<CarCityInfoBean>>> getCityList();


    /**
     * 获取冻结解冻T0交易额度限制信息
     * @param merId
     * @return
     */
    @GET("mmer/merchServicePos/getByMerId")
    Observable<BaseResponse<LimitMerInfoBean>> getByMerId(@Query("merId")String merId);


    /**
     * 认证接口
     * name 姓名
     * cardNo 卡号
     * certNo 证件号
     * certType 证件类型
     * certViaId 验证介质ID
     * phoneNo 手机号
     * @return
     */
    @FormUrlEncoded
    @POST("mmer/creditCardAuth/auth")
    Observable<BaseResponse<Object>> authCard(@FieldMap HashMap<String, String> params);

    /**
     * 认证接口
     * name 姓名
     * cardNo 卡号
     * certNo 证件号
     * certType 证件类型
     * certViaId 验证介质ID
     * phoneNo 手机号
     * @return
     */

    @Multipart
    @POST("mmer/creditCardAuth/auth")
    Observable<BaseResponse<Object>> auth(@Part MultipartBody.Part name,
                                          @Part MultipartBody.Part phoneNo,
    @Part MultipartBody.Part cardNo,
    @Part MultipartBody.Part certNo,@Part MultipartBody.Part certType,
    @Part MultipartBody.Part certViaId,@Part MultipartBody.Part tranDate,
    @Part MultipartBody.Part tranTime);


    /**
     * 查询认证信息
     * @return
     */
    @FormUrlEncoded
    @POST("mmer/creditCardAuth/queryCredAuth")
    Observable<BaseResponse<CreditBean>> queryCredAuth(@FieldMap HashMap<String, String> params);
}
