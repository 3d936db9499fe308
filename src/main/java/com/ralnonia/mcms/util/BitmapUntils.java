/*
 * Draws whatever an ImageView currently shows onto a white background and saves it as a JPEG under
 * the storage root that HttpDownloader reports. It never throws. Every outcome comes back as a map
 * whose "result" message the caller can show, and a failed save leaves path and fileName empty.
 */
package com.ralnonia.mcms.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Saves pictures shown on screen to storage.
 */
public class BitmapUntils {

    /**
     * Saves the picture shown in imageView as a JPEG. name is "folder/fileName", e.g.
     * "mcms/PayQrCode", taken under HttpDownloader.getWPPath(). The map holds "path" (the folder),
     * "fileName" (without ".jpg") and "result" (the message for the user); path and fileName are
     * "" when saving failed.
     */
    public static Map<String, String> saveQrcodeAsFile(ImageView imageView, String name) {
        // path and fileName start empty, so every early return already reports them empty.
        Map<String, String> map = new HashMap<>();
        map.put("path", "");
        map.put("fileName", "");
        Drawable drawable = imageView.getDrawable();
        String root = HttpDownloader.getWPPath();
        // A missing drawable, or one without a positive intrinsic size, cannot size the bitmap, so
        // it is treated as not loaded.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            map.put("result", "二维码未加载，保存失败");
            return map;
        }
        if (root == null) {
            map.put("result", "存储空间不足，保存失败");
            return map;
        }
        // For "mcms/PayQrCode" the index is 4, so dir is root + "/mcms/" and fileName is
        // "PayQrCode". With no slash the index is -1, so dir is root plus a separator and fileName
        // is the whole name.
        int index = name.lastIndexOf('/');
        String dir = root + File.separator + name.substring(0, index + 1);
        String fileName = name.substring(index + 1);
        File folder = FileUtils.createSDDir(dir);

        // Sized to the drawable's intrinsic size, not the view's on-screen size, so the file keeps
        // the picture's own resolution.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // JPEG has no transparency, so the picture is drawn on white.
        canvas.drawColor(Color.WHITE);
        // The drawable is the one the view shows, so its bounds are put back after drawing.
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        drawable.setBounds(bounds);

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, fileName + ".jpg"));
            // Quality 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            map.put("path", folder.getPath());
            map.put("fileName", fileName);
            map.put("result", "二维码已保存到相册");
        } catch (IOException e) {
            e.printStackTrace();
            map.put("result", "保存失败");
        } finally {
            // Recycled on success and on failure alike, since this bitmap is a temporary copy that
            // nothing else holds.
            bitmap.recycle();
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return map;
    }
}
