/*
 * Sets layout managers on lists and keeps no state of its own, so init just returns a new instance
 * for call chaining. All the linear forms end in the same vertical LinearLayoutManager; the
 * refresh form also turns over-scroll off.
 */
package com.ralnonia.common.quickadapter.inter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Gives lists their layout manager: vertical lists and the home icon grids.
 */
public class RecyclerViewHelper {

    /**
     * Each call makes a new stateless helper, used as in
     * RecyclerViewHelper.init().setRVLinearLayout(context, list).
     */
    public static RecyclerViewHelper init() {
        return new RecyclerViewHelper();
    }

    /**
     * Lays the list out vertically.
     */
    public void setRVLinearLayout(Context context, RecyclerView recyclerView) {
        // reverseLayout is false, so item 0 is drawn at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Lays the list out vertically inside a pull-to-refresh layout. The list's own over-scroll
     * glow is turned off, as the refresh layout draws the pull effect itself.
     */
    public void setRVLinearLayout(Context context, RecyclerView recyclerView, TwinklingRefreshLayout refreshLayout) {
        setRVLinearLayout(context, recyclerView);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Lays an XRecyclerView out vertically.
     */
    public void setXRVLinearLayout(Context context, XRecyclerView recyclerView) {
        // An XRecyclerView is a RecyclerView here, so it gets exactly the same vertical manager.
        setRVLinearLayout(context, recyclerView);
    }

    /**
     * Lays the home icons out as a grid of spanCount columns.
     */
    public void setHomeRVGridLayout(Context context, RecyclerView recyclerView, int spanCount) {
        // spanCount must be at least 1, as GridLayoutManager rejects anything less; for example, 4
        // puts eight icons on two rows of four.
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
    }
}
