/*
 * Ties together the model, view and presenter of the Alipay bill list. The presenter asks the
 * model for one page of bills by date, page and row count, all passed as strings, and reports to
 * the view through one success callback and one failure callback.
 */
package com.ralnonia.mcms.ui.bill.fragment.alipay;

import com.ralnonia.common.mvpframe.base.BaseModel;
import com.ralnonia.common.mvpframe.base.BasePresenter;
import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.base.BaseView;
import com.ralnonia.mcms.ui.bill.fragment.bean.OtherBillBean;

import rx.Observable;

public interface AlipayContract {

    // 获取该分页详情
    interface Model extends BaseModel {
        Observable<BaseResponse<OtherBillBean>> getOtherBill(String tranDate, String page, String rows);
    }

    interface View extends BaseView {
        void getOhterBillSuccess(OtherBillBean otherBillBean);

        void getOtherBillFailed(String tips);
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        public abstract void otherBillInfo(String tranDate, String page, String rows);
    }
}
