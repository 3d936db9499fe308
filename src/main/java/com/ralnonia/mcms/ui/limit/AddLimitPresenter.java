/*
 * Sends the limit-raise request through the model and reports back to the view. The response is
 * unwrapped by ServerResponseFunc, errors are routed through HttpResponseFunc and end in _onError
 * as an ApiException, and the subscription is registered with mRxManager.
 */
package com.ralnonia.mcms.ui.limit;

import com.ralnonia.common.mvpframe.exception.ApiException;
import com.ralnonia.common.mvpframe.exception.HttpResponseFunc;
import com.ralnonia.common.mvpframe.exception.ServerResponseFunc;
import com.ralnonia.common.mvpframe.rx.RxSubscriber;
import com.ralnonia.common.utils.LogUtil;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import retrofit2.http.Part;

public class AddLimitPresenter extends AddLimitContract.Presenter {
    @Override
    public void onStart() {

    }

    @Override
    public void saveTranLimit(@Part MultipartBody.Part merId,
                              @Part MultipartBody.Part jjJyxe,
                              @Part MultipartBody.Part djJyxe,
                              @Part MultipartBody.Part appliRemark,
                              @Part MultipartBody.Part types,
                              @Part ArrayList<MultipartBody.Part> file) {
        // map comes before onErrorResumeNext, so errors raised while unwrapping the server
        // response also pass through HttpResponseFunc.
        mRxManager.add(mModel.saveTranLimit(merId, jjJyxe, djJyxe, appliRemark, types, file)
                .map(new ServerResponseFunc<Object>())
                .onErrorResumeNext(new HttpResponseFunc<Object>())
                .subscribe(new RxSubscriber<Object>(mContext) {
            @Override
            protected void _onNext(Object object) {
                // A null result reaches neither the view nor the error path, so the screen stays
                // open with no message.
                if (object != null) {
                    mView.saveTranLimitSuccess(object);
                }
            }

            @Override
            protected void _onError(ApiException ex) {
                // The failure is shown only as a toast; the view's fields and stored photo paths
                // are untouched, so the user can submit again.
                LogUtil.showToast(mContext, ex.getDisplayMessage());
            }
        }));
    }
}
