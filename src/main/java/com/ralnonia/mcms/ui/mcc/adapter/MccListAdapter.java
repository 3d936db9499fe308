/*
 * Binds each industry row's name and shows or hides tv_current_mcc by comparing the row's id with
 * currentMcc.
 */
package com.ralnonia.mcms.ui.mcc.adapter;

import android.content.Context;
import android.view.View;

import com.ralnonia.common.quickadapter.recyclerView.HelperAdapter;
import com.ralnonia.common.quickadapter.recyclerView.HelperViewHolder;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.entity.MccInfoBean;

import java.util.ArrayList;

/**
 * 行业列表，每行显示行业名称；与所选终端当前行业代码相同的一行标出"当前行业"。
 */
public class MccListAdapter extends HelperAdapter<MccInfoBean.ListBean> {
    /**
     * 所选终端的当前行业代码，为空时不标出任何一行
     */
    private String currentMcc = "";

    public MccListAdapter(ArrayList<MccInfoBean.ListBean> data, Context context, int... layoutId) {
        super(data, context, layoutId);
    }

    /**
     * Affects only rows bound after this call, so rows already on screen keep their badge until
     * they are bound again.
     */
    public void setCurrentMcc(String currentMcc) {
        this.currentMcc = currentMcc;
    }

    @Override
    protected void HelperBindData(HelperViewHolder viewHolder, int position, MccInfoBean.ListBean item) {
        viewHolder.setText(R.id.tv_mcc_name, item.getName());
        View tvCurrent = viewHolder.getView(R.id.tv_current_mcc);
        // A row with a null id never shows the badge, and a null currentMcc matches no row. For
        // example, if currentMcc is "A01", only the row whose id is "A01" shows it.
        tvCurrent.setVisibility(item.getId() != null && item.getId().equals(currentMcc) ? View.VISIBLE : View.GONE);
    }
}
