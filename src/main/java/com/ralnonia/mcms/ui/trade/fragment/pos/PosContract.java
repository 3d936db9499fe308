/*
 * Defines the MVP roles for the paged POS trade list. The model returns a wrapped response for a
 * day, a page number and a page size, all passed as strings. The presenter starts the request, and
 * the view is given either the decoded bean or a failure message.
 */
package com.ralnonia.mcms.ui.trade.fragment.pos;

import com.ralnonia.common.mvpframe.base.BaseModel;
import com.ralnonia.common.mvpframe.base.BasePresenter;
import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.base.BaseView;
import com.ralnonia.mcms.ui.trade.fragment.bean.PosTradeBean;

import rx.Observable;

/**
 *  pos刷卡交易
 */
public interface PosContract {

    interface Model extends BaseModel {

        Observable<BaseResponse<PosTradeBean>> getPosTrade(String date,String s_page,String s_rows);
    }

    interface View extends BaseView {

        void getPosTradeSuccess(PosTradeBean tradeBean);

        void getPosTradeFailed(String tips);
    }

    abstract static class Presenter extends BasePresenter<Model, View> {

        public abstract void posTradeInfo(String date,String s_page,String s_rows);
    }
}
