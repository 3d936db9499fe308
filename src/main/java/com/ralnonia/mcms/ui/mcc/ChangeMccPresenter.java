/*
 * Runs the industry-change screen's requests against mModel. Each result is mapped from the server
 * response to its payload by ServerResponseFunc, failures become an ApiException through
 * HttpResponseFunc, and the RxSubscriber built on mContext receives either _onNext or _onError.
 * Every subscription is added to mRxManager, and results reach the screen only through mView's
 * callbacks. The three queries drop a null payload, the two change calls pass any payload on, and
 * queryTerms alone reports both outcomes to the view.
 */
package com.ralnonia.mcms.ui.mcc;

import com.ralnonia.common.mvpframe.exception.ApiException;
import com.ralnonia.common.mvpframe.exception.HttpResponseFunc;
import com.ralnonia.common.mvpframe.exception.ServerResponseFunc;
import com.ralnonia.common.mvpframe.rx.RxSubscriber;
import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.mcms.entity.MachineBean;
import com.ralnonia.mcms.entity.MarkWordsBean;
import com.ralnonia.mcms.entity.MccInfoBean;
import com.ralnonia.mcms.entity.TermsBean;

import java.util.HashMap;

/**
 * Industry-change presenter: each request unwraps the response, hands a non-null payload to the
 * view and shows failures as a toast.
 */
public class ChangeMccPresenter extends ChangeMccContract.Presenter {
    /**
     * Starts nothing, so each request runs only when its own method is called.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void getMccListP() {
        // map comes before onErrorResumeNext, so errors from the request and from unwrapping both
        // pass through HttpResponseFunc and reach _onError as an ApiException.
        mRxManager.add(mModel.getMccListM()
                .map(new ServerResponseFunc<MccInfoBean>())
                .onErrorResumeNext(new HttpResponseFunc<MccInfoBean>())
                .subscribe(new RxSubscriber<MccInfoBean>(mContext) {
                    @Override
                    protected void _onNext(MccInfoBean bean) {
                        // A null payload ends the request with no callback and no toast.
                        if (bean != null) {
                            mView.getMccListSuccess(bean);
                        }
                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        // The failure is shown only as a toast, and the view is not told.
                        LogUtil.showToast(mContext, ex.getDisplayMessage());
                    }
                }));
    }

    @Override
    public void getMerchTermP(HashMap<String, String> map) {
        // Same chain as getMccListP, with the given map handed to the model as the request's
        // parameters.
        mRxManager.add(mModel.getMerchTermM(map)
                .map(new ServerResponseFunc<MachineBean>())
                .onErrorResumeNext(new HttpResponseFunc<MachineBean>())
                .subscribe(new RxSubscriber<MachineBean>(mContext) {
                    @Override
                    protected void _onNext(MachineBean bean) {
                        if (bean != null) {
                            mView.getMerchTermSuccess(bean);
                        }
                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        LogUtil.showToast(mContext, ex.getDisplayMessage());
                    }
                }));
    }

    @Override
    public void merchMccTranP(HashMap<String, String> map) {
        mRxManager.add(mModel.merchMccTranM(map)
                .map(new ServerResponseFunc<Object>())
                .onErrorResumeNext(new HttpResponseFunc<Object>())
                .subscribe(new RxSubscriber<Object>(mContext) {
                    @Override
                    protected void _onNext(Object o) {
                        // No null check here: the view hears of success whatever the payload is.
                        mView.merchMccTranSuccess(o);
                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        LogUtil.showToast(mContext, ex.getDisplayMessage());
                    }
                }));
    }

    @Override
    public void queryMarkWords(HashMap<String, String> map) {
        // A null payload is dropped, as in getMccListP.
        mRxManager.add(mModel.queryMarkWords(map)
                .map(new ServerResponseFunc<MarkWordsBean>())
                .onErrorResumeNext(new HttpResponseFunc<MarkWordsBean>())
                .subscribe(new RxSubscriber<MarkWordsBean>(mContext) {
                    @Override
                    protected void _onNext(MarkWordsBean bean) {
                        if (bean != null) {
                            mView.queryMarkWordsSuccess(bean);
                        }
                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        LogUtil.showToast(mContext, ex.getDisplayMessage());
                    }
                }));
    }

    @Override
    public void queryTerms(HashMap<String, String> map) {
        mRxManager.add(mModel.queryTerms(map)
                .map(new ServerResponseFunc<TermsBean>())
                .onErrorResumeNext(new HttpResponseFunc<TermsBean>())
                .subscribe(new RxSubscriber<TermsBean>(mContext) {
                    @Override
                    protected void _onNext(TermsBean bean) {
                        // A page without rows only stops the dialog's loading indicators.
                        if (bean != null && bean.getList() != null) {
                            mView.queryTermsSuccess(bean);
                        } else {
                            // Both a null page and a null list land here with the fixed text,
                            // while an empty but non-null list still counts as success.
                            mView.queryTermsFailed("暂无终端");
                        }
                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        LogUtil.showToast(mContext, ex.getDisplayMessage());
                        // The same message goes to the toast and to queryTermsFailed, so the view
                        // can end its loading state just as it does for an empty page.
                        mView.queryTermsFailed(ex.getDisplayMessage());
                    }
                }));
    }

    @Override
    public void merchMccRestore(HashMap<String, String> map) {
        mRxManager.add(mModel.merchMccRestore(map)
                .map(new ServerResponseFunc<Object>())
                .onErrorResumeNext(new HttpResponseFunc<Object>())
                .subscribe(new RxSubscriber<Object>(mContext) {
                    @Override
                    protected void _onNext(Object o) {
                        // As in merchMccTranP, any payload, null included, goes to the view.
                        mView.merchMccRestoreSuccess(o);
                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        LogUtil.showToast(mContext, ex.getDisplayMessage());
                    }
                }));
    }
}
