/*
 * Binds other-bill rows: the bill type, an always-empty card field, the settle date changed from
 * yyyyMMdd to yyyy-MM-dd, the amount with two decimals and a 元 suffix, and the bill status. A
 * debounced click handler passes the row view, position and item to the listener set at the time
 * of the click.
 */
package com.ralnonia.mcms.ui.bill.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ralnonia.common.quickadapter.recyclerView.HelperAdapter;
import com.ralnonia.common.quickadapter.recyclerView.HelperViewHolder;
import com.ralnonia.common.utils.DateUtil;
import com.ralnonia.common.view.NoDoubleClickListener;
import com.ralnonia.common.view.OnListItemClickListener;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.ui.bill.fragment.bean.OtherBillBean;

import java.util.List;

/**
 * 其他账单Adapter
 */
public class OtherBillAdapter extends HelperAdapter<OtherBillBean.ListBean> {

    private OnListItemClickListener mOnItemClickListener = null;

    public OtherBillAdapter(List<OtherBillBean.ListBean> data, Context context, int... layoutId) {
        super(data, context, layoutId);
    }

    public void setOnItemClickListener(OnListItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    @Override
    protected void HelperBindData(HelperViewHolder viewHolder, int position, OtherBillBean.ListBean item) {
        if (item != null) {
            viewHolder.setText(R.id.tv_bill_type, item.getBillType());
            // This field is cleared on every bind, so a recycled row never keeps card text from an
            // earlier bind.
            viewHolder.setText(R.id.tv_trade_card, "");
            viewHolder.setText(R.id.tv_bill_date, DateUtil.fromStrToStr(item.getSettleDate(), "yyyyMMdd", "yyyy-MM-dd"));
            String amt = item.getBillAmt();
            // A null or empty amount stays 0 and shows as 0.00元. Text that is not a number makes
            // parseDouble throw NumberFormatException.
            double amt_d = 0;
            if (!TextUtils.isEmpty(amt)) {
                amt_d = Double.parseDouble(amt);
            }
            // For example, "12.5" becomes "12.50元" and "3" becomes "3.00元".
            viewHolder.setText(R.id.tv_bill_money, String.format("%.2f", amt_d) + "元");
            viewHolder.setText(R.id.tv_bill_satus, item.getBillStatus());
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
