/*
 * Binds TradeBean items to list rows, showing only the trade name and trade date as given, with no
 * reformatting. Row clicks pass through NoDoubleClickListener and go to the listener set by
 * setOnItemClickListener, along with the row's position and item.
 */
package com.ralnonia.mcms.ui.trade.fragment.adapter;

import android.content.Context;
import android.view.View;

import com.ralnonia.common.quickadapter.recyclerView.HelperAdapter;
import com.ralnonia.common.quickadapter.recyclerView.HelperViewHolder;
import com.ralnonia.common.view.NoDoubleClickListener;
import com.ralnonia.common.view.OnListItemClickListener;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.ui.trade.fragment.bean.TradeBean;

import java.util.ArrayList;

public class TradeAdapter extends HelperAdapter<TradeBean> {
    /**
     * Null until a listener is set, and a click with no listener does nothing.
     */
    private OnListItemClickListener mOnItemClickListener = null;

    /**
     * Unlike the other trade adapters, this one takes an ArrayList rather than any List.
     */
    public TradeAdapter(ArrayList<TradeBean> data, Context context, int... layoutId) {
        super(data, context, layoutId);
    }

    //默认的点击事件
    public void setOnItemClickListener(OnListItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    protected void HelperBindData(HelperViewHolder viewHolder, final int position, final TradeBean item) {

        if (item != null) {
            viewHolder.setText(R.id.tv_trade_type, item.getTrade_name());
            viewHolder.setText(R.id.tv_trade_date, item.getTrade_date());
        }
        // position is captured when the row is bound, so the listener receives the index the row
        // had at its last bind.
        viewHolder.getItemView().setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(viewHolder.getItemView(), position, item);
                }
            }
        });
    }
}
