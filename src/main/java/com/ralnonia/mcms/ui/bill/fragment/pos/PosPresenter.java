/*
 * Runs one POS bill page request and hands the outcome to the view. ServerResponseFunc unwraps the
 * BaseResponse to a PosBillBean, HttpResponseFunc turns errors into the ApiException that _onError
 * receives, and mRxManager holds the subscription.
 */
package com.ralnonia.mcms.ui.bill.fragment.pos;

import com.ralnonia.common.mvpframe.exception.ApiException;
import com.ralnonia.common.mvpframe.exception.HttpResponseFunc;
import com.ralnonia.common.mvpframe.exception.ServerResponseFunc;
import com.ralnonia.common.mvpframe.rx.RxSubscriber;
import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.mcms.ui.bill.fragment.bean.PosBillBean;

public class PosPresenter extends PosContract.Presenter {

    /**
     * Nothing is set up at start; requests are made only through posBillInfo.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void posBillInfo(String s_tranDate, String page, String rows) {
        mRxManager.add(mModel.getPosBill(s_tranDate, page, rows)
                .map(new ServerResponseFunc<>())
                .onErrorResumeNext(new HttpResponseFunc<>())
                .subscribe(new RxSubscriber<PosBillBean>(mContext) {
                    @Override
                    protected void _onNext(PosBillBean posBillBean) {
                        // A null bean calls neither getPosBillSuccess nor getPosBillFailed, so the
                        // fragment's page and list stay as they were.
                        if (posBillBean != null) {
                            mView.getPosBillSuccess(posBillBean);
                        }
                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        // A toast, then the view's failure callback, which ends the refresh or
                        // load-more.
                        LogUtil.showToast(mContext, ex.getDisplayMessage());
                        mView.getPosBillFailed(ex.getDisplayMessage());
                    }
                }));
    }
}
