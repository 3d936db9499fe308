/*
 * Defines the three roles of the Ali trade list screen. The Model fetches one page of trades for a
 * date as an Observable, the Presenter's aliTradeInfo drives that fetch, and the View receives
 * either the result bean or failure text.
 */
package com.ralnonia.mcms.ui.trade.fragment.alipay;

import com.ralnonia.common.mvpframe.base.BaseModel;
import com.ralnonia.common.mvpframe.base.BasePresenter;
import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.base.BaseView;
import com.ralnonia.mcms.ui.trade.fragment.bean.OtherTradeBean;

import rx.Observable;

/**
 * MVP Contract Interface class
 */
public interface AliContract {

    interface View extends BaseView {
        void getAliTradeSuccess(OtherTradeBean bean);

        void getAliTradeFailed(String failTips);
    }

    interface Model extends BaseModel {
        /**
         * The date, page number and row count all travel as strings; the fragment sends the date
         * as yyyyMMdd.
         */
        Observable<BaseResponse<OtherTradeBean>> getAliTrade(String s_tranDate,String page,String rows);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void aliTradeInfo(String s_tranDate,String page,String rows);
    }
}
