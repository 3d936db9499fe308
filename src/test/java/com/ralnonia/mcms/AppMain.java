/*
 * Runs the app once, start to finish, on the JVM. It starts the Backend, asks the package manager
 * for the launcher activity and drives that activity through its start-up with Robolectric, then
 * runs the work it queued on the main looper. The screen is then read in two ways: a walk of the
 * view tree for visible texts, and a draw of the decor view into a bitmap saved as PNG. This lets
 * the first screen be checked without a device.
 */
package com.ralnonia.mcms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnonia.mcms.backend.Backend;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the backend stand-in, points the app at it and launches the manifest's launcher
 * activity in Robolectric; prints the texts on screen and writes target/start.png.
 * Run with: mvn -q test -Dtest=AppMain
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppMain {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        System.out.println("backend stand-in at " + backend.baseUrl());
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // getLaunchIntentForPackage reads the manifest's launcher entry; without one it returns
        // null and the next line throws.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the decor view is laid out before it is read or drawn.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // Runs the tasks the activity posted during start-up before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("started " + cls.getSimpleName() + "; on screen:");
        printTexts(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; in NATIVE graphics mode Robolectric
        // draws real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Invisible and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, so empty input fields still show their prompt.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
