/*
 * Binds PosTradeBean.ListBean rows to the trade list item, showing the transaction type, card
 * number, transaction time, amount and status. Each row view gets a NoDoubleClickListener that
 * passes the position and item to the listener given through setOnItemClickListener.
 */
package com.ralnonia.mcms.ui.trade.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ralnonia.common.quickadapter.recyclerView.HelperAdapter;
import com.ralnonia.common.quickadapter.recyclerView.HelperViewHolder;
import com.ralnonia.common.utils.DateUtil;
import com.ralnonia.common.view.NoDoubleClickListener;
import com.ralnonia.common.view.OnListItemClickListener;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.ui.trade.fragment.bean.PosTradeBean;

import java.util.List;

public class PosTradeAdapter extends HelperAdapter<PosTradeBean.ListBean> {
    /**
     * Stays null until setOnItemClickListener runs; clicks made without a listener do nothing.
     */
    private OnListItemClickListener mOnItemClickListener = null;

    public PosTradeAdapter(List<PosTradeBean.ListBean> data, Context context, int... layoutId) {
        super(data, context, layoutId);
    }

    //默认的点击事件
    public void setOnItemClickListener(OnListItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    protected void HelperBindData(HelperViewHolder viewHolder, final int position, final PosTradeBean.ListBean item) {

        if (item != null) {
            viewHolder.setText(R.id.tv_trade_type, item.getTranType());
            // The card number is shown exactly as the bean holds it, with no masking or
            // reformatting here.
            viewHolder.setText(R.id.tv_trade_card, item.getCardNo());
            // tranDate is expected in yyyyMMddHHmmss form and is shown as yyyy-MM-dd HH:mm:ss.
            viewHolder.setText(R.id.tv_trade_date, DateUtil.fromStrToStr(item.getTranDate(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
            String amt = item.getTranAmt();
            // A missing amount falls back to zero and shows as 0.00元. Otherwise "100" shows as
            // 100.00元 and "3.456" is rounded to 3.46元.
            double amt_d = 0d;
            if (!TextUtils.isEmpty(amt)) {
                amt_d = Double.parseDouble(amt);
            }
            viewHolder.setText(R.id.tv_trade_money, String.format("%.2f", amt_d) + "元");
            viewHolder.setText(R.id.tv_trade_satus, item.getTranStatus());
        }
        // position and item are the values captured when the row was bound; a null item is still
        // passed through to the listener.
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
