/*
 * Declares the three roles of the daily trade query. The model returns an observable of the
 * wrapped response, the presenter starts a query from date, page and row count passed as strings,
 * and the view receives either the unwrapped bean or an error message.
 */
package com.ralnonia.mcms.ui.trade.fragment.weixin;

import com.ralnonia.common.mvpframe.base.BaseModel;
import com.ralnonia.common.mvpframe.base.BasePresenter;
import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.base.BaseView;
import com.ralnonia.mcms.ui.trade.fragment.bean.OtherTradeBean;

import rx.Observable;

public interface WeixinContract {
    interface Model extends BaseModel {
        Observable<BaseResponse<OtherTradeBean>> getWeixinTrade(String sTranDate, String page, String rows);
    }
    interface View extends BaseView {
        void getWeixinTradeSuccess(OtherTradeBean otherTradeBean);
        void getWeixinTradeFailed(String tips);
    }
    abstract static class Presenter extends BasePresenter<Model, View> {
        public abstract void weixinTradeInfo( String sTranDate, String page, String rows);
    }
}
