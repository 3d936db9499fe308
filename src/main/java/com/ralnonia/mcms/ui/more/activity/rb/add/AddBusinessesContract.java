/*
 * Defines the add-merchant screen's three roles. The Model returns Observables for the two network
 * calls, the Presenter turns screen actions into those calls, and the View receives a success or
 * failure callback for each request.
 */
package com.ralnonia.mcms.ui.more.activity.rb.add;

import com.ralnonia.common.mvpframe.base.BaseModel;
import com.ralnonia.common.mvpframe.base.BasePresenter;
import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.base.BaseView;

import java.util.HashMap;

import rx.Observable;

public interface AddBusinessesContract {

    interface View extends BaseView {
        void addMerSuccess();

        void addMerFail(String msg);

        void validCodeSuccess();

        void validCodeFailed(String msg);

    }

    interface Model extends BaseModel {
        /**
         * The map carries merCode, legalName, credType, credNo, mobile and validCode, as built by
         * the activity.
         */
        Observable<BaseResponse<Object>> addMer(HashMap<String, String> map);

        /**
         * type selects the code type. The activity always sends "01".
         */
        Observable<BaseResponse<Object>> getValidCode(String mobile, String type);

    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void addMerInfo(HashMap<String, String> mapParams);

        public abstract void validCode(String mobile, String type);

    }


}
