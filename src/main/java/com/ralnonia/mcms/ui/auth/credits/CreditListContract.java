/*
 * Declares the credit list MVP contract: the model returns the query as an Observable of
 * BaseResponse, the presenter starts it with a parameter map, and the view receives the
 * CreditBean.
 */
package com.ralnonia.mcms.ui.auth.credits;

import com.ralnonia.common.mvpframe.base.BaseModel;
import com.ralnonia.common.mvpframe.base.BasePresenter;
import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.base.BaseView;
import com.ralnonia.mcms.entity.CreditBean;

import java.util.HashMap;

import rx.Observable;

public interface CreditListContract {

    interface View extends BaseView {
        void queryCredAuthSuccess(CreditBean result);

    }

    interface Model extends BaseModel {
        Observable<BaseResponse<CreditBean>> queryCredAuth(HashMap<String, String> param);
    }

    abstract class Presenter extends BasePresenter<Model,View>{
        public abstract void queryCredAuth( HashMap<String, String> param);
    }
}
