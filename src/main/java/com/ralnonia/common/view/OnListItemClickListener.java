/*
 * HelperAdapter calls this from each row's click listener; data is untyped, so receivers cast it.
 */
package com.ralnonia.common.view;

import android.view.View;

/**
 * Receives a tap on a list row: the row view, its position and the item bound to it.
 */
public interface OnListItemClickListener {
    void onItemClick(View view, int position, Object data);
}
