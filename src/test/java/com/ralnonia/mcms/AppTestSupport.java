/*
 * Helpers for Robolectric app tests. Screens run on the one main looper, which the tests idle by
 * hand, while the Backend answers on its own threads. waitFor and settle bridge the two by idling,
 * checking and sleeping briefly in bounded loops. backend() clears static state that outlives a
 * test, and the navigation helpers drive real screens from login to the main tabs. settle ends
 * each test by letting answers arrive and cancelling countdown timers.
 */
package com.ralnonia.mcms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import butterknife.internal.DebouncingOnClickListener;

import com.ralnonia.mcms.backend.Backend;
import com.ralnonia.mcms.ui.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

/**
 * Test support: the backend stand-in on a fresh copy of its data, and a bounded wait for results
 * that come back through the main looper.
 */
public final class AppTestSupport {
    /**
     * Private constructor, because the class has only static helpers.
     */
    private AppTestSupport() {
    }

    public static Backend backend() {
        // ButterKnife's click debounce is a static switch that a posted task turns back on; a task
        // that an earlier test left in the looper never runs, so it is turned on here.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The target is null because the field is static.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // FileProvider keeps the storage root it first saw in a static cache; each test has its own.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // reset restores the Backend's data, so one test's changes do not carry over into the
        // next.
        Backend backend = Backend.start();
        backend.reset();
        return backend;
    }

    /** External storage mounted, with free space, as on a phone. */
    public static void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 100000 blocks, all free and available, for both roots, so StatFs queries on
        // either root report free space.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
    }

    /** Starts the app's launcher screen, LoginActivity. */
    public static LoginActivity startLogin() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Types the name and password on the login screen and taps 登录. */
    public static void typeLogin(LoginActivity login, String name, String password) {
        // Idles first so the login screen finishes its posted set-up before the fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.edt_username)).setText(name);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        // performClick runs the click handler at once; the login answer arrives later through the
        // main looper.
        login.findViewById(R.id.btn_login).performClick();
    }

    /** The next screen the activity starts, waiting for it. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // The lambda stores the intent in an array because it cannot assign a local variable.
        // getNextStartedActivity removes the intent it returns, so it must be kept the first time
        // it is non-null.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Logs the seeded merchant in through the login screen and opens the main tabs it starts. */
    public static MainTabActivity loginToMain() {
        LoginActivity login = startLogin();
        typeLogin(login, "13800000001", "123456");
        Intent main = nextStarted(login);
        // Starting with the intent login produced gives MainTabActivity the extras login put into
        // it.
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the bottom tab at the index on the main tabs. */
    public static void tapTab(MainTabActivity main, int index) {
        // index is the child's position within pagerBottomTabLayout.
        main.pagerBottomTabLayout.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view under root that is of the class and, for a TextView, shows the text. */
    public static <T extends View> T find(View root, Class<T> cls, String text) {
        // Searches depth-first with the parent before its children, so the outermost match wins.
        // text is cast to TextView only when it is non-null, so pass text only for TextView
        // classes.
        if (cls.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the item of the name on Home's first grid once the grid shows it. */
    public static void tapHomeGrid(MainTabActivity main, String name) {
        RecyclerView grid = main.findViewById(R.id.rv_main);
        // The grid fills only after its data arrives, so the item is waited for rather than
        // assumed to be there.
        waitFor(() -> find(grid, TextView.class, name) != null);
        ((View) find(grid, TextView.class, name).getParent()).performClick();
    }

    /** Asserts that the countdown's Timer was cancelled: it takes no more tasks. */
    public static void assertCancelled(Timer timer) {
        try {
            // Timer.schedule throws IllegalStateException once the timer has been cancelled, which
            // is the passing case.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 60000);
        } catch (IllegalStateException cancelled) {
            return;
        }
        // Cancels the probe's timer so no live timer thread is left behind.
        timer.cancel();
        throw new AssertionError("the countdown's Timer still runs");
    }

    /** Presses back on the screen and gives the status it passed to System.exit, or -1. */
    public static int exitStatusOfBack(Activity activity) {
        SecurityManager previous = System.getSecurityManager();
        int[] status = {-1};
        // Permits every other check but turns System.exit into an exception after recording the
        // code, so the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            activity.onBackPressed();
        } catch (SecurityException expected) {
            // the exit was stopped here
        } finally {
            // Restored in finally, so later code runs under the previous manager even if back
            // throws something else.
            System.setSecurityManager(previous);
        }
        // -1 means back did not call System.exit.
        return status[0];
    }

    /**
     * Lets the requests a test left running answer while its screens are still there, and stops the
     * SMS-code countdowns of its screens: else their results and ticks reach the main looper during
     * the next test's set-up. Call it in @After.
     */
    public static void settle() {
        Backend backend = Backend.start();
        // Waits for about five idle checks in a row, roughly 100 ms with no request in progress,
        // but never longer than 5 seconds in all.
        long end = System.currentTimeMillis() + 5000;
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < end) {
            sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // Any busy reading starts the quiet count again from zero.
            quiet = backend.busy() ? 0 : quiet + 1;
        }
        // Looks at activities in every lifecycle stage, destroyed ones included, since their
        // timers can still tick.
        for (Stage stage : Stage.values()) {
            for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                for (Field field : activity.getClass().getDeclaredFields()) {
                    // Only fields declared on the activity's own class whose type is exactly Timer
                    // are found; superclass fields and subclass types are not.
                    if (field.getType() == Timer.class) {
                        ReflectionHelpers.<Timer>getField(activity, field.getName()).cancel();
                    }
                }
            }
        }
        // A last idle runs whatever the final answers or timer ticks had already posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        // Allows 10 seconds in all; each round idles the looper so posted results become visible,
        // then sleeps 10 ms to give the Backend threads time to answer.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a final check always follows the
            // last idle before the timeout.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            sleep(10);
        }
    }
}
