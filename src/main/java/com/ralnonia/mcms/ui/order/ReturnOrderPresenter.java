/*
 * Runs the paged request for the activity: the model's Observable is mapped through
 * ServerResponseFunc to unwrap the response, errors are turned into ApiException by
 * HttpResponseFunc, and the outcome reaches the view as getListSuccess or getListFailed. The
 * subscription is kept in mRxManager.
 */
package com.ralnonia.mcms.ui.order;

import com.ralnonia.common.mvpframe.exception.ApiException;
import com.ralnonia.common.mvpframe.exception.HttpResponseFunc;
import com.ralnonia.common.mvpframe.exception.ServerResponseFunc;
import com.ralnonia.common.mvpframe.rx.RxSubscriber;
import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.mcms.entity.ReturnOrderBean;

public class ReturnOrderPresenter extends ReturnOrderContract.Presenter {

    @Override
    public void onStart() {

    }
    @Override
    public void list(String pageNum, String numPerPage) {
        // Page number and size arrive as strings and are passed unchanged to the model.
        mRxManager.add(mModel.getList(pageNum, numPerPage)
                .map(new ServerResponseFunc<ReturnOrderBean>())
                .onErrorResumeNext(new HttpResponseFunc<ReturnOrderBean>())
                .subscribe(new RxSubscriber<ReturnOrderBean>(mContext) {
                    @Override
                    protected void _onNext(ReturnOrderBean returnOrderBean) {
                        // A null bean is dropped, so the view gets no call for it.
                        if (returnOrderBean != null) {
                            mView.getListSuccess(returnOrderBean);
                        }
                    }
                    @Override
                    protected void _onError(ApiException ex) {
                        // Errors are toasted, and the view is told so it can end its spinner.
                        LogUtil.showToast(mContext, ex.getDisplayMessage());
                        mView.getListFailed();
                    }
                }));

    }

}
