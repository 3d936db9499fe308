/*
 * Shows a paged, pull-to-refresh list of Ali trades for one day and opens a detail screen for a
 * tapped row. initView sets up the RecyclerView and refresh layout, then initList wires refresh,
 * load-more and row clicks and fires the first request. Requests go through the presenter, and
 * replies come back to getAliTradeSuccess or getAliTradeFailed, which merge rows into the shared
 * list and end the indicator. The page, date and totalPageNum fields are shared between the
 * listener and these callbacks.
 */
package com.ralnonia.mcms.ui.trade.fragment.alipay;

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

public class AliPayTradeFrag extends BaseFragment<AliPresenter,AliModel> implements AliContract.View{
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    private OtherTradeAdapter adapter;
    /**
     * The adapter holds this same list object; it is only cleared and refilled in place, never
     * replaced.
     */
    private List<OtherTradeBean.ListBean> list=new ArrayList<>();
    /**
     * Holds the 1-based page of the latest request. It moves forward before a load-more and moves
     * back when that page is refused or fails.
     */
    private int page=1;
    private int rows=10;
    private String total;
    private String date;
    private int totalPageNum;
    @Override
    public int getLayoutRes() {
        return R.layout.alipay_trade_layout;
    }
    public static AliPayTradeFrag getInstance(){
        return new AliPayTradeFrag();
    }
    @Override
    public void initView() {
        RecyclerViewHelper.init()
                .setRVLinearLayout(mBaseContext, mRecyclerView,refreshLayout);
        initList();
    }
    /**
     * Refresh and load-more read the field when they fire, so a new date applies from the next
     * request, which starts again from page 1.
     */
    public void setDate(String date){
        this.date=date;
        page=1;
    }
    public void initList(){
        // With no date set, today's date formatted as yyyyMMdd is used.
        if (date==null||date.length()==0)
            date= DateUtil.dateToString(new Date(), "yyyyMMdd");
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page=1;
                net(date);
            }
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                page=page+1;
                // totalPageNum stays 0 until the first response arrives, so load-more before then
                // sends no request. A page not asked for is put back.
                if (page<=totalPageNum)
                    net(date);
                else {
                    page=page-1;
                    refreshLayout.finishLoadmore();
                    LogUtil.showToast(getActivity(), "没有更多了");
                }
            }
        });
        adapter=new OtherTradeAdapter(list,getActivity(),R.layout.trade_list_item);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The tapped ListBean goes as the "other" parcelable extra and "alipay" as the "type"
        // extra; OtherDetailAct reads both to fill its fields and pick its title.
        adapter.setOnItemClickListener((view,position,data)->{
            Intent intent=new Intent(getActivity(), OtherDetailAct.class);
            intent.putExtra("type","alipay");
            OtherTradeBean.ListBean other= (OtherTradeBean.ListBean) data;
            intent.putExtra("other",other);
            getActivity().startActivity(intent);
        });
        net(date);
    }
    /**
     * The page and rows fields are sent as strings. The date comes from the caller, so the
     * listeners pass the date field as it stands when they fire.
     */
    public void net(String date_para){
        mPresenter.aliTradeInfo(date_para, String.valueOf(page), String.valueOf(rows));
    }
    @Override
    public void getAliTradeSuccess(OtherTradeBean otherTradeBean) {
        total=otherTradeBean.getTotal();
        // Ceiling division over the server total. For example, 25 with 10 rows gives (25+9)/10 = 3
        // pages, and 20 gives 2. A total of 0 gives 0, so load-more then sends nothing.
        totalPageNum=(Integer.parseInt(total)+rows-1)/rows;
        List<OtherTradeBean.ListBean> list_result=otherTradeBean.getList();
        if (list_result!=null){
            // Page 1 replaces the shown rows; later pages are appended.
            if (page==1)
                notifyDataSetChanged(true,list_result);
            else
                notifyDataSetChanged(false,list_result);
        }
        else {
            LogUtil.showToast(getActivity(), "无数据");
            // No list: a refresh shows no rows, and a load-more asks for the same page next time.
            notifyDataSetChanged(page==1,new ArrayList<>());
            if (page>1)
                page=page-1;
        }
    }
    /**
     * isRefresh chooses between clearing and refilling the list and ending the refresh, or
     * appending and ending the load-more. Either way the adapter is told the whole set changed.
     */
    public void notifyDataSetChanged(boolean isRefresh, List<OtherTradeBean.ListBean> data){
        if (isRefresh){
            list.clear();
            list.addAll(data);
            refreshLayout.finishRefreshing();
        }
        else {
            list.addAll(data);
            refreshLayout.finishLoadmore();
        }
        adapter.notifyDataSetChanged();
    }
    /**
     * Ends the refresh or load-more; a failed load-more asks for the same page next time.
     */
    @Override
    public void getAliTradeFailed(String failTips) {
        if (page>1)
            page=page-1;
        // Both indicators are ended, since the failure does not say which gesture started it.
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
    }
}
