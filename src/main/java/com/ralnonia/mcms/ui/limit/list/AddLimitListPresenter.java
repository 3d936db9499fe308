/*
 * Runs the list request for the view. The model's Observable is mapped through ServerResponseFunc
 * from BaseResponse to LimitBean, errors are routed through HttpResponseFunc, and the subscription
 * is registered with mRxManager. A non-null result goes to getListSuccess. An ApiException shows
 * its display message as a toast and calls getListFailed, so the activity can step its page back.
 */
package com.ralnonia.mcms.ui.limit.list;

import com.ralnonia.common.mvpframe.exception.ApiException;
import com.ralnonia.common.mvpframe.exception.HttpResponseFunc;
import com.ralnonia.common.mvpframe.exception.ServerResponseFunc;
import com.ralnonia.common.mvpframe.rx.RxSubscriber;
import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.mcms.entity.LimitBean;

public class AddLimitListPresenter extends AddLimitListContract.Presenter{

    @Override
    public void onStart() {

    }

    @Override
    public void list(String page,String row) {
        mRxManager.add(mModel.getList(page,row).map(new ServerResponseFunc<LimitBean>())
                .onErrorResumeNext(new HttpResponseFunc<LimitBean>())
                .subscribe(new RxSubscriber<LimitBean>(mContext) {
                    @Override
                    protected void _onNext(LimitBean mLimitBean) {
                        if(mLimitBean!=null){
                            mView.getListSuccess(mLimitBean);
                        }
                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        LogUtil.showToast(mContext, ex.getDisplayMessage());
                        mView.getListFailed();
                    }
                }));
    }
}
