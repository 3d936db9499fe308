/*
 * Splits the tab's work into a Model that returns BaseResponse observables, a View with a success
 * and a failure callback for each call, and a Presenter bound to both through BasePresenter.
 */
package com.ralnonia.mcms.ui.more;

import com.ralnonia.common.mvpframe.base.BaseModel;
import com.ralnonia.common.mvpframe.base.BasePresenter;
import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.base.BaseView;
import com.ralnonia.mcms.entity.UpdateBean;

import rx.Observable;

/**
 * Contract of the "我的" tab: the update check and logging out.
 */
public interface MoreContract {

    interface Model extends BaseModel {
        //版本更新
        Observable<BaseResponse<UpdateBean>> update(String version, String platform);

        //退出登录
        Observable<BaseResponse<Object>> loginOut(String loginname);
    }

    /**
     * Update failure carries a message, while logout failure carries none.
     */
    interface View extends BaseView {
        void updateSuccess(UpdateBean updateBean);

        void updateFail(String msg);

        void loginOutSuccess();

        void loginOutFailed();
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void update(String version, String platform);

        /**
         * Package-private, unlike update, so only code in this package, such as MoreFrag, can
         * request a logout.
         */
        abstract void loginOut(String loginname);
    }
}
