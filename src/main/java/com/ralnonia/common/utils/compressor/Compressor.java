/*
 * Compresses an image file in two steps: decodeSampledBitmap reads the bounds, decodes at a
 * reduced sample size and scales the result to fit, then compressToFile writes it as a JPEG at
 * QUALITY into cache/images. The copy takes the input's file name, so a later picture with the
 * same name overwrites the earlier copy. Decode and folder failures are raised as IOException.
 */
package com.ralnonia.common.utils.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picture before upload: decodes it at most MAX_WIDTH x MAX_HEIGHT and writes it
 * as a JPEG of the same name into the app's cache folder.
 */
public class Compressor {
    private static final int MAX_WIDTH = 612;
    private static final int MAX_HEIGHT = 816;
    private static final int QUALITY = 80;

    private final String destinationDirectoryPath;

    public Compressor(Context context) {
        // The cache folder is private to the app, and the system may clear it.
        destinationDirectoryPath = context.getCacheDir().getPath() + File.separator + "images";
    }

    /**
     * Returns the compressed copy of imageFile; the original file is left as it is.
     */
    public File compressToFile(File imageFile) throws IOException {
        Bitmap bitmap = decodeSampledBitmap(imageFile);
        // A null bitmap means the file is missing, has no size, or is not an image the platform
        // can decode.
        if (bitmap == null) {
            throw new IOException("Cannot decode " + imageFile.getPath());
        }
        File dir = new File(destinationDirectoryPath);
        // mkdirs also creates missing parents; the exists check comes first because mkdirs returns
        // false for a folder that is already there.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + destinationDirectoryPath);
        }
        File result = new File(dir, imageFile.getName());
        FileOutputStream out = new FileOutputStream(result);
        try {
            // JPEG keeps no transparency, so transparent areas do not survive.
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            out.flush();
        } finally {
            // Runs even when compress throws, so the stream is closed and the bitmap's memory is
            // freed either way.
            out.close();
            bitmap.recycle();
        }
        return result;
    }

    /**
     * Decodes with a power-of-two sample size, then scales down so that the picture fits in
     * MAX_WIDTH x MAX_HEIGHT keeping its aspect ratio.
     */
    private Bitmap decodeSampledBitmap(File imageFile) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }
        int inSampleSize = 1;
        // Doubles the sample size only while both halved sides still reach the limits, so the
        // decoded picture never drops below the box in both directions; for example, 4000x3000
        // stops at 2 because the next step's 750 is under 816, and decodes as 2000x1500.
        while (width / (inSampleSize * 2) >= MAX_WIDTH && height / (inSampleSize * 2) >= MAX_HEIGHT) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        // Continuing the example, min(612/2000, 816/1500) = 0.306, which gives 612x459.
        float scale = Math.min((float) MAX_WIDTH / bitmap.getWidth(), (float) MAX_HEIGHT / bitmap.getHeight());
        // A picture already inside the box is kept at its size and is never enlarged.
        if (scale >= 1f) {
            return bitmap;
        }
        // max(1, ...) keeps a very thin picture at least one pixel wide or high.
        int newWidth = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int newHeight = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        // createScaledBitmap may return the same object when the size is unchanged, and recycling
        // it then would destroy the result.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
