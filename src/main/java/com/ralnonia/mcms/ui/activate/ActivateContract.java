/*
 * Defines the three roles of the activation screen. The view receives success or failure
 * callbacks, the model returns Observables of server responses, and the presenter turns model
 * calls into those callbacks.
 */
package com.ralnonia.mcms.ui.activate;

import com.ralnonia.common.mvpframe.base.BaseModel;
import com.ralnonia.common.mvpframe.base.BasePresenter;
import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.base.BaseView;

import java.util.Map;

import rx.Observable;

public interface ActivateContract {
    interface View extends BaseView {
        void validCodeSuccess();

        void validCodeFailed(String msg);

        void activateSuccess();

        void activateFailed(String msg);
    }

    interface Model extends BaseModel {
        /**
         * msgType is passed through unchanged; the activity sends "01".
         */
        Observable<BaseResponse<Object>> getValidCode(String mobile, String msgType);

        /**
         * The map carries the field names that ActivateActivity.checkInput and checkMac fill in.
         */
        Observable<BaseResponse<Object>> activateAccount(Map<String, String> map);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void validCode(String mobile, String msgType);

        public abstract void activateAccount(Map<String, String> map);
    }
}
