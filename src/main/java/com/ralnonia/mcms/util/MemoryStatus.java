/*
 * Reports free space and root paths for external and internal storage, measured with StatFs on the
 * chosen root. External free space is measured only after the mounted check, so callers get -1
 * rather than a StatFs call on absent storage.
 */
package com.ralnonia.mcms.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * Free space and root paths of external (SD card) and internal storage.
 */
public class MemoryStatus {
    private static final long ERROR = -1;

    /**
     * True when external storage is mounted and writable.
     */
    public static boolean externalMemoryAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Free bytes on external storage, or -1 when it is not mounted.
     */
    public static long getAvailableExternalMemorySize() {
        if (!externalMemoryAvailable()) {
            return ERROR;
        }
        return availableBytes(Environment.getExternalStorageDirectory().getPath());
    }

    /**
     * Free bytes on the internal data partition.
     */
    public static long getAvailableInternalMemorySize() {
        return availableBytes(Environment.getDataDirectory().getPath());
    }

    public static String getExternalDataPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static String getInternalDataPath() {
        return Environment.getDataDirectory().getPath();
    }

    private static long availableBytes(String path) {
        StatFs stat = new StatFs(path);
        // Free bytes are available blocks times block size, both as longs; for example, 100000
        // blocks of 4096 bytes give 409600000. Only blocks available to the app are counted.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }
}
