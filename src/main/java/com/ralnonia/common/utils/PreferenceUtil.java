/*
 * Wraps one SharedPreferences file; getInstance builds a new wrapper on every call, and the
 * application context is used so that no Activity is held.
 */
package com.ralnonia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings, kept in one SharedPreferences file.
 */
public class PreferenceUtil {
    private static final String FILE_NAME = "mcms_preference";
    private SharedPreferences mPreferences;

    private PreferenceUtil(Context context) {
        // MODE_PRIVATE keeps the file readable by this app only.
        mPreferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceUtil getInstance(Context context) {
        return new PreferenceUtil(context);
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    /** The same read in the form that takes a context first. */
    public String getString(Context context, String key, String defValue) {
        return getString(key, defValue);
    }

    public void saveString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read made right
        // after it already sees the new value.
        mPreferences.edit().putString(key, value).apply();
    }
}
