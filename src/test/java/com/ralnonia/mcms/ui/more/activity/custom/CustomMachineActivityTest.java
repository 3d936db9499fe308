/*
 * Opens the custom-machine screen from the Mine tab and checks how its trades are grouped by
 * machine. setUp logs in and selects tab 3 before each test. open() takes the intent main started
 * and builds the activity by hand. One test checks the two expanded groups and their rows; the
 * other empties the trades and then breaks the saved login, expecting a toast each time.
 */
package com.ralnonia.mcms.ui.more.activity.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.ralnonia.common.utils.PreferenceUtil;
import com.ralnonia.mcms.AppTestCase;
import com.ralnonia.mcms.AppTestSupport;
import com.ralnonia.mcms.MainTabActivity;
import com.ralnonia.mcms.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The custom-machine trades as an expandable list, one open group per machine.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomMachineActivityTest extends AppTestCase {
    private MainTabActivity main;

    @Before
    public void setUp() {
        main = AppTestSupport.loginToMain();
        AppTestSupport.tapTab(main, 3);
    }

    private CustomMachineActivity open() {
        main.findViewById(R.id.tv_more_custom_machine).performClick();
        // Robolectric does not launch started activities on its own, so the intent is taken from
        // main and the activity is built and set up directly.
        return Robolectric.buildActivity(CustomMachineActivity.class, AppTestSupport.nextStarted(main)).setup().get();
    }

    /**
     * With both groups expanded, index 0 is the first machine's header and 1 to 3 are its trades.
     * Index 4 is the second header and 5 is its trade. Headers carry tv_machine_sn and trade rows
     * carry tv_tran_amt.
     */
    private static String text(ExpandableListView list, int index) {
        return ((TextView) list.getChildAt(index).findViewById(index == 0 || index == 4 ? R.id.tv_machine_sn : R.id.tv_tran_amt)).getText().toString();
    }

    @Test
    public void tradesAreGroupedByMachineAndOpen() {
        CustomMachineActivity activity = open();
        ExpandableListView list = activity.findViewById(R.id.expandable_list);
        // Six visible children means two headers plus four trades, laid out once the adapter
        // arrives.
        AppTestSupport.waitFor(() -> list.getExpandableListAdapter() != null && list.getChildCount() == 6);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertTrue(list.isGroupExpanded(0) && list.isGroupExpanded(1));
        assertEquals("机具SN：CM2019A0001", text(list, 0));
        assertEquals("128.00元", text(list, 1));
        assertEquals("2024-05-20 09:12:33", ((TextView) list.getChildAt(1).findViewById(R.id.tv_tran_time)).getText().toString());
        assertEquals("12.00元", text(list, 3));
        assertEquals("机具SN：CM2019A0002", text(list, 4));
        assertEquals("299.00元", text(list, 5));

        // Clicking an open group's header leaves it expanded.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        assertTrue(list.isGroupExpanded(0));
    }

    @Test
    public void noTradesToastsNoDataAndAFailureToastsRequestFailed() {
        // An empty trade array makes the screen toast and never set an adapter.
        backend.data().add("custMachineTrans", new JsonArray());
        CustomMachineActivity activity = open();
        AppTestSupport.waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((ExpandableListView) activity.findViewById(R.id.expandable_list)).getExpandableListAdapter());

        // Clearing the saved loginname makes the next load fail with a request-failed toast.
        PreferenceUtil.getInstance(main).saveString("loginname", "");
        open();
        AppTestSupport.waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
