/*
 * Backs the settlement-info screen by turning view requests into network calls and handing the
 * results back to mView. Each method asks mModel for an Observable. The response is unwrapped with
 * ServerResponseFunc in map, errors are routed through HttpResponseFunc, and an RxSubscriber
 * forwards the outcome to the view. Every subscription is registered with mRxManager. The city and
 * area lookups take a province or city code, and the branch lookup takes a bankNo and query
 * string, all supplied by the view. The list lookups report failures only as a toast, while
 * getShopInfo and updateMerchant pass the error message to the view.
 */
package com.ralnonia.mcms.ui.more.activity.bank;

import com.ralnonia.common.mvpframe.exception.ApiException;
import com.ralnonia.common.mvpframe.exception.HttpResponseFunc;
import com.ralnonia.common.mvpframe.exception.ServerResponseFunc;
import com.ralnonia.common.mvpframe.rx.RxSubscriber;
import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.mcms.entity.BankAreaBean;
import com.ralnonia.mcms.entity.BankBean;
import com.ralnonia.mcms.entity.BankBranchBean;
import com.ralnonia.mcms.entity.BankCityBean;
import com.ralnonia.mcms.entity.BankProvinceBean;
import com.ralnonia.mcms.entity.ShopInfoBean;

import okhttp3.MultipartBody;

public class SettlementInfoPresenter extends SettlementInfoContract.Presenter {
    /**
     * Nothing is requested on start; every call is triggered by the view invoking one of the
     * methods below.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void bankProvinceList() {
        // map comes before onErrorResumeNext, so a failure while unwrapping the server response
        // and a failure of the request itself both pass through HttpResponseFunc before reaching
        // _onError.
        mRxManager.add(mModel.getBankProvinceList()
                .map(new ServerResponseFunc<BankProvinceBean>())
                .onErrorResumeNext(new HttpResponseFunc<BankProvinceBean>())
                .subscribe(new RxSubscriber<BankProvinceBean>(mContext) {
                    @Override
                    protected void _onNext(BankProvinceBean bankProvinceBean) {
                        // Only the bean is null-checked: a null bean gives the view no callback at
                        // all, while whatever getList returns, including an empty list, is
                        // forwarded unchanged.
                        if (bankProvinceBean != null) {
                            mView.bankProvinceListSuccess(bankProvinceBean.getList());
                        }
                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        // List failures surface only as a toast; the view gets no failure callback
                        // and keeps whatever it showed before.
                        LogUtil.showToast(mContext, ex.getDisplayMessage());
                    }
                })
        );
    }

    @Override
    public void bankCityList(String provinceCode) {
        // provinceCode goes to the model unchanged; a null or empty code is not checked here.
        mRxManager.add(mModel.getBankCityList(provinceCode)
                .map(new ServerResponseFunc<BankCityBean>())
                .onErrorResumeNext(new HttpResponseFunc<BankCityBean>())
                .subscribe(new RxSubscriber<BankCityBean>(mContext) {
                    @Override
                    protected void _onNext(BankCityBean bankCityBean) {
                        if (bankCityBean != null) {
                            mView.bankCityListSuccess(bankCityBean.getList());
                        }
                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        LogUtil.showToast(mContext, ex.getDisplayMessage());
                    }
                })
        );
    }

    @Override
    public void bankAreaList(String cityCode) {
        // cityCode is forwarded as given, just like provinceCode above, with no check for null or
        // empty values.
        mRxManager.add(mModel.getBankAreaList(cityCode)
                .map(new ServerResponseFunc<BankAreaBean>())
                .onErrorResumeNext(new HttpResponseFunc<BankAreaBean>())
                .subscribe(new RxSubscriber<BankAreaBean>(mContext) {
                    @Override
                    protected void _onNext(BankAreaBean bankAreaBean) {
                        if (bankAreaBean != null) {
                            mView.bankAreaListSuccess(bankAreaBean.getList());
                        }
                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        LogUtil.showToast(mContext, ex.getDisplayMessage());
                    }
                })
        );
    }

    @Override
    public void bankList() {
        // This is the only list lookup that takes no argument, so it can be requested before
        // anything else is chosen.
        mRxManager.add(mModel.getBankList()
                .map(new ServerResponseFunc<BankBean>())
                .onErrorResumeNext(new HttpResponseFunc<BankBean>())
                .subscribe(new RxSubscriber<BankBean>(mContext) {
                    @Override
                    protected void _onNext(BankBean bankBean) {
                        if (bankBean != null) {
                            mView.bankListSuccess(bankBean.getList());
                        }
                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        LogUtil.showToast(mContext, ex.getDisplayMessage());
                    }
                })
        );
    }

    @Override
    public void bankBranchList(String bankNo, String queryStr) {
        // bankNo and queryStr are passed to the model together; an empty queryStr gets no special
        // handling here.
        mRxManager.add(mModel.getBankBranchList(bankNo, queryStr)
                .map(new ServerResponseFunc<BankBranchBean>())
                .onErrorResumeNext(new HttpResponseFunc<BankBranchBean>())
                .subscribe(new RxSubscriber<BankBranchBean>(mContext) {
                    @Override
                    protected void _onNext(BankBranchBean bankBranchBean) {
                        if (bankBranchBean != null) {
                            mView.bankBranchListSuccess(bankBranchBean.getList());
                        }
                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        LogUtil.showToast(mContext, ex.getDisplayMessage());
                    }
                })
        );
    }

    @Override
    public void getShopInfo() {
        mRxManager.add(mModel.getShopInfo()
                .map(new ServerResponseFunc<ShopInfoBean>())
                .onErrorResumeNext(new HttpResponseFunc<ShopInfoBean>())
                .subscribe(new RxSubscriber<ShopInfoBean>(mContext) {
                    @Override
                    protected void _onNext(ShopInfoBean bean) {
                        // A null bean is dropped, so the view receives neither the success nor the
                        // failure callback in that case.
                        if (bean != null) {
                            mView.getShopInfoSuccess(bean);
                        }
                    }

                    @Override
                    protected void _onError(ApiException ex) {
                        // Unlike the list lookups, a failure is handed to the view with its
                        // display message, so the screen decides how to react.
                        mView.getShopInfoFail(ex.getDisplayMessage());
                    }
                }));
    }

    @Override
    public void updateMerchant(MultipartBody.Part bankCardName, MultipartBody.Part bankCard, MultipartBody.Part bankProvince, MultipartBody.Part bankCity,
                               MultipartBody.Part bankCityArea, MultipartBody.Part headBankNo, MultipartBody.Part openBankChild, MultipartBody.Part bankPic,
                               MultipartBody.Part cardPic, MultipartBody.Part settleCredType, MultipartBody.Part settleCredNo) {
        // All eleven arguments share the type MultipartBody.Part, so the compiler cannot catch a
        // swapped pair; they must be passed to the model in exactly this order.
        mRxManager.add(
                mModel.updateMerchant(bankCardName, bankCard, bankProvince, bankCity, bankCityArea, headBankNo, openBankChild, bankPic,
                        cardPic, settleCredType, settleCredNo)
                        .map(new ServerResponseFunc<Object>())
                        .onErrorResumeNext(new HttpResponseFunc<Object>())
                        .subscribe(new RxSubscriber<Object>(mContext) {
                            @Override
                            protected void _onNext(Object o) {
                                // The response body is ignored; reaching _onNext at all counts as
                                // a successful update.
                                mView.updateMerchantSucess();
                            }

                            @Override
                            protected void _onError(ApiException ex) {
                                mView.updateMerchantFail(ex.getDisplayMessage());
                            }
                        }));
    }
}
