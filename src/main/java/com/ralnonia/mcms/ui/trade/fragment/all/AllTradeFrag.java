/*
 * Shows a fixed list of five sample trade rows sharing one date, with no network request, paging
 * or refresh. initView passes a fixed timestamp to initList, which rebuilds the rows, sets up the
 * XRecyclerView and adapter, and makes every row open PosDetailAct.
 */
package com.ralnonia.mcms.ui.trade.fragment.all;

import android.content.Intent;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ralnonia.common.quickadapter.inter.RecyclerViewHelper;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.base.BaseFragment;
import com.ralnonia.mcms.ui.trade.fragment.adapter.TradeAdapter;
import com.ralnonia.mcms.ui.trade.fragment.bean.TradeBean;
import com.ralnonia.mcms.ui.trade.fragment.detail.pos.PosDetailAct;

import java.util.ArrayList;

public class AllTradeFrag extends BaseFragment{
    @BindView(R.id.xrecyclerview)
    XRecyclerView mRecyclerView;
    private TradeAdapter adapter;
    ArrayList<TradeBean> list=new ArrayList<>();
    @Override
    public int getLayoutRes() {
        return R.layout.all_trade_layout;
    }
    public static AllTradeFrag getInstance(){
        return new AllTradeFrag();
    }
    @Override
    public void initView() {
        initList("2016-11-23 11:20:00");
    }
    public void initList(String date){
        // The list is cleared first, so a repeat call shows five rows again rather than ten.
        if (list!=null)
            list.clear();
        // Each of the five items has only its name and date set, and all of them are identical.
        for (int i=0;i<5;i++){
            TradeBean item=new TradeBean();
            item.setTrade_name("所有支付");
            item.setTrade_date(date);
            list.add(item);
        }
        RecyclerViewHelper.init()
                .setXRVLinearLayout(getContext(), mRecyclerView);
        // No refresh or load-more listener is set here, so both gestures are switched off.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        // The adapter is created on each call and holds the same list object.
        adapter=new TradeAdapter(list,getActivity(),R.layout.trade_list_item);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Clicks open PosDetailAct without extras, whatever row was tapped, so it closes at once.
        adapter.setOnItemClickListener((view,position,data)-> {
            Intent intent=new Intent(getActivity(), PosDetailAct.class);
            getActivity().startActivity(intent);
        });
    }
}
