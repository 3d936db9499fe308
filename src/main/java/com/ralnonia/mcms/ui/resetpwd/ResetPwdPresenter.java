/*
 * Presenter for password reset. Each method subscribes to one model request, keeps the
 * subscription in mRxManager and reports the outcome to the view. Error texts come from
 * ApiException.getDisplayMessage.
 */
package com.ralnonia.mcms.ui.resetpwd;

import com.ralnonia.common.mvpframe.exception.ApiException;
import com.ralnonia.common.mvpframe.exception.HttpResponseFunc;
import com.ralnonia.common.mvpframe.exception.ServerResponseFunc;
import com.ralnonia.common.mvpframe.rx.RxSubscriber;

import java.util.Map;

public class ResetPwdPresenter extends ResetPwdContract.Presenter {

    @Override
    public void onStart() {

    }

    @Override
    public void validCode(String mobile, String smsKind) {

        // ServerResponseFunc checks each response and HttpResponseFunc routes errors, so every
        // failure arrives in _onError as an ApiException.
        mRxManager.add(mModel.getValidCode(mobile , smsKind).map(new ServerResponseFunc<Object>())
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribe(new RxSubscriber<Object>(mContext) {
                    @Override
                    protected void _onNext(Object o) {
                        // The response body is ignored; only success matters, and it starts the
                        // activity's countdown.
                        mView.validCodeSuccess();
                    }

                    @Override
                    protected void _onError(ApiException e) {
                        mView.validCodeFailed(e.getDisplayMessage());
                    }
                }));
    }

    @Override
    public void resetPwd(Map<String, String> map) {
        mRxManager.add(mModel.resetPwd(map).map(new ServerResponseFunc<Object>())
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribe(new RxSubscriber<Object>(mContext) {
                    @Override
                    protected void _onNext(Object o) {
                        // The view shows a toast and finishes the activity on success.
                        mView.resetPwdSuccess();
                    }

                    @Override
                    protected void _onError(ApiException e) {
                        mView.resetPwdFailed(e.getDisplayMessage());
                    }
                }));
    }
}
