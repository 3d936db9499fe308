/*
 * Submits the password change through the model and reports the outcome. The stream is unwrapped
 * with ServerResponseFunc, errors are routed through HttpResponseFunc, and the subscription is
 * registered with mRxManager.
 */
package com.ralnonia.mcms.ui.more.activity.cp;

import com.ralnonia.common.mvpframe.exception.ApiException;
import com.ralnonia.common.mvpframe.exception.HttpResponseFunc;
import com.ralnonia.common.mvpframe.exception.ServerResponseFunc;
import com.ralnonia.common.mvpframe.rx.RxSubscriber;
import com.ralnonia.common.utils.LogUtil;

public class ChangePwPresenter extends ChangePwContract.Presenter {

    /**
     * Nothing is requested on start; the request waits for the view to call changePw.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void changePw(String oldPassword, String newPassword) {
        mRxManager.add(mModel.changePw(oldPassword, newPassword)
                .map(new ServerResponseFunc<Object>())
                .onErrorResumeNext(new HttpResponseFunc<Object>())
                .subscribe(new RxSubscriber<Object>(mContext) {
                    @Override
                    protected void _onNext(Object result) {
                        // The server payload is handed to the view as it arrives, though
                        // ChangePwActivity ignores it.
                        mView.changePwSuccess(result);
                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        // Failures are only toasted and the view is not told, so ChangePwActivity
                        // stays open with its fields intact for another try.
                        LogUtil.showToast(mContext, ex.getDisplayMessage());
                    }
                }));
    }


}
