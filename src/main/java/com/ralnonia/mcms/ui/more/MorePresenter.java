/*
 * Drives the "more" screen's update check and logout by asking the model for each request, mapping
 * the server reply, and reporting the result to the view. Each subscription is handed to
 * mRxManager, so the presenter's shared manager owns it. Update failures pass a message to the
 * view, while logout failures show a toast themselves and then notify the view.
 */
package com.ralnonia.mcms.ui.more;

import com.ralnonia.common.mvpframe.exception.ApiException;
import com.ralnonia.common.mvpframe.exception.HttpResponseFunc;
import com.ralnonia.common.mvpframe.exception.ServerResponseFunc;
import com.ralnonia.common.mvpframe.rx.RxSubscriber;
import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.mcms.entity.UpdateBean;

public class MorePresenter extends MoreContract.Presenter{


    /**
     * Left empty, so no request starts when the presenter starts; update and loginOut run only
     * when called.
     */
    @Override
    public void onStart() {

    }


    @Override

    public void update(String version, String platform) {
        // Server replies go through ServerResponseFunc, and failures are rerouted through
        // HttpResponseFunc so that _onError receives an ApiException with a display message.
        mRxManager.add(mModel.update(version, platform)
                .map(new ServerResponseFunc<UpdateBean>())
                .onErrorResumeNext(new HttpResponseFunc<UpdateBean>())
                .subscribe(new RxSubscriber<UpdateBean>(mContext) {
                    @Override
                    protected void _onNext(UpdateBean updateBean) {
                        mView.updateSuccess(updateBean);

                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        mView.updateFail(ex.getDisplayMessage());
                    }
                }));
    }

    @Override
    void loginOut(String loginname) {
        // Same pipeline as update but typed as Object: the reply body is never read, and only
        // success or failure reaches the view.
        mRxManager.add(mModel.loginOut(loginname)
                .map(new ServerResponseFunc<Object>())
                .onErrorResumeNext(new HttpResponseFunc<Object>())
                .subscribe(new RxSubscriber<Object>(mContext) {
                    @Override
                    protected void _onNext(Object o) {
                        mView.loginOutSuccess();
                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        // The toast is shown here rather than by the view, so loginOutFailed
                        // carries no message.
                        LogUtil.showToast(mContext,ex.getDisplayMessage());
                        mView.loginOutFailed();
                    }
                }));

    }


}
