package com.ralnonia.mcms.ui.bill.fragment.pos;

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
import com.ralnonia.mcms.ui.bill.fragment.adapter.PosBillAdapter;
import com.ralnonia.mcms.ui.bill.fragment.bean.PosBillBean;
import com.ralnonia.mcms.ui.bill.fragment.detail.pos.PosDetailAct;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 账单 - Pos
 */

public class PosBillFrag extends BaseFragment<PosPresenter, PosModel> implements PosContract.View {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    private PosBillAdapter adapter;
    /**
     * Filled in place and handed to the adapter at construction. Refresh clears and refills this
     * same instance rather than assigning a new list.
     */
    List<PosBillBean.ListBean> list = new ArrayList<>();

    private String total;
    /**
     * Stays 0 until the first successful response, so a load-more before then stops at once (page
     * 2 > 0).
     */
    private int totalPageNum; // 总页数
    /**
     * One-based. Pull-to-refresh resets it to 1, and page == 1 in the success callback means
     * replace rather than append.
     */
    private int page = 1;
    private int rows = 10;
    /**
     * Sent as yyyyMMdd. initList falls back to today when it is null or empty.
     */
    private String date;

    @Override
    public int getLayoutRes() {
        return R.layout.pos_bill_layout;
    }

    public static PosBillFrag getInstance() {
        return new PosBillFrag();
    }

    @Override
    public void initView() {
        RecyclerViewHelper.init()
                .setRVLinearLayout(mBaseContext, mRecyclerView, refreshLayout);
        initList();
    }

    /**
     * Call before initView for the first query to use this date. The listeners read the field at
     * call time, so a later value applies on the next refresh or load-more, from page 1.
     */
    public void setDate(String date) {
        this.date = date;
        page = 1;
    }

    public void initList() {
        if ((date == null) || (date.length() == 0)) {
            date = DateUtil.dateToString(new Date(), "yyyyMMdd");
        }
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() { // 在这里使用自动加载效果
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Reset before the request so that its response replaces the list instead of
                // appending to it.
                page = 1;
                net(date);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Advances to the page about to be requested. With totalPageNum 3 and page 3, page
                // becomes 4 > 3, so no request is sent and page goes back to 3.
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
        adapter = new PosBillAdapter(list, getActivity(), R.layout.bill_list_item);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // 进入详情页面
        adapter.setOnItemClickListener((view, position, data) -> {
            Intent intent = new Intent(getActivity(), PosDetailAct.class);
            PosBillBean.ListBean pos = (PosBillBean.ListBean) data;
            intent.putExtra("pos", pos);
            getActivity().startActivity(intent);
        });
        // First load runs with page 1, so it fills the list through the refresh branch.
        net(date);
    }

    public void net(String date_para) {
        mPresenter.posBillInfo(date_para, String.valueOf(page), String.valueOf(rows));
    }

    /**
     * total is a string from the server. Pages are a ceiling division, e.g. total 25 and rows 10
     * give (25 + 9) / 10 = 3, and total 0 gives 0.
     */
    @Override
    public void getPosBillSuccess(PosBillBean posBillBean) {
        // 首先记录总条数目
        total = posBillBean.getTotal();
        // 计算一下总的页数，这样可以进行停止加载
        totalPageNum = (Integer.parseInt(total) + rows - 1) / rows;
        List<PosBillBean.ListBean> list_result = posBillBean.getList();
        if (list_result != null) {
            if (page == 1) {
                notifyDataSetChanged(true, list_result);
            } else {
                notifyDataSetChanged(false, list_result);
            }
        } else {
            LogUtil.showToast(getActivity(), "无数据");
            // No list: a refresh shows no rows, and a load-more asks for the same page next time.
            notifyDataSetChanged(page == 1, new ArrayList<>());
            if (page > 1) {
                page--;
            }
        }
    }

    /**
     * Closes whichever indicator started the request: the refresh indicator on replace, the
     * load-more indicator on append.
     */
    public void notifyDataSetChanged(boolean isRefresh, List<PosBillBean.ListBean> data) {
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
    public void getPosBillFailed(String tips) {
        if (page > 1) {
            page--;
        }
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
    }
}
