/*
 * Small file-system helpers: checking and creating folders and files, copying a stream into a
 * file, and turning a picked picture's Uri into a file path. The static helpers need no object,
 * and the instance methods keep no state. getPath chooses a route by Uri scheme and document
 * provider. Media-store and content Uris end in a query of the data column through getDataColumn.
 */
package com.ralnonia.mcms.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for the download folder and for picked pictures.
 */
public class FileUtils {

    /**
     * True only for an existing directory; a regular file at that path gives false.
     */
    public boolean isFileDirExist(String dir) {
        return new File(dir).isDirectory();
    }

    /**
     * True for any existing entry, whether file or directory.
     */
    public boolean isFileExist(String dir, String fileName) {
        return new File(dir, fileName).exists();
    }

    /**
     * Writes input into dir/fileName, creating dir if needed. Returns the file, or null when
     * writing fails.
     */
    public File write2SDFromInput(String dir, String fileName, InputStream input) {
        // The folder's creation is not checked here; if the folder is missing, opening the stream
        // throws and the method returns null.
        createSDDir(dir);
        File file = new File(dir, fileName);
        OutputStream output = null;
        try {
            output = new FileOutputStream(file);
            // Copies in 4 KB chunks until read returns -1 at end of stream. The input is never
            // closed here, so the caller keeps ownership of it.
            byte[] buffer = new byte[4 * 1024];
            int len;
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            output.flush();
            // The finally block still closes the output before the file is handed back.
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes the file at path if there is one.
     */
    public static void delFile(String path) {
        File file = new File(path);
        // isFile skips directories and missing paths; the result of delete is ignored.
        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * Creates the folder and any missing parents.
     */
    public static File createSDDir(String dir) {
        File file = new File(dir);
        // mkdirs also creates missing parents, but its result is ignored, so the returned File may
        // not exist.
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Creates an empty file at path if none is there.
     */
    public static File createSDFile(String path) throws IOException {
        File file = new File(path);
        // createNewFile returns false without error when the file already exists, so an existing
        // file is left as it is and returned.
        file.createNewFile();
        return file;
    }

    /**
     * Turns a picked picture's Uri (file, media store, document) into a file path, or null
     * when it cannot be resolved.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids have the form "type:rest", with the type in split[0]. An id without ":"
            // gives a one-element array, and the length checks below then fall through to null.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // "primary:DCIM/x.jpg" is relative to the primary external storage.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // "image:123" is row 123 of the media store images.
                if ("image".equals(split[0]) && split.length > 1) {
                    Uri contentUri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(split[1]));
                    return getDataColumn(context, contentUri);
                }
            }
            // Other providers, and other id types from these two providers, are not resolved.
            return null;
        }
        // Plain content Uris that are not documents go straight to the data-column query.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri) {
        // Queries only the DATA column, the stored file path, and reads it from the first row.
        String column = MediaStore.Images.Media.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            // A null cursor, an empty cursor or any exception, including a missing column, yields
            // null, and the cursor is closed in every case.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
