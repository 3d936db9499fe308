/*
 * Builds a list of five placeholder bill rows, each with the label "所有支付" and the same date
 * string, and shows them in an XRecyclerView through BillAdapter with pull-to-refresh and
 * load-more both turned off. initView calls initList once with a fixed date. initList clears the
 * shared list, refills it and then attaches a new adapter, so a repeat call replaces the rows
 * instead of adding to them. Tapping any row starts PosDetailAct.
 */
package com.ralnonia.mcms.ui.bill.fragment.all;

import android.content.Intent;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ralnonia.common.quickadapter.inter.RecyclerViewHelper;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.base.BaseFragment;
import com.ralnonia.mcms.ui.bill.fragment.adapter.BillAdapter;
import com.ralnonia.mcms.ui.bill.fragment.bean.BillBean;
import com.ralnonia.mcms.ui.bill.fragment.detail.pos.PosDetailAct;

import java.util.ArrayList;

/**
 *
 * 所有账单
 */

public class AllBillFrag extends BaseFragment {
    /**
     * Filled in by AllBillFrag_ViewBinding from R.id.xrecyclerview; initList uses it directly, so
     * binding has to happen before initList runs.
     */
    @BindView(R.id.xrecyclerview)
    XRecyclerView mRecyclerView;

    private BillAdapter adapter;
    /**
     * The adapter is built on this list itself, and initList clears and refills it in place.
     */
    ArrayList<BillBean> list = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.all_bill_layout;
    }

    public static AllBillFrag getInstance() {
        return new AllBillFrag();
    }


    @Override
    public void initView() {
        initList("2016-11-23 11:20:00");

    }

    /**
     * 初始化RecyclerView
     */
    public void initList(String date) {
        // Clearing first keeps repeat calls from stacking rows, so a second call still leaves
        // exactly five rows.
        if (list != null) {
            list.clear();
        }
        // With the date "2016-11-23 11:20:00" this makes five identical rows that differ only in
        // their position.
        for (int i = 0; i < 5; i++) {
            BillBean item = new BillBean();
            item.setTrade_name("所有支付");
            item.setTrade_date(date);
            list.add(item);
        }
        RecyclerViewHelper.init().setXRVLinearLayout(getContext(), mRecyclerView);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadingMoreEnabled(false);
        // A new adapter is made on every call, so a click listener set on an earlier adapter does
        // not carry over; the listener is set again below.
        adapter = new BillAdapter(list, getActivity(), R.layout.bill_list_item);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Any row opens the POS detail screen; the position and row data are not put into the
        // intent, so it closes at once.
        adapter.setOnItemClickListener((view, position, data) -> {
            Intent intent = new Intent(getActivity(), PosDetailAct.class);
            getActivity().startActivity(intent);
        });

    }
}
