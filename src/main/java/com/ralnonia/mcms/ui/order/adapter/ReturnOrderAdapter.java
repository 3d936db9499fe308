/*
 * Binds each return order to a list row and forwards row clicks to the activity. Every bind sets
 * the texts, paints the border and four labels red or black from isEnd, and wires three click
 * areas: the status area to the reason listener when the status is "3", the upload area to the
 * upload listener, and the whole row to the item listener. Each listener is null until set, and
 * clicks with no listener do nothing.
 */
package com.ralnonia.mcms.ui.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.ralnonia.common.quickadapter.recyclerView.HelperAdapter;
import com.ralnonia.common.quickadapter.recyclerView.HelperViewHolder;
import com.ralnonia.common.utils.DateUtil;
import com.ralnonia.common.view.NoDoubleClickListener;
import com.ralnonia.common.view.OnListItemClickListener;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.entity.ReturnOrderBean;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

public class ReturnOrderAdapter extends HelperAdapter<ReturnOrderBean.ListBean> {
    /**
     * Three callback slots filled by the activity's setters; each click checks its slot for null
     * before calling.
     */
    private OnListItemClickListener mOnItemClickListener = null;
    private OnListItemClickListener mOnItemReasonClickListener = null;
    private OnListItemClickListener mUploadOnItemClickListener = null;

    /**
     * layoutId is passed as varargs to HelperAdapter; the activity supplies one row layout.
     */
    public ReturnOrderAdapter(List<ReturnOrderBean.ListBean> data, Context context, int... layoutId) {
        super(data, context, layoutId);
    }

    public void setOnItemClickListener(OnListItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    public void setUploadOnItemClickListener(OnListItemClickListener mUploadOnItemClickListener) {
        this.mUploadOnItemClickListener = mUploadOnItemClickListener;
    }

    public void setItemReasonClickListener(OnListItemClickListener mOnItemReasonClickListener) {
        this.mOnItemReasonClickListener = mOnItemReasonClickListener;
    }

    @Override
    protected void HelperBindData(HelperViewHolder viewHolder, int position, ReturnOrderBean.ListBean item) {
        if (item != null) {
            // The end date is reformatted from the yyyyMMdd pattern to yyyy-MM-dd.
            viewHolder.setText(R.id.tv_last_date,
                    DateUtil.fromStrToStr(item.getEndDate(), "yyyyMMdd", "yyyy-MM-dd"));
            viewHolder.setText(R.id.tv_order_status, item.getOperStatusName());

            viewHolder.setText(R.id.tv_retrieval,  item.getHostLs());
            viewHolder.setText(R.id.tv_card_no,  item.getCardNo());
            viewHolder.setText(R.id.tv_trade_date,  item.getTranTime());
            viewHolder.setText(R.id.tv_trade_money,  item.getTranAmt());
        }
        // 流程名称
        TextView tv_order_name = viewHolder.getView(R.id.tv_order_name);
        tv_order_name.setText( item.getErrTypeName());

        // 截至日期
        TextView tv_lable_date = viewHolder.getView(R.id.tv_lable_date);
        TextView tv_last_date = viewHolder.getView(R.id.tv_last_date);
        TextView tv_order_status = viewHolder.getView(R.id.tv_order_status);
        TextView tv_lable_upload = viewHolder.getView(R.id.tv_lable_upload);
        AutoLinearLayout al_all = viewHolder.getView(R.id.al_all);

        String isEnd = item.getIsEnd();
        // Both branches set the stroke and every label color, so a recycled row that was painted
        // red for an ended order returns to black.
        if(isEnd.equals("1")){
            // The row background must be a GradientDrawable or this cast throws. The stroke is 1
            // px wide, set on this row's own mutated copy, not the state rows share.
            GradientDrawable myGrad = (GradientDrawable)al_all.getBackground().mutate();
            myGrad.setStroke(1,Color.RED);
            tv_lable_date.setTextColor(Color.RED);
            tv_last_date.setTextColor(Color.RED);
            tv_order_status.setTextColor(Color.RED);
            tv_lable_upload.setTextColor(Color.RED);
        }else{
            GradientDrawable myGrad = (GradientDrawable)al_all.getBackground().mutate();
            myGrad.setStroke(1,Color.BLACK);
            tv_lable_date.setTextColor(Color.BLACK);
            tv_last_date.setTextColor(Color.BLACK);
            tv_order_status.setTextColor(Color.BLACK);
            tv_lable_upload.setTextColor(Color.BLACK);
        }


        // 流程状态
        String status = item.getOperStatus();
        AutoLinearLayout al_status = viewHolder.getView(R.id.al_status);

        // Status "3" replaces the plain status text set above with an underlined copy and makes
        // the status area open the reason.
        if (status.equals("3")) {
            tv_order_status.setText(Html.fromHtml(
                    "<u>" + item.getOperStatusName() + "</u>"));
            al_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemReasonClickListener != null) {
                        // The root row view is passed, not the tapped area, together with the
                        // position and item captured at bind time.
                        mOnItemReasonClickListener.onItemClick(viewHolder.getItemView(), position, item);
                    }

                }
            });
        } else {
            // Clearing the listener keeps a recycled row from firing the reason click for an order
            // without status "3".
            al_status.setOnClickListener(null);
        }

        AutoRelativeLayout al_upload = viewHolder.getView(R.id.al_upload);
        // The upload click is set for every status; the activity's listener decides whether the
        // status allows an upload.
        al_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUploadOnItemClickListener != null) {
                    mUploadOnItemClickListener.onItemClick(viewHolder.getItemView(), position, item);
                }

            }
        });

        //重载全局监听事件，防双击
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
