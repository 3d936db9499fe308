/*
 * Logs in, then walks the bottom tabs and checks which fragment class the frame layout holds after
 * each tap.
 */
package com.ralnonia.mcms;

import static org.junit.Assert.assertEquals;

import com.ralnonia.mcms.ui.bill.SearchBillFrag;
import com.ralnonia.mcms.ui.home.HomeFrag;
import com.ralnonia.mcms.ui.more.MoreFrag;
import com.ralnonia.mcms.ui.trade.SearchTradeFrag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The bottom tabs switch Home / Trades / Bills / Mine.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest extends AppTestCase {
    @Test
    public void bottomTabsSwitchFragments() {
        MainTabActivity main = AppTestSupport.loginToMain();
        Class<?>[] shown = {HomeFrag.class, SearchTradeFrag.class, SearchBillFrag.class, MoreFrag.class, HomeFrag.class};
        // Step 0 taps nothing and checks the fragment shown right after login; the final tap of 0
        // checks that Home comes back.
        int[] taps = {0, 1, 2, 3, 0};
        for (int i = 0; i < taps.length; i++) {
            if (i > 0) {
                AppTestSupport.tapTab(main, taps[i]);
            }
            // The fragment may be committed after the tap, so the wait comes before the class
            // check.
            AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) != null);
            assertEquals(shown[i], main.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getClass());
        }
    }
}
