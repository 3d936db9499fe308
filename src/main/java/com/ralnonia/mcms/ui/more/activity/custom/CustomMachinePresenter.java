/*
 * Runs the custom-machine query and reports its outcome to the view. ServerResponseFunc maps the
 * model's BaseResponse stream to the bean, and HttpResponseFunc reroutes errors. The subscriber
 * then delivers either a bean or an ApiException.
 */
package com.ralnonia.mcms.ui.more.activity.custom;

import com.ralnonia.common.mvpframe.exception.ApiException;
import com.ralnonia.common.mvpframe.exception.HttpResponseFunc;
import com.ralnonia.common.mvpframe.exception.ServerResponseFunc;
import com.ralnonia.common.mvpframe.rx.RxSubscriber;
import com.ralnonia.mcms.entity.CustMachineTranBean;

import java.util.HashMap;

public class CustomMachinePresenter extends CustomMachineContract.Presenter {
    @Override
    public void onStart() {

    }

    @Override
    public void queryCustMachineTran(HashMap<String, String> map) {
        // The subscription is added to mRxManager, the manager inherited from the base presenter.
        mRxManager.add(mModel.queryCustMachineTran(map).map(new ServerResponseFunc<CustMachineTranBean>()).onErrorResumeNext(new HttpResponseFunc<CustMachineTranBean>()).subscribe(new RxSubscriber<CustMachineTranBean>(mContext) {
            @Override
            protected void _onNext(CustMachineTranBean bean) {
                // A null bean is dropped with no view callback, so the screen is left unchanged
                // and no toast appears.
                if (bean!=null){
                    mView.queryCustMachineTranSuccess(bean);
                }
            }

            @Override
            protected void _onError(ApiException ex) {
                // The view receives the exception's display message as msg.
                mView.queryCustMachineTranFail(ex.getDisplayMessage());
            }
        }));
    }
}
