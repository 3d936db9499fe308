/*
 * Helper steps for the Mine tab: open logs in and taps tab 3, and tap clicks an entry, checks that
 * the started intent names the expected activity, and builds that activity from the same intent.
 */
package com.ralnonia.mcms.ui.more;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ralnonia.mcms.AppTestSupport;
import com.ralnonia.mcms.MainTabActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** Test steps on the Mine tab: log in, open the tab, tap an entry and build the screen it starts. */
public final class MineTab {
    private MineTab() {
    }

    public static MainTabActivity open() {
        MainTabActivity main = AppTestSupport.loginToMain();
        AppTestSupport.tapTab(main, 3);
        return main;
    }

    /**
     * Idles the main looper after the click, since the entry may start its screen through a posted
     * task.
     */
    public static <T extends Activity> T tap(Activity main, int entryId, Class<T> screen) {
        main.findViewById(entryId).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent intent = AppTestSupport.nextStarted(main);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
