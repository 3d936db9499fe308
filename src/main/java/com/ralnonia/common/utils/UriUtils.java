/*
 * Picks a Uri scheme for a file depending on the Android version.
 */
package com.ralnonia.common.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Builds Uris for local files that can be handed to other apps.
 */
public class UriUtils {
    /**
     * Must equal the authority of the FileProvider declared in the manifest, or getUriForFile
     * fails.
     */
    private static final String AUTHORITY = "com.ralnonia.mcms.fileProvider";

    /**
     * A FileProvider content Uri on Android N and later, where file:// Uris may not leave the
     * app; a plain file Uri before that.
     */
    public static Uri fromFile(File file, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The file must lie under a path that the provider's configuration shares, or this
            // call throws.
            return FileProvider.getUriForFile(context, AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }
}
