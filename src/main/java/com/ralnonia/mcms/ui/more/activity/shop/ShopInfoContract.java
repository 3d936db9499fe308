/*
 * MVP contract for the shop info screen: the model supplies an observable server response, the
 * presenter starts the load, and the view receives either the shop data or a failure message to
 * show.
 */
package com.ralnonia.mcms.ui.more.activity.shop;

import com.ralnonia.common.mvpframe.base.BaseModel;
import com.ralnonia.common.mvpframe.base.BasePresenter;
import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.base.BaseView;
import com.ralnonia.mcms.entity.ShopInfoBean;

import rx.Observable;

public interface ShopInfoContract {

    interface Model extends BaseModel {
        Observable<BaseResponse<ShopInfoBean>> getShopInfo();
    }

    interface View extends BaseView {
        void getShopInfoSuccess(ShopInfoBean bean);

        void getShopInfoFail(String msg);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getShopInfo();
    }
}
