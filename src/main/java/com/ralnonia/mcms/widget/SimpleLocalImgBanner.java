/*
 * Pages through a list of local drawable ids in a ViewPager, creating one ImageView per page on
 * demand. A single Runnable on a main-thread Handler moves one page forward and posts itself
 * again, so paging continues until the view is detached. startScroll removes any pending copy
 * first, so only one loop ever runs.
 */
package com.ralnonia.mcms.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnonia.common.view.OnListItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of local drawables shown one page at a time; startScroll() moves to the next picture
 * every SCROLL_INTERVAL ms and wraps from the last back to the first.
 */
public class SimpleLocalImgBanner extends ViewPager {
    private static final long SCROLL_INTERVAL = 3000;

    /**
     * Shared by the adapter and the scroll task; setSource replaces its contents as a whole.
     */
    private final List<Integer> source = new ArrayList<>();
    private OnListItemClickListener clickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one picture there is nothing to page through, but the task still
            // reposts itself, so paging begins once setSource supplies more pictures.
            if (source.size() > 1) {
                // Wraps with modulo: with 3 pictures, page 2 moves to (2 + 1) % 3 = 0.
                setCurrentItem((getCurrentItem() + 1) % source.size(), true);
            }
            handler.postDelayed(this, SCROLL_INTERVAL);
        }
    };

    public SimpleLocalImgBanner(Context context) {
        super(context);
    }

    public SimpleLocalImgBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows these drawable ids, in order, starting from the first.
     */
    public SimpleLocalImgBanner setSource(List<Integer> drawableIds) {
        source.clear();
        source.addAll(drawableIds);
        // A new adapter each time makes the pager drop its old pages and start again at position
        // 0.
        setAdapter(new ImgAdapter());
        return this;
    }

    /**
     * Tapping a picture tells the listener its position and drawable id.
     */
    public void setOnItemClickListener(OnListItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * Starts (or restarts) the automatic paging.
     */
    public void startScroll() {
        // Removing first means repeated calls never leave two loops that page twice as fast.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, SCROLL_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the repost loop so a detached banner no longer posts to the handler; after
        // re-attaching, startScroll must be called again.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    private class ImgAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return source.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(source.get(position));
            // position is fixed per page, while the drawable id is looked up from source at the
            // moment of the tap.
            imageView.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onItemClick(v, position, source.get(position));
                }
            });
            // instantiateItem must add the view to the container itself and return it as the key
            // that isViewFromObject compares against.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
