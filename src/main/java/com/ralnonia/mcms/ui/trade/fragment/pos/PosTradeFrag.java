/*
 * Lists one day's POS trades with pull-to-refresh and load-more, ten rows per page. A refresh
 * resets page to 1 and replaces the rows. A load-more advances page, checks it against
 * totalPageNum from the last success, and appends. Results come back through getPosTradeSuccess or
 * getPosTradeFailed. These end the spinners and move page back when a later page brings nothing.
 * Tapping a row opens PosDetailAct with that trade.
 */
package com.ralnonia.mcms.ui.trade.fragment.pos;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ralnonia.common.quickadapter.inter.RecyclerViewHelper;
import com.ralnonia.common.utils.DateUtil;
import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.base.BaseFragment;
import com.ralnonia.mcms.ui.trade.fragment.adapter.PosTradeAdapter;
import com.ralnonia.mcms.ui.trade.fragment.bean.PosTradeBean;
import com.ralnonia.mcms.ui.trade.fragment.detail.pos.PosDetailAct;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PosTradeFrag extends BaseFragment<PosPresenter, PosModel> implements PosContract.View {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    /**
     * The adapter is built on this same list, so rows are cleared and added in place and then
     * announced with notifyDataSetChanged.
     */
    List<PosTradeBean.ListBean> list = new ArrayList<>();
    private int page = 1;
    private int rows = 10;
    /**
     * This stays 0 until the first success. A load-more before then tries page 2, finds 2 > 0, and
     * rolls back without a request.
     */
    private int totalPageNum;
    private String total;
    private PosTradeAdapter adapter;

    @Override
    public int getLayoutRes() {
        return R.layout.pos_trade_layout;
    }

    public static PosTradeFrag getInstance() {
        return new PosTradeFrag();
    }

    @Override
    public void initView() {
        initList();
    }

    /**
     * The yyyyMMdd day to query. Refresh and load-more read this field on every request, so
     * setDate also affects later requests; a day set starts again from page 1.
     */
    private String date;

    public void setDate(String date) {
        this.date = date;
        page = 1;
    }

    public void initList() {
        // With no day set, today's date in yyyyMMdd is used.
        if (date == null || date.length() == 0) {
            date = DateUtil.dateToString(new Date(), "yyyyMMdd");
        }
        RecyclerViewHelper.init().setRVLinearLayout(mBaseContext, mRecyclerView, refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                net(date);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // page is advanced before the bound check, and put back when it is past
                // totalPageNum, for which no request is sent.
                page++;
                if (page > totalPageNum) {
                    page--;
                    refreshLayout.finishLoadmore();
                    LogUtil.showToast(getActivity(), "没有更多了");
                } else {
                    net(date);
                }


            }
        });
        adapter = new PosTradeAdapter(list, getActivity(), R.layout.trade_list_item);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The clicked row is passed under "pos", the key PosDetailAct reads; that screen closes
        // itself if the extra is null.
        adapter.setOnItemClickListener((view, position, data) -> {
            Intent intent = new Intent(getActivity(), PosDetailAct.class);
            PosTradeBean.ListBean pos = (PosTradeBean.ListBean)data;
            intent.putExtra("pos",  pos);
            getActivity().startActivity(intent);
        });

        // The first request uses the current page, which is 1 unless page was changed before this
        // point.
        net(date);
    }

    public void net(String date) {
        mPresenter.posTradeInfo(date, String.valueOf(page), String.valueOf(rows));
    }

    @Override
    public void getPosTradeSuccess(PosTradeBean posTradeBean) {
        total = posTradeBean.getTotal();
        // This rounds up: a total of "25" gives (25 + 9) / 10 = 3 pages, and "0" gives 0. The
        // total must be a numeric string for parseInt.
        totalPageNum = (Integer.parseInt(total) + rows - 1) / rows;  // 计算总页数
        List<PosTradeBean.ListBean>  list_result = posTradeBean.getList();
        LogUtil.showLog("page:" + page + "totalPageNum:" + totalPageNum);
        if (list_result != null) {
            // Page 1 means a refresh or the first load, so the rows are replaced; any later page
            // is appended.
            if (page == 1) {
                notifyDataSetChanged(true,list_result);
            } else {
                notifyDataSetChanged(false,list_result);
            }
        }else {
            LogUtil.showToast(getActivity(),"无数据");
            // No list: a refresh shows no rows, and a load-more asks for the same page next time.
            notifyDataSetChanged(page == 1, new ArrayList<>());
            if (page > 1) {
                page--;
            }
        }
    }

    /**
     * isRefresh picks between replacing and appending, and which spinner to finish.
     */
    public void notifyDataSetChanged(boolean isRefresh,List<PosTradeBean.ListBean> data) {
        if (isRefresh) {
            list.clear();
            list.addAll(data);
            refreshLayout.finishRefreshing();
        } else {
            list.addAll(data);
            refreshLayout.finishLoadmore();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Ends the refresh or load-more; a failed load-more asks for the same page next time.
     */
    @Override
    public void getPosTradeFailed(String tips) {
        // A failed refresh leaves page at 1.
        if (page > 1) {
            page--;
        }
        // Both spinners are finished because the failure does not say which action started the
        // request.
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
    }
}
