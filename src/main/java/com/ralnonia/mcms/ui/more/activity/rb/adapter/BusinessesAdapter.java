/*
 * Shows the merchants linked to the account as rows with a name, a code and an unbind button, and
 * highlights the row whose merchant code matches the one saved under the "merchCode" preference.
 * Row clicks and unbind clicks are passed to listeners that the owning screen registers, together
 * with the bound position and item.
 */
package com.ralnonia.mcms.ui.more.activity.rb.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.rey.material.widget.Button;
import com.ralnonia.common.quickadapter.recyclerView.HelperAdapter;
import com.ralnonia.common.quickadapter.recyclerView.HelperViewHolder;
import com.ralnonia.common.utils.LogUtil;
import com.ralnonia.common.utils.PreferenceUtil;
import com.ralnonia.common.view.NoDoubleClickListener;
import com.ralnonia.common.view.OnListItemClickListener;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.entity.MerBean;
import com.ralnonia.mcms.ui.more.activity.rb.widget.OnCheckedClickListener;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

    /**
     * Binds MerBean.DataBean items into rows through HelperAdapter, which calls HelperBindData
     * once per bound row.
     */
    public class BusinessesAdapter extends HelperAdapter<MerBean.DataBean> {

        private OnListItemClickListener mOnItemClickListener = null;
        private OnListItemClickListener mOnUnbindClickListener = null;
        private OnCheckedClickListener onCheckedClickListener = null;

        /**
         * -1 means no row is highlighted. HelperBindData reassigns this field each time a row is
         * bound, so it always holds the result for the last row that was bound.
         */
        private int selected_postion = -1;

        public BusinessesAdapter(ArrayList<MerBean.DataBean> data, Context context, int... layoutId) {
            super(data, context, layoutId);
        }

        public void setOnCheckedClickListener(OnCheckedClickListener onCheckedClickListener) {
            this.onCheckedClickListener = onCheckedClickListener;
        }

        public void setOnUnbindClickListener(OnListItemClickListener mOnUnbindClickListener) {
            this.mOnUnbindClickListener = mOnUnbindClickListener;
        }

        public void setOnItemClickListener(OnListItemClickListener mOnItemClickListener) {
            this.mOnItemClickListener = mOnItemClickListener;
        }

        /**
         * notifyDataSetChanged rebinds every visible row. Each rebind then recomputes the field
         * from the saved merchant code, so the stored value only lasts until the next bind.
         */
        public void setSelected_postion(int selected_postion) {
            this.selected_postion = selected_postion;
            notifyDataSetChanged();
        }

        @Override
        protected void HelperBindData(final HelperViewHolder viewHolder, final int position, final MerBean.DataBean item) {

            if (item != null) {
                viewHolder.setText(R.id.tv_shop_name, item.getMerName());
                viewHolder.setText(R.id.tv_shop_id,item.getMerCode());
            }

            // The listener receives the item and the position captured when the row was bound, not
            // a position looked up at click time.
            Button btn_unbind = viewHolder.getView(R.id.btn_unbind);
            btn_unbind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnUnbindClickListener != null) {
                        mOnUnbindClickListener.onItemClick(viewHolder.getItemView(), position, item);
                    }
                }
            });

            String merchCode = item.getMerCode();
            // Reads the preference on every bind, so a newly saved merchant code shows up after
            // the next refresh.
            String merchCode_log = PreferenceUtil.getInstance(mContext).getString("merchCode","");

            AutoLinearLayout al_show = viewHolder.getView(R.id.al_show);


            // For example, if the saved code equals this row's code and position is 2, the field
            // becomes 2 and this row gets the highlight. Any other row sets the field back to -1.
            if (merchCode_log.equals(merchCode)){
                selected_postion = position;
            }else{
                selected_postion = -1;
            }


            LogUtil.showLog(">>>>>>>>>>:"+selected_postion);
            // The selected row gets the lighter background. Every other row gets the bluish grey
            // one.
            if (selected_postion == position) {
                al_show.setBackgroundColor(Color.parseColor("#FAFAFA"));
            }else{
                al_show.setBackgroundColor(Color.parseColor("#EEF0F5"));
            }
            LogUtil.showLog("11111111111:"+selected_postion);

            // A click on the whole row goes to the item listener. A click on the unbind button
            // goes to the separate unbind listener set above.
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
