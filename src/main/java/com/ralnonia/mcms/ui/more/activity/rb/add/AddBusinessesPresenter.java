/*
 * Runs the add-merchant and verification-code requests for the screen. Each Observable from the
 * model is passed through ServerResponseFunc and HttpResponseFunc and then subscribed with an
 * RxSubscriber. The subscription is registered in mRxManager, and the results are reported to the
 * view.
 */
package com.ralnonia.mcms.ui.more.activity.rb.add;

import com.ralnonia.common.mvpframe.exception.ApiException;
import com.ralnonia.common.mvpframe.exception.HttpResponseFunc;
import com.ralnonia.common.mvpframe.exception.ServerResponseFunc;
import com.ralnonia.common.mvpframe.rx.RxSubscriber;
import com.ralnonia.common.utils.LogUtil;

import java.util.HashMap;

public class AddBusinessesPresenter extends AddBusinessesContract.Presenter {


    @Override
    public void onStart() {

    }

    @Override
    public void validCode( String mobile,String type) {
        // On failure the error is shown as a toast and also passed to validCodeFailed.
        mRxManager.add(mModel.getValidCode(mobile,type)
                .map(new ServerResponseFunc<>())
                .onErrorResumeNext(new HttpResponseFunc<>())
                .subscribe(new RxSubscriber<Object>(mContext) {

                    @Override
                    protected void _onNext(Object o) {
                        mView.validCodeSuccess();
                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        LogUtil.showToast(mContext, ex.getDisplayMessage());
                        mView.validCodeFailed(ex.getDisplayMessage());
                    }
                }));
    }

    @Override
    public void addMerInfo(HashMap<String,String> map) {

        mRxManager.add(mModel.addMer(map)
                .map(new ServerResponseFunc<>())
                .onErrorResumeNext(new HttpResponseFunc<>())
                .subscribe(new RxSubscriber<Object>(mContext) {

                    @Override
                    protected void _onNext(Object bean) {
                        // Success is reported only when the response payload is non-null. A null
                        // payload produces no view callback at all.
                        if (bean != null){
                            mView.addMerSuccess();
                        }
                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        // On failure only a toast is shown, and the view is not notified.
                        LogUtil.showToast(mContext, ex.getDisplayMessage());
                    }
                }));
    }
}
