/*
 * Builds the paged return-order request from the shared home API and applies the RxSchedulers
 * io_main transformer before handing the Observable to the presenter.
 */
package com.ralnonia.mcms.ui.order;

import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.rx.RxSchedulers;
import com.ralnonia.mcms.api.ApiFactory;
import com.ralnonia.mcms.entity.ReturnOrderBean;

import rx.Observable;

public class ReturnOrderModel implements ReturnOrderContract.Model {

    @Override
    public Observable<BaseResponse<ReturnOrderBean>> getList(String pageNum, String numPerPage) {
        return ApiFactory.getHomeApiSingleton().getRetrunOrderList(pageNum, numPerPage).compose(RxSchedulers.<BaseResponse<ReturnOrderBean>>io_main());
    }
}
