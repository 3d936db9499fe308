/*
 * Drives the login screen by turning each view request into a model call and routing the outcome
 * back to the view. Every request follows the same chain: the model's Observable is mapped with
 * ServerResponseFunc to the bare payload type, errors are redirected through HttpResponseFunc, and
 * an RxSubscriber built on mContext receives either the payload in _onNext or an ApiException in
 * _onError. Each subscription is handed to mRxManager.
 */
package com.ralnonia.mcms.ui.login;

import com.ralnonia.common.mvpframe.exception.ApiException;
import com.ralnonia.common.mvpframe.exception.HttpResponseFunc;
import com.ralnonia.common.mvpframe.exception.ServerResponseFunc;
import com.ralnonia.common.mvpframe.rx.RxSubscriber;
import com.ralnonia.mcms.entity.CheckCodeBean;
import com.ralnonia.mcms.entity.LoginBean;
import com.ralnonia.mcms.entity.UpdateBean;

import java.util.HashMap;

public class LoginPresenter extends LoginContract.Presenter {
    @Override
    public void login(String username, String pwd) {
        // The subscriber is typed as LoginBean, so ServerResponseFunc has to turn
        // BaseResponse<LoginBean> into its payload; failures reach loginFail as the exception's
        // display message.
        mRxManager.add(mModel.login(username,pwd).map(new ServerResponseFunc<LoginBean>())
                .onErrorResumeNext(new HttpResponseFunc()).subscribe(new RxSubscriber<LoginBean>(mContext) {
                    @Override
                    protected void _onNext(LoginBean loginBean) {
                        // A null payload ends the call with no callback, so the view gets neither
                        // loginSuccess nor loginFail.
                        if (loginBean!=null) {
                            mView.loginSuccess(loginBean);
                        }
                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        mView.loginFail(ex.getDisplayMessage());
                    }
        }));
    }

    @Override
    public void update(String version,String platform) {
        mRxManager.add(mModel.update(version,platform).map(new ServerResponseFunc<UpdateBean>())
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribe(new RxSubscriber<UpdateBean>(mContext) {
                    @Override
                    protected void _onNext(UpdateBean updateBean) {
                        // Unlike login, the payload is passed on without a null check.
                        mView.updateSuccess(updateBean);
                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        mView.updateFail(ex.getDisplayMessage());
                    }
                }));

    }

    @Override
    public void checkCodeList(HashMap<String,String> params) {
        mRxManager.add(mModel.checkCodeList(params).map(new ServerResponseFunc<CheckCodeBean>())
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribe(new RxSubscriber<CheckCodeBean>(mContext) {
                    @Override
                    protected void _onNext(CheckCodeBean checkCodeBean) {
                        mView.checkCodeListSuccess(checkCodeBean);
                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        mView.updateFail(ex.getDisplayMessage());
                    }
                }));
    }

    /**
     * Nothing is started here; requests run only when the view calls one of the methods above.
     */
    @Override
    public void onStart() {

    }


}
