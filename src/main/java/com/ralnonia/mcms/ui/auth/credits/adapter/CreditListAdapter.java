/*
 * Fills each row of the credit card list with the bank name, card number and status text. It also
 * loads a bank icon through GlideUtils from an address built from the app host. While binding, it
 * logs the icon address and the lengths of the name and card number.
 */
package com.ralnonia.mcms.ui.auth.credits.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ralnonia.common.quickadapter.recyclerView.HelperAdapter;
import com.ralnonia.common.quickadapter.recyclerView.HelperViewHolder;
import com.ralnonia.common.utils.GlideUtils;
import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.common.view.OnListItemClickListener;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.RyxAppConfig;
import com.ralnonia.mcms.entity.CreditBean;

import java.util.ArrayList;

public class CreditListAdapter extends HelperAdapter<CreditBean.ListBean> {
    private OnListItemClickListener mOnItemClickListener = null;

    public CreditListAdapter(ArrayList<CreditBean.ListBean> datas, Context context, int... layoutId) {
        super(datas, context, layoutId);
    }

    public void setOnItemClickListener(OnListItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void HelperBindData(HelperViewHolder viewHolder, final int position, CreditBean.ListBean item) {
        // A null item is skipped entirely, so the row keeps whatever text and icon its holder
        // already had.
        if (item != null) {
            viewHolder.setText(R.id.tv_bank_name, item.getBankName());
            viewHolder.setText(R.id.tv_bank_no,  item.getCreditCardNo());
            viewHolder.setText(R.id.tv_status,item.getStatusName());
            ImageView img = viewHolder.getView(R.id.iv_icon);
            LogUtil.showLog(">>>>>>>>>>"+RyxAppConfig.getHost()+item.getBankIcon());
            // The host and icon path are joined as plain strings with no separator added, so the
            // path must already match the host's form.
            GlideUtils.getInstance().loadHaveImg(mContext,RyxAppConfig.getHost()+item.getBankIcon(), img);
            // A null field is logged as length 0 instead of throwing; for example, a six-character
            // bank name logs 6 and a null one logs 0.
            LogUtil.showLog("11111111111"+(item.getBankName() == null ? 0 : item.getBankName().length()));
            LogUtil.showLog("22222222222"+(item.getCreditCardNo() == null ? 0 : item.getCreditCardNo().length()));
        }
    }
}
