/*
 * Declares the view, model and presenter for the linked-merchants screen. That screen lists
 * merchants, switches the current one, sends a verification code and unbinds a merchant once a
 * code is entered. Each Model call returns a BaseResponse stream that the Presenter method of the
 * same purpose consumes. Results reach the View's Success and Fail methods.
 */
package com.ralnonia.mcms.ui.more.activity.rb;

import com.ralnonia.common.mvpframe.base.BaseModel;
import com.ralnonia.common.mvpframe.base.BasePresenter;
import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.base.BaseView;
import com.ralnonia.mcms.entity.ChgMerInfoBean;
import com.ralnonia.mcms.entity.MerBean;

import java.util.HashMap;

import rx.Observable;

public interface BusinessesContract {

    interface View  extends BaseView {
        void getMerListSuccess(MerBean bean);
        void chgMerInfoSuccess(ChgMerInfoBean bean);
        void getListFail(String msg);
        /**
         * The unbind result arrives as a raw HashMap; the activity reads the relogin key from it.
         */
        void unbindMerInfoSuccess(HashMap map);
        void unbindMerInfoFail(String msg);
        /**
         * Typed as Object; the activity reacts only to the call itself and does not read result.
         */
        void sendValidCodeSuccess(Object result);
        void sendValidCodeFail(String msg);
    }
    interface Model extends BaseModel {

        Observable<BaseResponse<MerBean>> getMerList();
        Observable<BaseResponse<ChgMerInfoBean>>chgMerInfo(HashMap<String, String> map);
        Observable<BaseResponse<HashMap>> unbindMerInfo(HashMap<String, String> map);
        Observable<BaseResponse<Object>>sendValidCode(HashMap<String, String> map);

    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getMerList();
        public abstract void chgMerInfo(HashMap<String,String>map);
        public abstract void unbindMerInfo(HashMap<String, String> map);
        public abstract void sendValidCode(HashMap<String, String> map);
    }

}
