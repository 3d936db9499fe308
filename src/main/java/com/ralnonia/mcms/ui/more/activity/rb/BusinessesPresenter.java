/*
 * Runs each linked-merchants request and routes its outcome to the view. Every method follows one
 * chain: ServerResponseFunc maps the BaseResponse to its payload, HttpResponseFunc turns failures
 * into an ApiException, and an RxSubscriber whose subscription is added to mRxManager handles the
 * result. A null payload is dropped without any callback. Errors for listing, switching and
 * unbinding are toasted here, while a failed code request goes to the view's sendValidCodeFail.
 */
package com.ralnonia.mcms.ui.more.activity.rb;

import com.ralnonia.common.mvpframe.exception.ApiException;
import com.ralnonia.common.mvpframe.exception.HttpResponseFunc;
import com.ralnonia.common.mvpframe.exception.ServerResponseFunc;
import com.ralnonia.common.mvpframe.rx.RxSubscriber;
import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.mcms.entity.ChgMerInfoBean;
import com.ralnonia.mcms.entity.MerBean;

import java.util.HashMap;

public class BusinessesPresenter extends BusinessesContract.Presenter {
    @Override
    public void getMerList() {
        // The activity calls this on start, after returning from the add screen, after a switch
        // and after an unbind that needs no relogin.
        mRxManager.add(mModel.getMerList().map(new ServerResponseFunc<MerBean>()).onErrorResumeNext(new HttpResponseFunc<MerBean>()).subscribe(new RxSubscriber<MerBean>(mContext) {
            @Override
            protected void _onNext(MerBean bean) {
                if (bean != null) {
                    mView.getMerListSuccess(bean);
                }
            }

            @Override
            protected void _onError(ApiException ex) {
                // Errors are toasted directly, so the view's getListFail is not involved.
                LogUtil.showToast(mContext, ex.getDisplayMessage());
            }
        }));
    }

    @Override
    public void onStart() {

    }

    @Override
    public void chgMerInfo(HashMap<String, String> map) {
        mRxManager.add(mModel.chgMerInfo(map).map(new ServerResponseFunc<ChgMerInfoBean>()).onErrorResumeNext(new HttpResponseFunc<ChgMerInfoBean>()).subscribe(new RxSubscriber<ChgMerInfoBean>(mContext) {
            @Override
            protected void _onNext(ChgMerInfoBean bean) {
                if (bean != null) {
                    // The view saves the new merchant's details and then reloads the list.
                    mView.chgMerInfoSuccess(bean);
                }
            }

            @Override
            protected void _onError(ApiException ex) {
                LogUtil.showToast(mContext, ex.getDisplayMessage());
            }
        }));
    }

    @Override
    public void unbindMerInfo(HashMap<String, String> map) {
        mRxManager.add(mModel.unbindMerInfo(map).map(new ServerResponseFunc<HashMap>()).onErrorResumeNext(new HttpResponseFunc<HashMap>()).subscribe(new RxSubscriber<HashMap>(mContext) {
            @Override
            protected void _onNext(HashMap bean) {
                if (bean != null) {
                    mView.unbindMerInfoSuccess(bean);
                }
            }

            @Override
            protected void _onError(ApiException ex) {
                // unbindMerInfoFail is not called; the error is only toasted, and the dialog has
                // already been closed by the activity.
                LogUtil.showToast(mContext, ex.getDisplayMessage());
            }
        }));
    }

    @Override
    public void sendValidCode(HashMap<String, String> map) {
        mRxManager.add(mModel.sendValidCode(map).map(new ServerResponseFunc<Object>()).onErrorResumeNext(new HttpResponseFunc<Object>()).subscribe(new RxSubscriber<Object>(mContext) {
            @Override
            protected void _onNext(Object bean) {
                if (bean != null) {
                    // Only this success path makes the view start its resend countdown.
                    mView.sendValidCodeSuccess(bean);
                }
            }

            @Override
            protected void _onError(ApiException ex) {
                // The view toasts msg and starts no countdown, so the code button keeps whatever
                // state it had.
                mView.sendValidCodeFail(ex.getDisplayMessage());
            }
        }));
    }
}
