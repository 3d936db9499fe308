/*
 * Sends one bill page request and routes its outcome to the view. ServerResponseFunc unwraps the
 * BaseResponse to an OtherBillBean, HttpResponseFunc turns errors into the ApiException given to
 * _onError, and mRxManager holds the subscription.
 */
package com.ralnonia.mcms.ui.bill.fragment.weixin;

import com.ralnonia.common.mvpframe.exception.ApiException;
import com.ralnonia.common.mvpframe.exception.HttpResponseFunc;
import com.ralnonia.common.mvpframe.exception.ServerResponseFunc;
import com.ralnonia.common.mvpframe.rx.RxSubscriber;
import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.mcms.ui.bill.fragment.bean.OtherBillBean;

public class WeixinPresenter extends WeixinContract.Presenter {

    /**
     * Nothing is set up at start; each request begins in otherBillInfo.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void otherBillInfo(String s_tranDate, String page, String rows) {
        mRxManager.add(mModel.getOtherBill(s_tranDate, page, rows)
                .map(new ServerResponseFunc<>())
                .onErrorResumeNext(new HttpResponseFunc<>())
                .subscribe(new RxSubscriber<OtherBillBean>(mContext) {
                    @Override
                    protected void _onNext(OtherBillBean otherBillBean) {
                        // A null bean calls neither getOhterBillSuccess nor getOtherBillFailed, so
                        // the fragment's page and list stay as they were.
                        if (otherBillBean != null) {
                            mView.getOhterBillSuccess(otherBillBean);
                        }
                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        // A toast, then getOtherBillFailed, which ends the refresh or load-more.
                        LogUtil.showToast(mContext, ex.getDisplayMessage());
                        mView.getOtherBillFailed(ex.getDisplayMessage());
                    }
                }));
    }
}
