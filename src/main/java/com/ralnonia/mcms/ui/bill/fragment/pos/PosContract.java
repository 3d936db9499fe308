/*
 * Declares the three roles of the POS bill list. The Model fetches one page of bills for a date,
 * the Presenter requests it, and the View receives the unwrapped bean or an error message.
 */
package com.ralnonia.mcms.ui.bill.fragment.pos;

import com.ralnonia.common.mvpframe.base.BaseModel;
import com.ralnonia.common.mvpframe.base.BasePresenter;
import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.base.BaseView;
import com.ralnonia.mcms.ui.bill.fragment.bean.PosBillBean;

import rx.Observable;

public interface PosContract {

    interface Model extends BaseModel {
        /**
         * page and rows are decimal strings, and PosBillFrag passes tranDate as yyyyMMdd.
         */
        Observable<BaseResponse<PosBillBean>> getPosBill(String tranDate, String page, String rows);
    }

    interface View extends BaseView {
        void getPosBillSuccess(PosBillBean posBillBean);
        /**
         * Called by PosPresenter after it toasts an error.
         */
        void getPosBillFailed(String tips);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void posBillInfo(String tranDate, String page, String rows);
    }
}
