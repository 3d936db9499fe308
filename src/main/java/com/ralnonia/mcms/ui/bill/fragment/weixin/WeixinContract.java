/*
 * Declares the roles for the paged bill list in WeiXinBillFrag. The Model fetches one page of
 * OtherBillBean for a date, the Presenter requests it, and the View gets the result or an error
 * message.
 */
package com.ralnonia.mcms.ui.bill.fragment.weixin;

import com.ralnonia.common.mvpframe.base.BaseModel;
import com.ralnonia.common.mvpframe.base.BasePresenter;
import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.base.BaseView;
import com.ralnonia.mcms.ui.bill.fragment.bean.OtherBillBean;

import rx.Observable;

public interface WeixinContract {
    interface Model extends BaseModel {
        /**
         * page and rows are decimal strings, and tranDate is yyyyMMdd as the fragment sends it.
         */
        Observable<BaseResponse<OtherBillBean>> getOtherBill(String tranDate, String page, String rows);
    }

    interface View extends BaseView {
        void getOhterBillSuccess(OtherBillBean otherBillBean);
        /**
         * Called by WeixinPresenter after it toasts an error.
         */
        void getOtherBillFailed(String tips);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void otherBillInfo(String tranDate, String page, String rows);
    }
}
