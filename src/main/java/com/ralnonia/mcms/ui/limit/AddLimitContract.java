/*
 * Ties the limit-raise screen's Model, View and Presenter together through BaseModel, BaseView and
 * BasePresenter. The Model returns the server's BaseResponse as an Observable for one multipart
 * request. The Presenter takes the same six arguments in the same order. Every text field arrives
 * as a ready-built MultipartBody.Part, and the photos come as a list of parts, so callers build
 * all parts before calling.
 */
package com.ralnonia.mcms.ui.limit;

import com.ralnonia.common.mvpframe.base.BaseModel;
import com.ralnonia.common.mvpframe.base.BasePresenter;
import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.base.BaseView;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import rx.Observable;

/**
 * 提额申请的 MVP 契约：提交新限额、原因和证明照片。
 */
public interface AddLimitContract {

    /**
     * The payload stays wrapped in BaseResponse here, while the View receives a bare Object.
     */
    interface Model extends BaseModel {
        //保存提额申请
        Observable<BaseResponse<Object>> saveTranLimit(MultipartBody.Part merId, MultipartBody.Part jjJyxe,
                                                       MultipartBody.Part djJyxe, MultipartBody.Part appliRemark,
                                                       MultipartBody.Part types, ArrayList<MultipartBody.Part> file);
    }

    /**
     * Only success has a callback, so this contract gives the View no failure path.
     */
    interface View extends BaseView {
        //提额申请提交成功
        void saveTranLimitSuccess(Object bean);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        //保存提额申请
        public abstract void saveTranLimit(MultipartBody.Part merId, MultipartBody.Part jjJyxe,
                                           MultipartBody.Part djJyxe, MultipartBody.Part appliRemark,
                                           MultipartBody.Part types, ArrayList<MultipartBody.Part> file);
    }
}
