/*
 * Reads the display metrics of the context's resources; they follow the current configuration, so
 * width and height swap when the screen rotates.
 */
package com.ralnonia.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size of the device.
 */
public class PhoneinfoUtils {

    /**
     * Screen width in pixels.
     */
    public static int getWindowsWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public static int getWindowsHight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
