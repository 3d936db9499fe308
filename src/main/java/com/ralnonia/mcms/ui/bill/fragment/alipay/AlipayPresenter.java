/*
 * Runs the Alipay bill page request. The model's response is unwrapped to an OtherBillBean, errors
 * reach the subscriber as an ApiException, and results go to the view's success or failure
 * callback.
 */
package com.ralnonia.mcms.ui.bill.fragment.alipay;

import com.ralnonia.common.mvpframe.exception.ApiException;
import com.ralnonia.common.mvpframe.exception.HttpResponseFunc;
import com.ralnonia.common.mvpframe.exception.ServerResponseFunc;
import com.ralnonia.common.mvpframe.rx.RxSubscriber;
import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.mcms.ui.bill.fragment.bean.OtherBillBean;

public class AlipayPresenter extends AlipayContract.Presenter {
    /**
     * Nothing is prepared at start; all work begins when otherBillInfo is called.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void otherBillInfo(String s_tranDate, String page, String rows) {
        // The subscription is added to mRxManager, so it is held together with the presenter's
        // other subscriptions.
        mRxManager.add(mModel.getOtherBill(s_tranDate, page, rows)
                .map(new ServerResponseFunc<OtherBillBean>())
                .onErrorResumeNext(new HttpResponseFunc<OtherBillBean>())
                .subscribe(new RxSubscriber<OtherBillBean>(mContext) {
                    @Override
                    protected void _onNext(OtherBillBean otherBillBean) {
                        // A null result reaches neither view callback, so the view gets no success
                        // call for it.
                        if (otherBillBean != null) {
                            mView.getOhterBillSuccess(otherBillBean);
                        }

                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        // Errors show a toast, then reach the view's failure callback, which ends
                        // the refresh or load-more.
                        LogUtil.showToast(mContext, ex.getDisplayMessage());
                        mView.getOtherBillFailed(ex.getDisplayMessage());
                    }
                }));
    }
}
