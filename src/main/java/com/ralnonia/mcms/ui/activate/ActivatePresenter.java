/*
 * Sends the code and activation requests through the model and reports each outcome to the view.
 * Each chain maps the response with ServerResponseFunc, turns errors into a stream with
 * HttpResponseFunc, and subscribes with an RxSubscriber. Success calls the view's success method,
 * while an ApiException passes its display message to the failure method. Each subscription is
 * registered with mRxManager.
 */
package com.ralnonia.mcms.ui.activate;

import com.ralnonia.common.mvpframe.exception.ApiException;
import com.ralnonia.common.mvpframe.exception.HttpResponseFunc;
import com.ralnonia.common.mvpframe.exception.ServerResponseFunc;
import com.ralnonia.common.mvpframe.rx.RxSubscriber;

import java.util.Map;

public class ActivatePresenter extends ActivateContract.Presenter {

    @Override
    public void validCode(String mobile, String msgType) {
        // The subscription goes to mRxManager, so the base presenter keeps track of it instead of
        // it being discarded.
        mRxManager.add(mModel.getValidCode(mobile, msgType)
                .map(new ServerResponseFunc<>())
                .onErrorResumeNext(new HttpResponseFunc<>())
                .subscribe(new RxSubscriber<Object>(mContext) {
                    @Override
                    protected void _onNext(Object data) {
                        // The response payload is ignored; only the fact of success reaches the
                        // view.
                        mView.validCodeSuccess();
                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        mView.validCodeFailed(ex.getDisplayMessage());
                    }
                })
        );
    }

    @Override
    public void activateAccount(Map<String, String> map) {
        // The map is the one the activity fills in checkInput and checkMac, including the hashed
        // password.
        mRxManager.add(mModel.activateAccount(map)
                .map(new ServerResponseFunc<>())
                .onErrorResumeNext(new HttpResponseFunc<>())
                .subscribe(new RxSubscriber<Object>(mContext) {
                    @Override
                    protected void _onNext(Object data) {
                        mView.activateSuccess();
                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        // The view shows this message as a toast and stays open so the user can
                        // retry.
                        mView.activateFailed(ex.getDisplayMessage());
                    }
                })
        );
    }

    @Override
    public void onStart() {

    }

}
