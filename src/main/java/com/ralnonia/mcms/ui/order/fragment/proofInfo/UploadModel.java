/*
 * Model behind the submit endpoint: it hands the multipart parts straight to the home API's save
 * call and applies RxSchedulers.io_main() before returning.
 */
package com.ralnonia.mcms.ui.order.fragment.proofInfo;

import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.rx.RxSchedulers;
import com.ralnonia.mcms.api.ApiFactory;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import retrofit2.http.Part;

import rx.Observable;

/**
 * 资料上传 - 提交接口
 */

public class UploadModel implements UploadContract.Model {
    @Override
    public Observable<BaseResponse<Object>> save( @Part MultipartBody.Part errLs, @Part MultipartBody.Part merchId, @Part MultipartBody.Part uploadName,   @Part MultipartBody.Part uploadContact, @Part MultipartBody.Part uploadTranAddr, @Part MultipartBody.Part errType, @Part MultipartBody.Part docTypes, @Part ArrayList<MultipartBody.Part> file) {
        return ApiFactory.getHomeApiSingleton().save(errLs,merchId, uploadName, uploadContact, uploadTranAddr,errType,docTypes,file).compose(RxSchedulers.io_main());

    }
}
