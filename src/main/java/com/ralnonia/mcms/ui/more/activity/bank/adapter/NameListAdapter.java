/*
 * Base of the bank picker adapters: a subclass supplies only getName, and this class counts rows,
 * inflates them and binds their text from the list it was given.
 */
package com.ralnonia.mcms.ui.more.activity.bank.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnonia.mcms.R;

import java.util.List;

/**
 * 选择弹框的列表，每行显示一项的名称。
 */
public abstract class NameListAdapter<T> extends BaseAdapter {
    /**
     * Kept as the very list passed in, not a copy, so later changes to it show once the adapter is
     * notified.
     */
    private List<T> list;
    private Context context;
    private int layoutId;

    /**
     * Package-private, so only subclasses in this package can create one.
     */
    NameListAdapter(List<T> list, Context context, int layoutId) {
        this.list = list;
        this.context = context;
        this.layoutId = layoutId;
    }

    abstract String getName(T item);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is given, so every layoutId passed in must hold a
        // TextView with id tv_name.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        TextView tvName = convertView.findViewById(R.id.tv_name);
        tvName.setText(getName(list.get(position)));
        return convertView;
    }
}
