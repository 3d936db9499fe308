/*
 * Adds cancel and text-size settings to the loading dialog and keeps its own static instance,
 * separate from RyxLoadDialog's, so the two getInstance methods never return the same dialog for a
 * context.
 */
package com.ralnonia.common.widget;

import android.content.Context;
import android.util.TypedValue;

/**
 * Loading dialog whose message size and cancelling can be set, e.g. for download progress. One
 * instance is kept and reused while the same context asks for it.
 */
public class RyxLoadDialogBuilder extends RyxLoadDialog {
    private static RyxLoadDialogBuilder instance;

    private RyxLoadDialogBuilder(Context context) {
        super(context);
    }

    public static RyxLoadDialogBuilder getInstance(Context context) {
        if (instance == null || instance.mOwner != context) {
            instance = new RyxLoadDialogBuilder(context);
        }
        return instance;
    }

    /**
     * Whether Back or a touch outside closes the dialog.
     */
    public void isCancel(boolean cancel) {
        // Both flags are set together, so Back and a touch outside always behave alike.
        setCancelable(cancel);
        setCanceledOnTouchOutside(cancel);
    }

    /**
     * Message text size in pixels.
     */
    public void setTvMsgSize(float size) {
        // The size is in pixels, not sp, so a value from Resources.getDimension can be passed as
        // it is.
        mTvMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
