/*
 * Loads shop info through the model and passes the outcome to the view, registering the
 * subscription with mRxManager. ServerResponseFunc maps each server response before it reaches the
 * subscriber, and HttpResponseFunc turns errors into the stream the subscriber reads as an
 * ApiException. The subscriber then calls the view's success or failure method.
 */
package com.ralnonia.mcms.ui.more.activity.shop;

import com.ralnonia.common.mvpframe.exception.ApiException;
import com.ralnonia.common.mvpframe.exception.HttpResponseFunc;
import com.ralnonia.common.mvpframe.exception.ServerResponseFunc;
import com.ralnonia.common.mvpframe.rx.RxSubscriber;
import com.ralnonia.mcms.entity.ShopInfoBean;

public class ShopInfoPresenter extends ShopInfoContract.Presenter {

    @Override
    public void onStart() {

    }

    @Override
    public void getShopInfo() {
        mRxManager.add(mModel.getShopInfo()
                .map(new ServerResponseFunc<>())
                .onErrorResumeNext(new HttpResponseFunc<>())
                .subscribe(new RxSubscriber<ShopInfoBean>(mContext) {

                    @Override
                    protected void _onNext(ShopInfoBean bean) {
                        // A null bean produces no view callback at all, neither success nor
                        // failure.
                        if (bean != null) {
                            mView.getShopInfoSuccess(bean);
                        }
                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        // The view shows the exception's display message rather than raw error
                        // details.
                        mView.getShopInfoFail(ex.getDisplayMessage());
                    }
                })
        );
    }
}
