/*
 * Declares the three roles of the return-order list: the Model returns the paged request as an
 * Observable of a wrapped response, the Presenter's list runs it, and the View receives either the
 * bean or a bare failure call.
 */
package com.ralnonia.mcms.ui.order;

import com.ralnonia.common.mvpframe.base.BaseModel;
import com.ralnonia.common.mvpframe.base.BasePresenter;
import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.base.BaseView;
import com.ralnonia.mcms.entity.ReturnOrderBean;

import rx.Observable;

public interface ReturnOrderContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中，如显示隐藏进度条，和显示吐司，显示弹框等方法
    interface View extends BaseView {
        void getListSuccess(ReturnOrderBean bean);
        void getListFailed();
        void getSuccess(ReturnOrderBean bean);
    }

    // 用来定义Model,Model交给Presenter操作，可定义数据请求接口等方法
    interface Model extends BaseModel {
        Observable<BaseResponse<ReturnOrderBean>> getList(String pageNum, String numPerPage);

    }

    // Presenter为桥梁，连接View,Module
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void list(String pageNum, String numPerPage);

    }
}
