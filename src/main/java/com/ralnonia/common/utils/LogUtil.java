/*
 * Thin wrappers over Log.d with a fixed tag, and over a short Toast.
 */
package com.ralnonia.common.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Log and toast helpers.
 */
public class LogUtil {
    private static final String TAG = "mcms";

    public static void showLog(String msg) {
        showLog(TAG, msg);
    }

    public static void showLog(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", because Log does not accept a
        // null message.
        Log.d(tag, String.valueOf(msg));
    }

    public static void showToast(Context context, String msg) {
        // Must run on a thread with a Looper, normally the main thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
