/*
 * Binds a list owned by the caller to rows: onCreateViewHolder inflates the layout chosen by
 * viewType, and onBindViewHolder sets the row click listener before calling HelperBindData. The
 * list is held by reference, so changes made by the caller or through clear show once a notify
 * call runs.
 */
package com.ralnonia.common.quickadapter.recyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnonia.common.view.OnListItemClickListener;

import java.util.List;

/**
 * RecyclerView adapter over a list of items. Subclasses fill each row in HelperBindData; a row
 * tap reports (row, position, item) to the listener set with setOnItemClickListener.
 */
public abstract class HelperAdapter<T> extends RecyclerView.Adapter<HelperViewHolder> {
    protected Context mContext;
    protected List<T> mList;
    /**
     * Indexed by view type; the default getItemViewType is 0, so only the first id is used unless
     * a subclass returns other types within this array.
     */
    private int[] mLayoutIds;
    private OnListItemClickListener mOnItemClickListener;

    /**
     * data is stored, not copied, so the adapter and the caller share one list.
     */
    public HelperAdapter(List<T> data, Context context, int... layoutIds) {
        this.mList = data;
        this.mContext = context;
        this.mLayoutIds = layoutIds;
    }

    public void setOnItemClickListener(OnListItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Empties the list and refreshes the rows.
     */
    public void clear() {
        // This empties the caller's list as well, since it is the same object.
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public HelperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // gives the row its layout params.
        View view = LayoutInflater.from(mContext).inflate(mLayoutIds[viewType], parent, false);
        return new HelperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HelperViewHolder holder, final int position) {
        // The item is read once here, so a click reports the item that was bound at this position.
        final T item = mList.get(position);
        // Set before HelperBindData, so a subclass may replace it with its own row listener.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // taps.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position, item);
                }
            }
        });
        HelperBindData(holder, position, item);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mList == null ? 0 : mList.size();
    }

    protected abstract void HelperBindData(HelperViewHolder viewHolder, int position, T item);
}
