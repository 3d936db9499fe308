// Stand-in for the jcodecraeer XRecyclerView library (com.jcodecraeer.xrecyclerview), written for this app from the app's calls.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView with switches for pull-to-refresh and load-more. The app turns both off and
 * never sets a loading listener, so it scrolls as a plain RecyclerView.
 */
public class XRecyclerView extends RecyclerView {
    /**
     * These flags are only stored; unlike XRecyclerView, this stub adds no refresh header or
     * load-more footer.
     */
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadingMoreEnabled = true;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
    }
}
