/*
 * Turns the view's request for a page of Ali trades into a subscription on the model's observable
 * and reports the outcome to the view. A success passes the bean to getAliTradeSuccess, and a
 * failure ends in getAliTradeFailed.
 */
package com.ralnonia.mcms.ui.trade.fragment.alipay;

import com.ralnonia.common.mvpframe.exception.ApiException;
import com.ralnonia.common.mvpframe.exception.HttpResponseFunc;
import com.ralnonia.common.mvpframe.exception.ServerResponseFunc;
import com.ralnonia.common.mvpframe.rx.RxSubscriber;
import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.mcms.ui.trade.fragment.bean.OtherTradeBean;

public class AliPresenter extends AliContract.Presenter{
    /**
     * Nothing starts here; a request begins only when the view calls aliTradeInfo.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void aliTradeInfo(String s_tranDate,String page,String rows) {
        // The subscription is added to mRxManager. ServerResponseFunc maps each BaseResponse to
        // the bean, and onErrorResumeNext routes failures through HttpResponseFunc before the
        // subscriber sees them.
        mRxManager.add(mModel.getAliTrade(s_tranDate,page,rows)
                .map(new ServerResponseFunc<>())
                .onErrorResumeNext(new HttpResponseFunc<>())
                .subscribe(new RxSubscriber<OtherTradeBean>(mContext){
                    @Override
                    protected void _onNext(OtherTradeBean otherTradeBean) {
                        // A null bean reaches neither view method.
                        if (otherTradeBean!=null){
                            mView.getAliTradeSuccess(otherTradeBean);
                        }
                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        // Errors show a toast and reach the view's getAliTradeFailed, which ends
                        // the refresh or load-more.
                        LogUtil.showToast(mContext, ex.getDisplayMessage());
                        mView.getAliTradeFailed(ex.getDisplayMessage());
                    }
                })
        );
    }
}
