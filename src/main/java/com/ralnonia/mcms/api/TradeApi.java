package com.ralnonia.mcms.api;

import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.mcms.ui.trade.fragment.bean.OtherTradeBean;
import com.ralnonia.mcms.ui.trade.fragment.bean.PosTradeBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 交易信息：某一天的 POS、微信、支付宝交易，分页查询。
 */
public interface TradeApi {

    /**
     * POS交易查询 queryPos
     * @param s_tranDate 交易日期 yyyyMMdd
     * @param page 页码，从 1 开始
     * @param rows 每页条数
     * @return
     */
    @GET("mmer/posQuery/queryPos")
    Observable<BaseResponse<PosTradeBean>> posTradeInfo(@Query("s_tranDate")String s_tranDate,@Query("page")String page,@Query("rows")String rows);

    /**
     * 微信交易查询 queryWx
     * @param s_tranDate 交易日期 yyyyMMdd
     * @param page 页码，从 1 开始
     * @param rows 每页条数
     * @return
     */
    @GET("mmer/wxZfbQuery/queryWx")
    Observable<BaseResponse<OtherTradeBean>> weiXinTradeInfo(@Query("s_tranDate")String s_tranDate,@Query("page")String page,@Query("rows")String rows);

    /**
     * 支付宝交易查询 queryZfb
     * @param s_tranDate 交易日期 yyyyMMdd
     * @param page 页码，从 1 开始
     * @param rows 每页条数
     * @return
     */
    @GET("mmer/wxZfbQuery/queryZfb")
    Observable<BaseResponse<OtherTradeBean>> aliTradeInfo(@Query("s_tranDate")String s_tranDate,@Query("page")String page,@Query("rows")String rows);
}
