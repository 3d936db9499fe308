/*
 * Presenter for submitting the upload. save subscribes to the model's request and registers the
 * subscription with mRxManager. It then reports the result to the view through saveSuccess or
 * saveFailed.
 */
package com.ralnonia.mcms.ui.order.fragment.proofInfo;

import com.ralnonia.common.mvpframe.exception.ApiException;
import com.ralnonia.common.mvpframe.exception.HttpResponseFunc;
import com.ralnonia.common.mvpframe.exception.ServerResponseFunc;
import com.ralnonia.common.mvpframe.rx.RxSubscriber;
import com.ralnonia.common.utils.LogUtil;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import retrofit2.http.Part;

/**
 * 资料上传 - 提交
 */

public class UploadPresenter extends UploadContract.Presenter {
    @Override
    public void onStart() {

    }

    @Override
    public void save(@Part MultipartBody.Part errLs, @Part MultipartBody.Part merchId, @Part MultipartBody.Part uploadName, @Part MultipartBody.Part uploadContact, @Part MultipartBody.Part uploadTranAddr, @Part MultipartBody.Part errType, @Part MultipartBody.Part docTypes, @Part ArrayList<MultipartBody.Part> file) {
        // Server responses pass through ServerResponseFunc, and errors are turned by
        // HttpResponseFunc into the ApiException that _onError receives.
        mRxManager.add(mModel.save(errLs, merchId, uploadName, uploadContact, uploadTranAddr, errType, docTypes, file)
                .map(new ServerResponseFunc<Object>())
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribe(new RxSubscriber<Object>(mContext) {
                    @Override
                    protected void _onNext(Object obj) {
                        // The raw response object is passed through unchanged.
                        mView.saveSuccess(obj);
                    }

                    @Override
                    protected void _onError(ApiException e) {
                        // The view is told of the failure and a toast of the same message is also
                        // shown here, so the view does not need to show its own.
                        mView.saveFailed(e.getDisplayMessage());
                        LogUtil.showToast(mContext,e.getDisplayMessage());
                    }
                })
        );
    }
}
