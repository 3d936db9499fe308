package com.ralnonia.mcms.api;

import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.mcms.ui.bill.fragment.bean.OtherBillBean;
import com.ralnonia.mcms.ui.bill.fragment.bean.PosBillBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 账单信息
 */

public interface BillApi {

    /**
     * POS账单查询 queryPosSettle
     * @param s_tranDate
     * @param page
     * @param rows
     * @return
     */
    @GET("mmer/posQuery/queryPosSettle")
    Observable<BaseResponse<PosBillBean>> posBillInfo(@Query("s_tranDate")String s_tranDate,@Query("page")String page,@Query("rows")String rows);

    /**
     * 微信账单查询 queryWxSettle
     * @param s_tranDate
     * @param page
     * @param rows
     * @return
     */
    @GET("mmer/wxZfbQuery/queryWxSettle")
    Observable<BaseResponse<OtherBillBean>> weixinBillInfo(@Query("s_tranDate")String s_tranDate,@Query("page")String page,@Query("rows")String rows);

    /**
     * 支付宝账单查询 queryZfbSettle
     * @param s_tranDate
     * @param page
     * @param rows
     * @return
     */
    @GET("mmer/wxZfbQuery/queryZfbSettle")
    Observable<BaseResponse<OtherBillBean>> aliBillInfo(@Query("s_tranDate")String s_tranDate,@Query("page")String page,@Query("rows")String rows);

}
