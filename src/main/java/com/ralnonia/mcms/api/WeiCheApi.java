package com.ralnonia.mcms.api;

import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.mcms.entity.CarCityInfoBean;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * 违章查办接口
 */
public interface WeiCheApi {
    /**
     * 违章查办城市列表
     * @return
     */
    @GET("mmer/weiche/cityList")
    Observable<BaseResponse<CarCityInfoBean>> getCityList();

    /**
     * 提交违章缴费订单
     * @param params 订单参数（JSON）
     * @param file_license 行驶证照片
     * @param file_drive 驾驶证照片
     * @return
     */
    @Multipart
    @POST("mmer/weiche/paymentOrders")
    Observable<BaseResponse<Object>> paymentOrders(@Part MultipartBody.Part params,
                                                   @Part MultipartBody.Part file_license,
                                                   @Part MultipartBody.Part file_drive);
}
