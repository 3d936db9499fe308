/*
 * Runs the credit query for CreditListActivity and routes the outcome back to it. On success the
 * CreditBean goes to the view; on failure a toast is shown and the view is not called, so the list
 * keeps its previous rows.
 */
package com.ralnonia.mcms.ui.auth.credits;

import com.ralnonia.common.mvpframe.exception.ApiException;
import com.ralnonia.common.mvpframe.exception.HttpResponseFunc;
import com.ralnonia.common.mvpframe.exception.ServerResponseFunc;
import com.ralnonia.common.mvpframe.rx.RxSubscriber;
import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.mcms.entity.CreditBean;

import java.util.HashMap;

public class CreditListPresenter extends CreditListContract.Presenter {
    @Override
    public void onStart() {

    }

    @Override
    public void queryCredAuth(HashMap<String, String> param) {
        // The map step with ServerResponseFunc yields the CreditBean that the subscriber takes.
        // HttpResponseFunc is placed after it, so a failure from the request or from that step
        // ends in _onError as an ApiException. The subscription is handed to mRxManager.
        mRxManager.add(mModel.queryCredAuth(param)
                .map(new ServerResponseFunc<CreditBean>())
                .onErrorResumeNext(new HttpResponseFunc<CreditBean>())
                .subscribe(new RxSubscriber<CreditBean>(mContext) {
                               @Override
                               protected void _onNext(CreditBean result) {
                               mView.queryCredAuthSuccess(result);

                               }
                               @Override
                               protected void _onError(ApiException ex) {
                                   LogUtil.showToast(mContext,ex.getDisplayMessage());
                               }

                           }
                )
        );
    }

}
