/*
 * Tests changing a terminal's industry (MCC): pick a terminal from a paged dialog, change or
 * restore its industry, look a terminal up by SN, and reset the screen. setUp logs in, opens the
 * Mine tab and builds ChangeMccAct from the intent its entry starts. The helpers idle the main
 * looper around clicks and scroll RecyclerViews so view holders exist before rows are read.
 * Results are checked on screen and in the backend's stored terminals.
 */
package com.ralnonia.mcms.ui.mcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralnonia.mcms.AppTestCase;
import com.ralnonia.mcms.AppTestSupport;
import com.ralnonia.mcms.MainTabActivity;
import com.ralnonia.mcms.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Changing a terminal's industry (MCC), restoring it, the SN check and reset.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeMccActTest extends AppTestCase {
    /**
     * Rebuilt in every setUp, so no test sees another's selection.
     */
    private ChangeMccAct act;

    @Before
    public void setUp() {
        MainTabActivity main = AppTestSupport.loginToMain();
        AppTestSupport.tapTab(main, 3);
        main.findViewById(R.id.tv_more_change_mcc).performClick();
        // The screen is built from the intent the Mine entry started, so it gets that entry's
        // extras.
        act = Robolectric.buildActivity(ChangeMccAct.class, AppTestSupport.nextStarted(main)).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView industries() {
        return act.findViewById(R.id.recyclerview);
    }

    /**
     * Scrolls row by row because only rows that are laid out have a view holder; a name that
     * matches no row fails the test.
     */
    private View industry(String name) {
        RecyclerView list = industries();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            // Returns null for a position that is not laid out, which is why the scroll and idle
            // come first.
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.tv_mcc_name)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no industry " + name);
    }

    /**
     * The current-industry mark is a separate view on the row that is visible only on the
     * terminal's current MCC.
     */
    private boolean current(String name) {
        return industry(name).findViewById(R.id.tv_current_mcc).getVisibility() == View.VISIBLE;
    }

    /**
     * Idling before the click lets pending layout and dialogs settle; idling after runs what the
     * click posted.
     */
    private void tap(int id) {
        idle();
        act.findViewById(id).performClick();
        idle();
    }

    private JsonObject terminal(String termId) {
        return backend.find("terminals", "termId", termId);
    }

    /** Opens the terminal picker and waits for its first page. */
    private RecyclerView picker() {
        tap(R.id.tv_machine_select);
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview_dialog);
        // A first page holds 10 terminals, so 10 rows marks that page as loaded.
        AppTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 10);
        return rows;
    }

    private static void pick(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        idle();
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Scrolls the picker to its end and pulls it up past the trigger, as a finger does. */
    private static void pullUp(RecyclerView rows) {
        // Load-more fires only with the list at its end, so it scrolls to the last row first.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        idle();
        // The touch events go to the list's parent, which is the layout that handles the pull-up
        // gesture.
        View layout = (View) rows.getParent();
        long t = SystemClock.uptimeMillis();
        // The finger moves from y 300 up to y 20, 280 pixels in total, with events 10 ms apart
        // starting at the current uptime.
        float[] ys = {300, 280, 150, 20};
        for (int i = 0; i < ys.length; i++) {
            // The first point is a press, the last a release and those between are moves.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 100, ys[i], 0));
        }
        idle();
    }

    private static void positive(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void pickingATerminalAndAnIndustryChangesIt() {
        TextView tip = act.findViewById(R.id.tv_shop_tip);
        AppTestSupport.waitFor(() -> industries().getAdapter().getItemCount() == 5
                && tip.getText().toString().startsWith("温馨提示"));
        assertEquals("898310058120001", ((TextView) act.findViewById(R.id.tv_merchant_id)).getText().toString());

        RecyclerView rows = picker();
        pick(rows, 0);
        assertEquals("10000001", ((TextView) act.findViewById(R.id.tv_machine_select)).getText().toString());
        // Terminal 10000001, at position 0, currently has the supermarket industry, and with no
        // change made the restore button stays hidden.
        assertTrue(current("超市、便利店"));
        assertEquals(View.GONE, act.findViewById(R.id.btn_return).getVisibility());

        // Tapping an industry first asks for confirmation; only the positive button sends the
        // change.
        industry("餐馆、餐厅").performClick();
        idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的行业将变更为\"餐馆、餐厅\"", shadowOf(confirm).getMessage().toString());
        positive(confirm);
        // The result dialog replaces the confirm dialog once the server answers, so the wait is
        // for a different latest dialog.
        AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("终端10000001的行业已变更为“餐馆、餐厅”", shadowOf(done).getMessage().toString());
        positive(done);
        assertTrue(current("餐馆、餐厅"));
        assertFalse(current("超市、便利店"));
        assertEquals(View.VISIBLE, act.findViewById(R.id.btn_return).getVisibility());
        // The backend now stores 5812 as the terminal's current MCC.
        assertEquals("5812", terminal("10000001").get("currentMcc").getAsString());
    }

    @Test
    public void aChangedTerminalIsRestored() {
        AppTestSupport.waitFor(() -> industries().getAdapter().getItemCount() == 5);
        // The terminal at position 1 already has a changed industry, so picking it shows the
        // restore button.
        pick(picker(), 1);
        assertTrue(current("餐馆、餐厅"));
        assertEquals(View.VISIBLE, act.findViewById(R.id.btn_return).getVisibility());
        tap(R.id.btn_return);
        positive(ShadowAlertDialog.getLatestAlertDialog());
        AppTestSupport.waitFor(() -> "您已还原原行业！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, act.findViewById(R.id.btn_return).getVisibility());
        assertFalse(current("餐馆、餐厅"));
        // Restoring puts the stored MCC back to 5411 and hides the restore button.
        assertEquals("5411", terminal("10000002").get("currentMcc").getAsString());
    }

    @Test
    public void snCheckLocksTheFieldAndResetClearsTheScreen() {
        AppTestSupport.waitFor(() -> industries().getAdapter().getItemCount() == 5);
        // Check with an empty SN field toasts at once without a server call.
        tap(R.id.btn_check);
        assertEquals("请填写设备SN号", ShadowToast.getTextOfLatestToast());
        EditText sn = act.findViewById(R.id.edt_sn);
        sn.setText("SN99001");
        tap(R.id.btn_check);
        AppTestSupport.waitFor(() -> "未找到该SN号的终端".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown SN leaves the field editable so it can be corrected.
        assertTrue(sn.isEnabled());

        sn.setText("SN88003");
        tap(R.id.btn_check);
        // A known SN locks the field, hides the check button and shows reset.
        AppTestSupport.waitFor(() -> act.findViewById(R.id.btn_reset).getVisibility() == View.VISIBLE);
        assertFalse(sn.isEnabled());
        assertEquals(View.GONE, act.findViewById(R.id.btn_check).getVisibility());

        pick(picker(), 1);
        tap(R.id.btn_reset);
        // Reset empties the SN, unlocks it, hides the terminal area and the restore button and
        // clears the industry list.
        assertEquals("", sn.getText().toString());
        assertTrue(sn.isEnabled());
        assertEquals(View.GONE, act.findViewById(R.id.al_machine_show).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.btn_return).getVisibility());
        assertEquals(0, industries().getAdapter().getItemCount());

        sn.setText("SN88003");
        tap(R.id.btn_check);
        // Checking the same SN again reloads the 5 industries.
        AppTestSupport.waitFor(() -> industries().getAdapter().getItemCount() == 5);
        assertEquals(View.VISIBLE, act.findViewById(R.id.al_machine_show).getVisibility());
        assertFalse(current("餐馆、餐厅"));
        industry("服装店").performClick();
        idle();
        // The SN check alone selects no terminal, so tapping an industry still asks for one to be
        // picked.
        assertEquals("请选择一个终端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickerPagesToTheEndAndTheServerRefusesTheSameIndustry() {
        AppTestSupport.waitFor(() -> industries().getAdapter().getItemCount() == 5);
        industry("服装店").performClick();
        idle();
        assertEquals("请选择一个终端", ShadowToast.getTextOfLatestToast());

        RecyclerView rows = picker();
        pullUp(rows);
        // 12 terminals exist, so the second page adds 2 to the first 10.
        AppTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 12);
        pullUp(rows);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        assertEquals(12, rows.getAdapter().getItemCount());
        pick(rows, 11);
        assertEquals("10000012", ((TextView) act.findViewById(R.id.tv_machine_select)).getText().toString());
        // Picking a row closes the picker dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        industry("超市、便利店").performClick();
        idle();
        positive(ShadowAlertDialog.getLatestAlertDialog());
        // Asking for the terminal's current industry gets through the confirm dialog but is
        // refused by the server.
        AppTestSupport.waitFor(() -> "终端当前已是该行业".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anEmptyTipIsHidden() {
        // An empty tip object replaces the stored tip; the screen is rebuilt from the same intent
        // so its first load sees it.
        backend.data().add("mccMarkWords", new JsonObject());
        act = Robolectric.buildActivity(ChangeMccAct.class, act.getIntent()).setup().get();
        AppTestSupport.waitFor(() -> act.findViewById(R.id.tv_shop_tip).getVisibility() == View.GONE);
    }
}
