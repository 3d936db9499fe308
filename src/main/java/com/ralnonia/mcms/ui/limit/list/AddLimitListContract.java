/*
 * Links the limit-list view, presenter and model. The view asks the presenter for a page, and the
 * presenter subscribes to the model's Observable of wrapped LimitBean. Results go back through
 * getListSuccess or getListFailed. Page and row count travel as strings throughout.
 */
package com.ralnonia.mcms.ui.limit.list;

import com.ralnonia.common.mvpframe.base.BaseModel;
import com.ralnonia.common.mvpframe.base.BasePresenter;
import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.base.BaseView;
import com.ralnonia.mcms.entity.LimitBean;

import rx.Observable;

public interface AddLimitListContract {

    interface Model extends BaseModel{

        Observable<BaseResponse<LimitBean>> getList(String page,String row);

    }

    interface View extends BaseView{

        //申请列表
        void getListSuccess(LimitBean mLimitBean);

        //申请列表加载失败
        void getListFailed();

    }

    abstract class Presenter extends BasePresenter<Model, View> {

        public abstract void list(String page,String row);

    }

}
