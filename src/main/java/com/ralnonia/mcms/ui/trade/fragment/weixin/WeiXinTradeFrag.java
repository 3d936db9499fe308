/*
 * Shows one day's trade records as a paged list with pull-to-refresh and load-more. initView sets
 * up the list and calls initList, which fills in the date, wires the listeners and the adapter,
 * then sends the first request through net. The presenter answers on getWeixinTradeSuccess or
 * getWeixinTradeFailed. Both read and may adjust the shared page counter, and success either
 * replaces or appends rows in the list the adapter displays.
 */
package com.ralnonia.mcms.ui.trade.fragment.weixin;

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
import com.ralnonia.mcms.ui.trade.fragment.adapter.OtherTradeAdapter;
import com.ralnonia.mcms.ui.trade.fragment.bean.OtherTradeBean;
import com.ralnonia.mcms.ui.trade.fragment.detail.other.OtherDetailAct;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeiXinTradeFrag extends BaseFragment<WeixinPresenter,WeixinModel> implements WeixinContract.View {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * The same list instance is handed to the adapter, so rows are changed in place here and then
     * announced with adapter.notifyDataSetChanged.
     */
    private List<OtherTradeBean.ListBean> list = new ArrayList<>();
    private OtherTradeAdapter adapter;
    private String total;
    /**
     * Number of pages at rows per page. It stays zero until the first success, so a load-more
     * before then finds page 2 out of range and sends nothing.
     */
    private int totalPageNum;
    /**
     * One-based page that net sends next; refresh resets it to 1 and load-more raises it.
     */
    private int page = 1;
    private int rows=10;
    private String date;

    @Override
    public int getLayoutRes() {
        return R.layout.weixin_trade_layout;
    }

    public static WeiXinTradeFrag getInstance() {
        return new WeiXinTradeFrag();
    }

    @Override
    public void initView() {
        RecyclerViewHelper.init().setRVLinearLayout(mBaseContext, mRecyclerView, refreshLayout);
        initList();
    }

    /**
     * Takes effect for the first load only if called before initView. Refresh and load-more read
     * the field when they fire, so a later call changes what they request, from page 1.
     */
    public void setDate(String date) {
        this.date = date;
        page = 1;
    }

    public void initList() {
        // A null or empty date falls back to today in yyyyMMdd form, so the first request carries
        // a date.
        if (date == null || date.length() == 0) {
            date = DateUtil.dateToString(new Date(), "yyyyMMdd");
        }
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
                // page is raised before the bounds check, and put back when no request is sent.
                page = page + 1;
                if (page <= totalPageNum) {
                    net(date);
                } else {
                    page = page - 1;
                    refreshLayout.finishLoadmore();
                    LogUtil.showToast(getActivity(),"没有更多了");
                }
            }
        });
        adapter = new OtherTradeAdapter(list, getActivity(), R.layout.trade_list_item);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The click handler casts the row data to ListBean and passes it to the detail screen with
        // type weixin under the extra key other.
        adapter.setOnItemClickListener((view, position, data) -> {
            Intent intent = new Intent(getActivity(), OtherDetailAct.class);
            intent.putExtra("type","weixin");
            OtherTradeBean.ListBean other=(OtherTradeBean.ListBean) data;
            intent.putExtra("other",other);
            getActivity().startActivity(intent);
        });

        // Initial load uses page 1, which setDate set.
        net(date);
    }

    /**
     * Only the date is a parameter; page and rows are read from the fields at the moment of the
     * call, so callers set page first.
     */
    public void net(String date_para) {
        mPresenter.weixinTradeInfo(date_para, String.valueOf(page), String.valueOf(rows));
    }

    @Override
    public void getWeixinTradeSuccess(OtherTradeBean otherTradeBean) {
        total=otherTradeBean.getTotal();
        // Ceiling division: total 25 with rows 10 gives (25 + 9) / 10 = 3 pages, total 20 gives 2,
        // and total 0 gives 0.
        totalPageNum = (Integer.parseInt(total) + rows -1) / rows;
        List<OtherTradeBean.ListBean> list_result = otherTradeBean.getList();
        if(list_result!=null) {
            // Page 1 means a first load or a refresh, so the rows replace the list; any later page
            // appends.
            if (page == 1) {
                notifyDataSetChanged(true, list_result);
            } else {
                notifyDataSetChanged(false, list_result);
            }
        }else{
            LogUtil.showToast(getActivity(),"无数据");
            // No list: a refresh shows no rows, and a load-more asks for the same page next time.
            notifyDataSetChanged(page == 1, new ArrayList<>());
            if (page > 1) {
                page = page - 1;
            }
        }
    }

    /**
     * The flag picks both the list change and which indicator is stopped: replace then
     * finishRefreshing, or append then finishLoadmore.
     */
    public void notifyDataSetChanged(boolean isRefresh, List<OtherTradeBean.ListBean> data) {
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
    public void getWeixinTradeFailed(String tips) {
        if (page > 1) {
            page = page - 1;
        }
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
    }
}
