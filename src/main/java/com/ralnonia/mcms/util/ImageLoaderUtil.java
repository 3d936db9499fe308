/*
 * Checks only the storage state; storage mounted read-only reports a different state, so it counts
 * as unavailable.
 */
package com.ralnonia.mcms.util;

import android.os.Environment;

/**
 * Storage check made before taking a photo.
 */
public class ImageLoaderUtil {

    /**
     * True when external storage is mounted, so the camera has somewhere to write the photo.
     */
    public static boolean avaiableSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
