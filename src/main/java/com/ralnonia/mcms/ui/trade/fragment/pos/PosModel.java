/*
 * Fetches one page of POS trades from the trade API and applies RxSchedulers.io_main() before
 * returning, so callers subscribe to a stream that is already scheduled.
 */
package com.ralnonia.mcms.ui.trade.fragment.pos;

import com.ralnonia.common.mvpframe.base.BaseResponse;
import com.ralnonia.common.mvpframe.rx.RxSchedulers;
import com.ralnonia.mcms.api.ApiFactory;
import com.ralnonia.mcms.ui.trade.fragment.bean.PosTradeBean;

import rx.Observable;

public class PosModel implements PosContract.Model {

    @Override
    public Observable<BaseResponse<PosTradeBean>> getPosTrade(String date,String s_page,String s_rows) {
        return ApiFactory.getTradeApi().posTradeInfo(date,s_page,s_rows).compose(RxSchedulers.io_main());
    }
}
