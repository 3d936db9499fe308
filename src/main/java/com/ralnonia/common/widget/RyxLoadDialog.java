/*
 * Keeps one loading dialog in a static field and rebuilds it only when a different context asks,
 * comparing contexts by reference; a reused instance keeps the last message set on it.
 */
package com.ralnonia.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.ralnonia.mcms.R;

/**
 * Loading dialog: a spinner over a message. One instance is kept and reused while the same
 * context asks for it.
 */
public class RyxLoadDialog extends Dialog {
    private static RyxLoadDialog instance;

    protected final Context mOwner;
    protected final TextView mTvMsg;

    protected RyxLoadDialog(Context context) {
        super(context);
        mOwner = context;
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ryx_load_dialog);
        // Found once here; setMessage and subclasses write through this field.
        mTvMsg = findViewById(R.id.tv_ryx_load_msg);
    }

    public static RyxLoadDialog getInstance(Context context) {
        // Identity comparison: an equal but different context object still gets a new dialog.
        if (instance == null || instance.mOwner != context) {
            instance = new RyxLoadDialog(context);
        }
        return instance;
    }

    public void setMessage(String message) {
        mTvMsg.setText(message);
    }
}
