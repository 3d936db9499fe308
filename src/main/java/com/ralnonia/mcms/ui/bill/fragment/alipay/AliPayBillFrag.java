package com.ralnonia.mcms.ui.bill.fragment.alipay;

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
import com.ralnonia.mcms.ui.bill.fragment.adapter.OtherBillAdapter;
import com.ralnonia.mcms.ui.bill.fragment.bean.OtherBillBean;
import com.ralnonia.mcms.ui.bill.fragment.detail.other.OtherDetailAct;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Alipay bill list. Loads pages of rows items for one trade date and either replaces or appends
 * them.
 */
public class AliPayBillFrag extends BaseFragment<AlipayPresenter, AlipayModel> implements AlipayContract.View {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;


    private OtherBillAdapter adapter;
    private List<OtherBillBean.ListBean> list = new ArrayList<>();

    /**
     * Trade date as yyyyMMdd. If unset when the list is set up, it defaults to today.
     */
    private String date;
    /**
     * 1-based page for the next request. It is reset to 1 on refresh.
     */
    private int page = 1;
    private int rows = 10;
    private String total;
    private int totalPageNum;


    @Override
    public int getLayoutRes() {
        return R.layout.alipay_bill_layout;
    }

    public static AliPayBillFrag getInstance() {
        return new AliPayBillFrag();
    }


    @Override
    public void initView() {
        RecyclerViewHelper
                .init()
                .setRVLinearLayout(mBaseContext, mRecyclerView, refreshLayout);
        initList();
    }


    /**
     * Call before initView to change the first request. Later calls take effect on the next
     * refresh or load more, because the listener reads this field, from page 1.
     */
    public void setDate(String date) {
        this.date = date;
        page = 1;
    }

    /***
     * 初始化列表
     */
    public void initList() {
        if (date == null || date.length() == 0) {
            date = DateUtil.dateToString(new Date(), "yyyyMMdd");
        }

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Page 1 makes the response replace the list instead of appending.
                page = 1;
                net(date);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Page is advanced before the check, so totalPageNum must already be set by an
                // earlier response; a page not asked for is put back.
                page++;
                if (page <= totalPageNum) {
                    net(date);
                } else {
                    page--;
                    refreshLayout.finishLoadmore();
                    LogUtil.showToast(getActivity(), "没有更多了");
                }

            }
        });

        // The adapter holds this same list object, so changes made in notifyDataSetChanged show
        // once it is notified.
        adapter = new OtherBillAdapter(list, getActivity(), R.layout.bill_list_item);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // 点击事件
        adapter.setOnItemClickListener((view, position, data) -> {
            Intent intent = new Intent(getActivity(), OtherDetailAct.class);
            intent.putExtra("type", "alipay");
            OtherBillBean.ListBean other = (OtherBillBean.ListBean) data;
            intent.putExtra("other", other);
            getActivity().startActivity(intent);
        });

        net(date);
    }

    public void net(String date_para) {
        mPresenter.otherBillInfo(date_para, String.valueOf(page), String.valueOf(rows));
    }

    @Override
    public void getOhterBillSuccess(OtherBillBean otherBillBean) {
        total = otherBillBean.getTotal();
        // Rounds up to whole pages. Total 25 with rows 10 gives (25+9)/10 = 3. Total 0 gives 0, so
        // load more stops at once.
        totalPageNum = (Integer.parseInt(total) + rows - 1) / rows;

        List<OtherBillBean.ListBean> list_result = otherBillBean.getList();
        if (list_result != null) {
            // Only page 1 replaces the rows. A null list shows a toast, leaves a refresh with no
            // rows, and a load-more asks for the same page next time.
            if (page == 1) {
                notifyDataSetChanged(true, list_result);
            } else {
                notifyDataSetChanged(false, list_result);
            }
        } else {
            LogUtil.showToast(getActivity(), "无数据");
            notifyDataSetChanged(page == 1, new ArrayList<>());
            if (page > 1) {
                page--;
            }
        }
    }

    /**
     * Ends the refresh or load-more; a failed load-more asks for the same page next time.
     */
    @Override
    public void getOtherBillFailed(String tips) {
        if (page > 1) {
            page--;
        }
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
    }

    /**
     * 更新数据
     *
     * @param isRefresh
     * @param data
     */
    public void notifyDataSetChanged(boolean isRefresh, List<OtherBillBean.ListBean> data) {
        // A refresh replaces all rows and ends the refresh indicator. Otherwise rows are appended
        // and load more ends.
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
}
