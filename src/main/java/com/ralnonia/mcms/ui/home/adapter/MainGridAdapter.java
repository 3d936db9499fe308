/*
 * Binds each home grid cell from a HomeIconBean.IconMsgBean. The name goes into tv_grid_name, and
 * the icon string is resolved to a drawable id in this app's package each time the cell is bound.
 * Every bind also replaces the cell's click listener, which forwards the cell view, its position
 * and its item to the listener given through setOnItemClickListener.
 */
package com.ralnonia.mcms.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralnonia.common.quickadapter.recyclerView.HelperAdapter;
import com.ralnonia.common.quickadapter.recyclerView.HelperViewHolder;
import com.ralnonia.common.view.NoDoubleClickListener;
import com.ralnonia.common.view.OnListItemClickListener;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.entity.HomeIconBean;

import java.util.List;

/**
 * Home grid cells: each shows its icon's drawable, looked up by the icon name, above its name, and
 * passes taps to the listener set on this adapter.
 */
public class MainGridAdapter extends HelperAdapter<HomeIconBean.IconMsgBean> {
    /**
     * Null until setOnItemClickListener is called, and taps are ignored while it stays null.
     */
    private OnListItemClickListener mOnItemClickListener = null;

    public MainGridAdapter(List<HomeIconBean.IconMsgBean> data, Context context, int... layoutId) {
        super(data, context, layoutId);
    }

    public void setOnItemClickListener(OnListItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void HelperBindData(HelperViewHolder viewHolder, final int position, final HomeIconBean.IconMsgBean item) {
        if (item != null) {
            viewHolder.setText(R.id.tv_grid_name, item.getName());
            ImageView icon = viewHolder.getView(R.id.iv_grid_icon);
            // Resources.getIdentifier returns 0 when no drawable has that name.
            icon.setImageResource(mContext.getResources().getIdentifier(item.getIcon(), "drawable", mContext.getPackageName()));
        }
        // Set outside the null check, so a cell with a null item still gets a listener and reports
        // a null item.
        viewHolder.getItemView().setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (mOnItemClickListener != null) {
                    // position and item are the ones from this bind, captured by the anonymous
                    // listener.
                    mOnItemClickListener.onItemClick(viewHolder.getItemView(), position, item);
                }
            }
        });
    }
}
