/*
 * Binds each limit-application row (merchant id, application time and status) into a recycled item
 * view and forwards taps to two optional listeners. A row tap goes to the item listener through
 * the debouncing NoDoubleClickListener. The status area is clickable only for status "4" rows,
 * where a tap goes to the reason listener. Both listeners are read at click time, so they may be
 * set after construction, and an unset listener makes the tap do nothing.
 */
package com.ralnonia.mcms.ui.limit.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.ralnonia.common.quickadapter.recyclerView.HelperAdapter;
import com.ralnonia.common.quickadapter.recyclerView.HelperViewHolder;
import com.ralnonia.common.view.NoDoubleClickListener;
import com.ralnonia.common.view.OnListItemClickListener;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.entity.LimitBean;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

public class AddLimitListAdapter extends HelperAdapter<LimitBean.ListBean> {

    /**
     * Null until setOnItemClickListener is called, and checked for null on every click.
     */
    private OnListItemClickListener mOnItemClickListener = null;
    private OnListItemClickListener mOnReasonClickListener = null;

    public AddLimitListAdapter(List<LimitBean.ListBean> dataSource, Context context, int... layoutIds) {
        super(dataSource, context, layoutIds);
    }

    public void setOnItemClickListener(OnListItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnReasonClickListener(OnListItemClickListener mOnReasonClickListener) {
        this.mOnReasonClickListener = mOnReasonClickListener;
    }

    @Override
    protected void HelperBindData(final HelperViewHolder viewHolder, final int position, final LimitBean.ListBean item) {

        //给控件赋值
        if(item != null){
            viewHolder.setText(R.id.tv_mer_id,item.getMerId());
            viewHolder.setText(R.id.tv_date,item.getAppliTimeStr());
        }

        AutoLinearLayout al_status = viewHolder.getView(R.id.al_status);
        TextView tv_status = viewHolder.getView(R.id.tv_status);

        if(item != null && "4".equals(item.getStatus())){//审核失败可显示原因，4
            // The underline marks the status as tappable; Html.fromHtml turns the u tag into an
            // underline span on the status name.
            tv_status.setText(Html.fromHtml("<u>" + item.getStatusName() + "</u>"));//加下划线

            al_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnReasonClickListener != null) {
                        mOnReasonClickListener.onItemClick(viewHolder.getItemView(), position, item);
                    }
                }
            });
        }else {
            // Setting plain text drops the underline span. Clearing the click listener matters
            // because the holder may earlier have shown a status-4 row, and a recycled view would
            // otherwise still open that row's reason.
            viewHolder.setText(R.id.tv_status,item != null ? item.getStatusName() : "");
            al_status.setOnClickListener(null);
        }

        //添加item点击事件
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
