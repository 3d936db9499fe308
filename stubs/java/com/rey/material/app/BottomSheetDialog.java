// Stand-in for the rey5137 Material library (com.rey.material), written for this app from the app's calls.
package com.rey.material.app;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * A full-width dialog pinned to the bottom of the screen whose content slides up when shown.
 */
public class BottomSheetDialog extends Dialog {
    private static final long SLIDE_DURATION = 250;

    private View mContentView;

    public BottomSheetDialog(Context context, int style) {
        super(context, style);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BottomSheetDialog contentView(View view) {
        mContentView = view;
        setContentView(view);
        return this;
    }

    /**
     * Only showing is animated in this stub, and dismiss closes the sheet at once, whereas the
     * library's BottomSheetDialog also slides the sheet down when dismissed.
     */
    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mContentView != null) {
            Animation slideUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            slideUp.setDuration(SLIDE_DURATION);
            mContentView.startAnimation(slideUp);
        }
    }
}
