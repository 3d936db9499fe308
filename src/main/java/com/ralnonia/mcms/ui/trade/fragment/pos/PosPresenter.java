/*
 * posTradeInfo subscribes to the model's stream, unwraps each BaseResponse into a PosTradeBean
 * with ServerResponseFunc, and sends errors through HttpResponseFunc so that they reach _onError
 * as ApiException. The subscription is kept in mRxManager. The result goes to the view's success
 * or failure callback.
 */
package com.ralnonia.mcms.ui.trade.fragment.pos;

import com.ralnonia.common.mvpframe.exception.ApiException;
import com.ralnonia.common.mvpframe.exception.HttpResponseFunc;
import com.ralnonia.common.mvpframe.exception.ServerResponseFunc;
import com.ralnonia.common.mvpframe.rx.RxSubscriber;
import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.mcms.ui.trade.fragment.bean.PosTradeBean;

public class PosPresenter extends PosContract.Presenter {

    @Override
    public void onStart() {
    }

    @Override
    public void posTradeInfo(String date,String s_page,String s_rows) {
        mRxManager.add(mModel.getPosTrade(date,s_page,s_rows).map(new ServerResponseFunc<PosTradeBean>())
                .onErrorResumeNext(new HttpResponseFunc<PosTradeBean>())
                .subscribe(new RxSubscriber<PosTradeBean>(mContext) {

                    @Override
                    protected void _onNext(PosTradeBean response) {
                        // A null bean reaches neither callback, so the view is not told in that
                        // case.
                        if (response != null) {
                            mView.getPosTradeSuccess(response);
                        }
                    }

                    @Override
                    protected void _onError(ApiException error) {
                       // Errors are shown as a toast here, and the view is told so that it ends its
                       // refresh or load-more.
                       LogUtil.showToast(mContext,error.getDisplayMessage());
                       mView.getPosTradeFailed(error.getDisplayMessage());
                    }
                })
        );
    }
}
