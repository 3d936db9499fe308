/*
 * Fetches three pieces of home-screen data (today's transactions, this month's transactions, and a
 * merchant's limit info by merchant ID) and hands each result to the view. Each request uses the
 * same chain. The model's observable is mapped through ServerResponseFunc, errors are routed
 * through HttpResponseFunc so the subscriber sees an ApiException, and the subscription is added
 * to mRxManager. Results reach mView only through the _onNext callbacks, and failures become a
 * toast of the exception's display message.
 */
package com.ralnonia.mcms.ui.home;

import com.ralnonia.common.mvpframe.exception.ApiException;
import com.ralnonia.common.mvpframe.exception.HttpResponseFunc;
import com.ralnonia.common.mvpframe.exception.ServerResponseFunc;
import com.ralnonia.common.mvpframe.rx.RxSubscriber;
import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.mcms.entity.LimitMerInfoBean;
import com.ralnonia.mcms.ui.home.bean.CurrentMonthTranBean;
import com.ralnonia.mcms.ui.home.bean.CurrentTranBean;

public class HomePresenter extends HomeContract.Presenter {


    /**
     * Nothing is requested on start, so the get methods below have to be called explicitly.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void getCurrentTran() {
        mRxManager.add(mModel.getCurrentTran().map(new ServerResponseFunc<CurrentTranBean>())
                .onErrorResumeNext(new HttpResponseFunc<CurrentTranBean>())
                .subscribe(new RxSubscriber<CurrentTranBean>(mContext) {
                    @Override
                    protected void _onNext(CurrentTranBean bean) {
                        // Only this request tells the user about a null body, with a toast; the
                        // other two ignore it. The inner CurrentTran passed on is not checked and
                        // may itself be null.
                        if (bean != null) {
                            mView.getCurrentTranSuccess(bean.getCurrentTran());
                        } else {
                            LogUtil.showToast(mContext, "未获取到数据");
                        }
                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        LogUtil.showToast(mContext, ex.getDisplayMessage());
                    }
                }));
    }

    @Override
    public void getCurrentMonthTran() {
        mRxManager.add(mModel.getCurrentMonthTran().map(new ServerResponseFunc<CurrentMonthTranBean>())
                .onErrorResumeNext(new HttpResponseFunc<CurrentMonthTranBean>())
                .subscribe(new RxSubscriber<CurrentMonthTranBean>(mContext) {
                    @Override
                    protected void _onNext(CurrentMonthTranBean bean) {
                        // A null bean is dropped silently, so the view gets no callback at all in
                        // that case.
                        if (bean != null) {
                            mView.getCurrentMonthTranSuccess(bean);
                        }
                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        LogUtil.showToast(mContext, ex.getDisplayMessage());
                    }
                }));
    }

    @Override
    public void getByMerId(String merId) {
        // merId goes to the model unchanged; no null or empty check happens here.
        mRxManager.add(mModel.getByMerId(merId).map(new ServerResponseFunc<LimitMerInfoBean>())
                .onErrorResumeNext(new HttpResponseFunc<LimitMerInfoBean>())
                .subscribe(new RxSubscriber<LimitMerInfoBean>(mContext) {
                    @Override
                    protected void _onNext(LimitMerInfoBean bean) {
                        if (bean != null) {
                            mView.getByMerIdSuccess(bean);
                        }
                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        LogUtil.showToast(mContext, ex.getDisplayMessage());
                    }
                }));
    }
}
