/*
 * Defines the home screen's MVP roles. The Model returns today's totals, this month's totals and a
 * merchant's limit info as Rx observables wrapped in BaseResponse. The Presenter has one trigger
 * per request, and the View has one success callback per request. getCurrentTranSuccess takes the
 * nested CurrentTran rather than the whole CurrentTranBean.
 */
package com.ralnonia.mcms.ui.home;

import com.ralnonia.common.mvpframe.base.BaseModel;
import com.ralnonia.common.mvpframe.base.BasePresenter;
import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.base.BaseView;
import com.ralnonia.mcms.entity.LimitMerInfoBean;
import com.ralnonia.mcms.ui.home.bean.CurrentMonthTranBean;
import com.ralnonia.mcms.ui.home.bean.CurrentTranBean;

import rx.Observable;

public interface HomeContract {

    interface Model extends BaseModel {
        Observable<BaseResponse<CurrentTranBean>> getCurrentTran();
        Observable<BaseResponse<CurrentMonthTranBean>> getCurrentMonthTran();
        Observable<BaseResponse<LimitMerInfoBean>> getByMerId(String merchCode);
    }

    interface View extends BaseView {
        void getCurrentTranSuccess(CurrentTranBean.CurrentTran bean);
        void getCurrentMonthTranSuccess(CurrentMonthTranBean bean);
        void getByMerIdSuccess(LimitMerInfoBean response);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getCurrentTran();
        public abstract void getCurrentMonthTran();
        public abstract void getByMerId(String merchCode);
    }
}
