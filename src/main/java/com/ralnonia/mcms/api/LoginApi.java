/*
 * Declares the login-related Retrofit endpoints: sign-in, sign-out, the update check and the
 * check-code list, all returning the shared response envelope.
 */
package com.ralnonia.mcms.api;

import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.mcms.entity.CheckCodeBean;
import com.ralnonia.mcms.entity.LoginBean;
import com.ralnonia.mcms.entity.UpdateBean;

import java.util.HashMap;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface LoginApi {
    /**
     * The credentials go in the form body rather than the query string, and the result comes back
     * as a LoginBean inside the envelope.
     */
    @FormUrlEncoded
    @POST("mmer/auth/login/checkLogin")
    Observable<BaseResponse<LoginBean>> requestLogin(@Field("loginname") String loginname,
                                                     @Field("password") String password);

    /**
     * Logout is a GET that carries the login name in the query string; the envelope body is
     * untyped.
     */
    @GET("mmer/auth/login/logout")
    Observable<BaseResponse<Object>> requestLoginOut(@Query("loginname")String loginname);

    /**
     * 更新
     * @return
     */
    @GET("apkmng/upd/checkVersionMer")
    Observable<BaseResponse<UpdateBean>> requestUpdate(@Query("version")String version,
                                                        @Query("platform")String platform);

    /**
     * 校验码
     * @return
     */
    @FormUrlEncoded
    @POST("pub/apkmng/enter/checkCodeList")
    Observable<BaseResponse<CheckCodeBean>> checkCodeList(@FieldMap HashMap<String, String> params);
}
