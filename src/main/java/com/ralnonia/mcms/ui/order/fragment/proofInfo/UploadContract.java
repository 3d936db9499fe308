/*
 * Defines the order-proof upload screen's Model, View and Presenter, bound together through
 * BaseModel, BaseView and BasePresenter. The Presenter takes the same eight arguments as the
 * Model, in the same order. Every text field arrives as a MultipartBody.Part built by the caller,
 * and the photos come as a list of parts, so all parts are assembled before the call.
 */
package com.ralnonia.mcms.ui.order.fragment.proofInfo;

import com.ralnonia.common.mvpframe.base.BaseModel;
import com.ralnonia.common.mvpframe.base.BasePresenter;
import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.base.BaseView;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import rx.Observable;

/**
 * 调退单资料上传的 MVP 契约：提交基本信息和凭证照片。
 */
public interface UploadContract {

    /**
     * The response stays wrapped in BaseResponse, while the View's saveSuccess receives a bare
     * Object.
     */
    interface Model extends BaseModel {
        //提交资料
        Observable<BaseResponse<Object>> save(MultipartBody.Part errLs, MultipartBody.Part merchId,
                                              MultipartBody.Part uploadName, MultipartBody.Part uploadContact,
                                              MultipartBody.Part uploadTranAddr, MultipartBody.Part errType,
                                              MultipartBody.Part docTypes, ArrayList<MultipartBody.Part> file);
    }

    /**
     * Unlike AddLimitContract, a failure here has its own callback carrying a message.
     */
    interface View extends BaseView {
        //提交成功
        void saveSuccess(Object object);

        //提交失败
        void saveFailed(String tips);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        //提交资料
        public abstract void save(MultipartBody.Part errLs, MultipartBody.Part merchId,
                                  MultipartBody.Part uploadName, MultipartBody.Part uploadContact,
                                  MultipartBody.Part uploadTranAddr, MultipartBody.Part errType,
                                  MultipartBody.Part docTypes, ArrayList<MultipartBody.Part> file);
    }
}
