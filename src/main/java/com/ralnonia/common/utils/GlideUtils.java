/*
 * Wraps one Glide request so that every screen shows the same loading and failure pictures; the
 * single instance holds no state.
 */
package com.ralnonia.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralnonia.mcms.R;

/**
 * Image loading through Glide.
 */
public class GlideUtils {
    private static final GlideUtils INSTANCE = new GlideUtils();

    public static GlideUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Loads url into view, showing the loading picture meanwhile and the failure picture on error.
     */
    public void loadHaveImg(Context context, String url, ImageView view) {
        // Glide.with ties the request to the lifecycle of the context, and into replaces any
        // earlier request on the same view, which matters when list rows are reused.
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.loading)
                .error(R.drawable.loading_fail)
                .into(view);
    }
}
