// Stand-in for the lcodecore TwinklingRefreshLayout library (com.lcodecore.tkrefreshlayout), written for this app from the app's calls.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Pull-to-refresh and load-more container around one scrolling child. Dragging down while the
 * child is at its top, or up while it is at its bottom, moves the child with the finger and shows
 * a spinner; releasing past the trigger distance keeps the spinner and calls onRefresh or
 * onLoadMore, until finishRefreshing() or finishLoadmore() slides the child back.
 */
public class TwinklingRefreshLayout extends FrameLayout {
    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;
    private static final int TRIGGER_DP = 64;
    private static final int MAX_PULL_DP = 120;
    private static final int SPINNER_DP = 36;
    private static final float DRAG_RATE = 0.5f;

    private final int mTouchSlop;
    private final int mTriggerDistance;
    private final int mMaxPull;
    /**
     * Header and footer are plain platform ProgressBar spinners, unlike the library, which draws
     * its own header and footer views and lets the app swap them with setHeaderView and
     * setBottomView.
     */
    private final ProgressBar mHeader;
    private final ProgressBar mFooter;
    private RefreshListenerAdapter mListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mDownY;
    private int mDragState = DRAG_NONE;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (TRIGGER_DP * density);
        mMaxPull = (int) (MAX_PULL_DP * density);
        int spinnerSize = (int) (SPINNER_DP * density);
        int spinnerMargin = (mTriggerDistance - spinnerSize) / 2;
        mHeader = addSpinner(context, spinnerSize, Gravity.TOP | Gravity.CENTER_HORIZONTAL, spinnerMargin);
        mFooter = addSpinner(context, spinnerSize, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, spinnerMargin);
    }

    private ProgressBar addSpinner(Context context, int size, int gravity, int margin) {
        ProgressBar spinner = new ProgressBar(context);
        LayoutParams params = new LayoutParams(size, size, gravity);
        params.topMargin = margin;
        params.bottomMargin = margin;
        spinner.setVisibility(GONE);
        addView(spinner, params);
        return spinner;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    /**
     * Ends a refresh: hides the top spinner and slides the child back.
     */
    public void finishRefreshing() {
        mRefreshing = false;
        settle();
    }

    /**
     * Ends a load-more: hides the bottom spinner and slides the child back.
     */
    public void finishLoadmore() {
        mLoadingMore = false;
        settle();
    }

    /** The child the app put in this layout (the spinners are ours). */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    private boolean isBusy() {
        return mRefreshing || mLoadingMore;
    }

    private int dragStateFor(float dy, View content) {
        if (dy > mTouchSlop && mEnableRefresh && !content.canScrollVertically(-1)) {
            return DRAG_DOWN;
        }
        if (dy < -mTouchSlop && mEnableLoadmore && !content.canScrollVertically(1)) {
            return DRAG_UP;
        }
        return DRAG_NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (content == null || isBusy()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragState = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragState == DRAG_NONE) {
                    mDragState = dragStateFor(ev.getY() - mDownY, content);
                }
                break;
            default:
                break;
        }
        return mDragState != DRAG_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (content == null || isBusy()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragState = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (mDragState == DRAG_NONE) {
                    mDragState = dragStateFor(dy, content);
                }
                if (mDragState == DRAG_DOWN) {
                    content.setTranslationY(Math.max(0, Math.min(mMaxPull, dy * DRAG_RATE)));
                    mHeader.setVisibility(VISIBLE);
                } else if (mDragState == DRAG_UP) {
                    content.setTranslationY(Math.min(0, Math.max(-mMaxPull, dy * DRAG_RATE)));
                    mFooter.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release(content, ev.getActionMasked() == MotionEvent.ACTION_UP);
                return true;
            default:
                return true;
        }
    }

    /** Starts the refresh or load-more the pull reached, or springs back if it fell short. */
    private void release(View content, boolean lifted) {
        float offset = content.getTranslationY();
        int state = mDragState;
        mDragState = DRAG_NONE;
        if (lifted && state == DRAG_DOWN && offset >= mTriggerDistance) {
            mRefreshing = true;
            content.animate().translationY(mTriggerDistance);
            // Only onRefresh and onLoadMore reach the listener; the library also reports pull
            // progress and finishing, through callbacks such as onPullingDown and onFinishRefresh.
            if (mListener != null) {
                mListener.onRefresh(this);
            }
        } else if (lifted && state == DRAG_UP && -offset >= mTriggerDistance) {
            mLoadingMore = true;
            content.animate().translationY(-mTriggerDistance);
            if (mListener != null) {
                mListener.onLoadMore(this);
            }
        } else {
            settle();
        }
    }

    /** Hides the spinner of whatever is no longer running and slides the child to rest. */
    private void settle() {
        if (!mRefreshing) {
            mHeader.setVisibility(GONE);
        }
        if (!mLoadingMore) {
            mFooter.setVisibility(GONE);
        }
        View content = getContent();
        if (content != null && !isBusy()) {
            content.animate().translationY(0);
        }
    }
}
