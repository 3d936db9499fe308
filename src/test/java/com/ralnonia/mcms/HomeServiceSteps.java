/*
 * Helpers for the home-grid service screens under Robolectric: clicking a view and running the
 * main looper, reading a TextView, fetching a laid-out row, dragging a list up to load more, and
 * filling a photo slot from the camera or the gallery. Both photo helpers open the slot's bottom
 * sheet, catch the started intent with AppTestSupport.nextStarted, write a JPEG where the app will
 * read it, feed back an OK result and wait until the slot's ImageView holds a different drawable.
 * preparePhotos runs before either, so storage is mounted and the permissions are granted.
 */
package com.ralnonia.mcms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Steps on the home-grid service screens: lists that page, photos from camera or gallery. */
public final class HomeServiceSteps {
    private HomeServiceSteps() {
    }

    /** Storage mounted and the camera and storage permissions granted. */
    public static void preparePhotos() {
        AppTestSupport.mountStorage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the click posted before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The row at the adapter position, scrolled into view. */
    public static View rowAt(RecyclerView rows, int position) {
        // Scrolling and then idling lays the row out; without it findViewHolderForAdapterPosition
        // could give null for an off-screen position.
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls to the end and drags the list up past the load-more distance. */
    public static void pullUp(Activity activity, RecyclerView rows) {
        // Scrolling to the last item first puts the list at its end, where an upward drag asks for
        // more.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View layout = activity.findViewById(R.id.refreshLayout);
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The finger goes down at y 400, moves to 300 and then 100 and lifts at 100: a 300-pixel
        // upward drag at x 100, all events stamped with the same time.
        float[] ys = {400, 300, 100, 100};
        for (int i = 0; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], 100, ys[i], 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Camera: the slot's sheet, 拍照; the camera writes a large photo to EXTRA_OUTPUT and returns OK. */
    public static File takePhoto(Activity activity, int slot) throws Exception {
        click(activity, slot);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_photo).performClick();
        Intent camera = AppTestSupport.nextStarted(activity);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera intent's EXTRA_OUTPUT is where the app expects the picture, so the photo is
        // written through the content resolver to that URI before the result is delivered.
        writePhoto(activity.getContentResolver().openOutputStream(output));
        // The drawable is captured before the result, so the wait below notices any replacement,
        // not just a non-null one.
        Drawable before = ((ImageView) activity.findViewById(slot)).getDrawable();
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        AppTestSupport.waitFor(() -> ((ImageView) activity.findViewById(slot)).getDrawable() != before);
        // The returned file maps the URI path onto external storage by dropping its leading
        // /external/, so /external/x.jpg becomes x.jpg under the storage root.
        return new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length()));
    }

    /** Gallery: the slot's sheet, 从相册选择; a photo picked and confirmed in the preview. */
    public static File pickPhoto(Activity activity, int slot) throws Exception {
        click(activity, slot);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_open_file).performClick();
        Intent pick = AppTestSupport.nextStarted(activity);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Each slot gets its own file name, so two picks in one test do not overwrite each other.
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/picked" + slot + ".jpg");
        picture.getParentFile().mkdirs();
        writePhoto(new FileOutputStream(picture));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The idle lets the app show its preview dialog; the slot only changes once its confirm
        // button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        Drawable before = ((ImageView) activity.findViewById(slot)).getDrawable();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ryx_preview_positive).performClick();
        AppTestSupport.waitFor(() -> ((ImageView) activity.findViewById(slot)).getDrawable() != before);
        return picture;
    }

    private static void writePhoto(OutputStream out) throws Exception {
        // A 1600 by 1200 bitmap at JPEG quality 100 gives a large file; the stream is closed here,
        // so callers hand over one they no longer need.
        Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
    }
}
