/*
 * Binds each terminal row's id and current industry code from TermsBean.ListBean, and keeps no
 * state of its own.
 */
package com.ralnonia.mcms.ui.mcc.adapter;

import android.content.Context;

import com.ralnonia.common.quickadapter.recyclerView.HelperAdapter;
import com.ralnonia.common.quickadapter.recyclerView.HelperViewHolder;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.entity.TermsBean;

import java.util.ArrayList;

/**
 * 终端选择弹框的列表，每行显示终端号和终端当前行业代码。
 */
public class TerminalListAdapter extends HelperAdapter<TermsBean.ListBean> {

    public TerminalListAdapter(ArrayList<TermsBean.ListBean> data, Context context, int... layoutId) {
        super(data, context, layoutId);
    }

    @Override
    protected void HelperBindData(HelperViewHolder viewHolder, int position, TermsBean.ListBean item) {
        viewHolder.setText(R.id.tv_term_id, item.getTermId());
        // String concatenation turns a null industry code into the text "null".
        viewHolder.setText(R.id.tv_term_mcc, "当前行业：" + item.getCurrentMcc());
    }
}
