/*
 * Declares the three roles of the custom-machine query. The View receives either a bean or a
 * failure message, and the Model returns the raw response stream for a parameter map. The
 * Presenter, typed over both, turns the stream into one of those View calls.
 */
package com.ralnonia.mcms.ui.more.activity.custom;

import com.ralnonia.common.mvpframe.base.BaseModel;
import com.ralnonia.common.mvpframe.base.BasePresenter;
import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.base.BaseView;
import com.ralnonia.mcms.entity.CustMachineTranBean;

import java.util.HashMap;

import rx.Observable;

public interface CustomMachineContract {

    interface View  extends BaseView {
        void queryCustMachineTranSuccess(CustMachineTranBean bean);
        void queryCustMachineTranFail(String msg);
    }
    interface Model extends BaseModel {

        Observable<BaseResponse<CustMachineTranBean>> queryCustMachineTran(HashMap<String, String> map);

    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void queryCustMachineTran(HashMap<String, String>map);
    }

}
