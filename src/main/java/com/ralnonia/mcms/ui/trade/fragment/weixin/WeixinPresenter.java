/*
 * Runs the trade query for the view: it takes the model's observable, unwraps the server response,
 * maps transport errors, and forwards the outcome to the view's success or failure callback.
 */
package com.ralnonia.mcms.ui.trade.fragment.weixin;

import com.ralnonia.common.mvpframe.exception.ApiException;
import com.ralnonia.common.mvpframe.exception.HttpResponseFunc;
import com.ralnonia.common.mvpframe.exception.ServerResponseFunc;
import com.ralnonia.common.mvpframe.rx.RxSubscriber;
import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.mcms.ui.trade.fragment.bean.OtherTradeBean;

public class WeixinPresenter extends WeixinContract.Presenter {
    @Override
    public void weixinTradeInfo( String sTranDate, String page, String rows) {
        // The subscription is registered with mRxManager. The map step turns the BaseResponse into
        // the OtherTradeBean the subscriber expects, and errors reach _onError as an ApiException.
        mRxManager.add(mModel.getWeixinTrade(sTranDate,page,rows)
                .map(new ServerResponseFunc<>())
                .onErrorResumeNext(new HttpResponseFunc())
                .subscribe(new RxSubscriber<OtherTradeBean>(mContext) {
                    @Override
                    protected void _onNext(OtherTradeBean otherTradeBean) {
                        // A null bean reaches neither view callback.
                        if(otherTradeBean!=null){
                            mView.getWeixinTradeSuccess(otherTradeBean);
                        }
                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        // Errors raise a toast and reach getWeixinTradeFailed, which ends the
                        // refresh or load-more.
                        LogUtil.showToast(mContext,ex.getDisplayMessage());
                        mView.getWeixinTradeFailed(ex.getDisplayMessage());
                    }
                }));
    }

    /**
     * Nothing runs at start; queries only begin from weixinTradeInfo.
     */
    @Override
    public void onStart() {

    }
}
