/*
 * Binds bill rows to a list item. Each bind fills in the trade name and trade date, then sets a
 * debounced click handler that passes the row view, position and item to the item listener set at
 * the time of the click.
 */
package com.ralnonia.mcms.ui.bill.fragment.adapter;

import android.content.Context;
import android.view.View;

import com.ralnonia.common.quickadapter.recyclerView.HelperAdapter;
import com.ralnonia.common.quickadapter.recyclerView.HelperViewHolder;
import com.ralnonia.common.view.NoDoubleClickListener;
import com.ralnonia.common.view.OnListItemClickListener;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.ui.bill.fragment.bean.BillBean;

import java.util.ArrayList;

public class BillAdapter extends HelperAdapter<BillBean> {


    /**
     * This is read when a click happens, not when the row is bound, so a listener set after
     * binding still gets clicks. While it is null, clicks do nothing.
     */
    private OnListItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnListItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public BillAdapter(ArrayList<BillBean> data, Context context, int... layoutId) {
        super(data, context, layoutId);
    }

    @Override
    protected void HelperBindData(HelperViewHolder viewHolder, int position, BillBean item) {
        // For a null item the two text views are not set, but the click handler is still installed
        // and passes null as the item.
        if (item != null) {
            viewHolder.setText(R.id.tv_trade_type, item.getTrade_name());
            viewHolder.setText(R.id.tv_trade_date, item.getTrade_date());
        }

        // 添加点击事件
        viewHolder.getItemView().setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(viewHolder.getItemView(), position, item);
                }
            }
        });
    }

}
