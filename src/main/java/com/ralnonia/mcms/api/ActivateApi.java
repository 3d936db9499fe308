/*
 * Declares the Retrofit endpoints for account activation. requestValidCode asks for a verification
 * code, sending mobile and type as GET query parameters. requestActivateAccount posts the
 * activation form, sending each map entry as a URL-encoded field. Both return the shared response
 * envelope with an untyped body.
 */
package com.ralnonia.mcms.api;

import com.ralnonia.common.mvpframe.base.BaseResponse;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ActivateApi {
    /**
     * 验证码
     * @return
     */
    @GET("mmer/auth/login/sendValidCode")
    Observable<BaseResponse<Object>> requestValidCode(@Query("mobile") String mobile, @Query("type") String type);


    /**
     * 激活账号
     * @return
     */
    @FormUrlEncoded
    @POST("mmer/auth/login/actAccount")
    Observable<BaseResponse<Object>> requestActivateAccount(@FieldMap Map<String, String> params);
}
