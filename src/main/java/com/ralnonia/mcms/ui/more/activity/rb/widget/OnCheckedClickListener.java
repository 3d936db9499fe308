/*
 * Callback interface that hands the clicked view, its position and a merchant data item to the
 * implementer.
 */
package com.ralnonia.mcms.ui.more.activity.rb.widget;

import android.view.View;

import com.ralnonia.mcms.entity.MerBean;

public interface OnCheckedClickListener<T> {
    void onCheckedResult(View view, int position, MerBean.DataBean data);
}
