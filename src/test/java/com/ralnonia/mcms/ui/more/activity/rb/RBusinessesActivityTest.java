/*
 * Covers the linked-merchants list: switching the current merchant, unbinding with an SMS code,
 * and adding a merchant. openList() logs in, opens the list from the Mine tab and waits for the
 * two seeded rows. It also stores main, which a later tab check uses. Unbinding goes through
 * unbindDialog(), which requests a code, then confirm(), which submits one read from the backend
 * with lastSmsCode. Adding goes through AddBusinessesActivity. Its result is handed back to the
 * list by hand, because Robolectric does not deliver it.
 */
package com.ralnonia.mcms.ui.more.activity.rb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnonia.common.utils.PreferenceUtil;
import com.ralnonia.mcms.AppTestCase;
import com.ralnonia.mcms.AppTestSupport;
import com.ralnonia.mcms.MainTabActivity;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.ui.login.LoginActivity;
import com.ralnonia.mcms.ui.more.activity.rb.add.AddBusinessesActivity;

import java.util.Timer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The related merchants, switching, unbinding with an SMS code and adding one.
 */
@RunWith(RobolectricTestRunner.class)
public class RBusinessesActivityTest extends AppTestCase {
    /**
     * The login name used by the shared backend account. It keys both the SMS code lookups and the
     * backend's login record.
     */
    private static final String LOGIN = "13800000001";
    private MainTabActivity main;

    /** Logs in, opens Mine and taps 关联商户; waits for the list. */
    private RBusinessesActivity openList() {
        main = AppTestSupport.loginToMain();
        AppTestSupport.tapTab(main, 3);
        main.findViewById(R.id.tv_more_businesses).performClick();
        RBusinessesActivity list = Robolectric.buildActivity(RBusinessesActivity.class, AppTestSupport.nextStarted(main)).setup().get();
        // Two rows are the seeded linked merchants.
        AppTestSupport.waitFor(() -> rows(list).getChildCount() == 2);
        return list;
    }

    private static RecyclerView rows(RBusinessesActivity list) {
        return list.findViewById(R.id.recyclerview);
    }

    /**
     * Matches the text in tv_shop_id against laid-out children only, and throws with the code when
     * no row shows it.
     */
    private static View row(RBusinessesActivity list, String merchCode) {
        RecyclerView rows = rows(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_shop_id)).getText().toString().equals(merchCode)) {
                return row;
            }
        }
        throw new AssertionError("no row " + merchCode);
    }

    private static boolean highlighted(View row) {
        // The current merchant's row has this colour as its al_show background. The cast assumes
        // the background is a ColorDrawable.
        return ((ColorDrawable) row.findViewById(R.id.al_show).getBackground()).getColor() == 0xFFFAFAFA;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps 解绑 on the row, asks for the code and gives the unbind dialog. */
    private AlertDialog unbindDialog(RBusinessesActivity list, String merchCode) {
        // Waiting for the sent toast ensures the backend has issued a code before the test reads
        // it.
        row(list, merchCode).findViewById(R.id.btn_unbind).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.btn_code).performClick();
        AppTestSupport.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return dialog;
    }

    private static void confirm(AlertDialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.edt_code)).setText(code);
        // The positive button submits the entered code. The dialog stays open while the check
        // fails.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void listShowsTheLinkedMerchantsAndATapSwitchesToOne() {
        RBusinessesActivity list = openList();
        assertEquals("瑞丰便利店", ((TextView) row(list, "898310058120001").findViewById(R.id.tv_shop_name)).getText().toString());
        assertTrue(highlighted(row(list, "898310058120001")));
        assertFalse(highlighted(row(list, "898310058120002")));

        // Tapping a row switches merchants. The saved merchCode, name and loginname change, and
        // the highlight moves to the tapped row.
        row(list, "898310058120002").performClick();
        PreferenceUtil prefs = PreferenceUtil.getInstance(list);
        AppTestSupport.waitFor(() -> "898310058120002".equals(prefs.getString("merchCode", "")) && highlighted(row(list, "898310058120002")));
        assertEquals("瑞丰超市二店", prefs.getString("name", ""));
        assertEquals(LOGIN, prefs.getString("loginname", ""));
        assertFalse(highlighted(row(list, "898310058120001")));

        AppTestSupport.tapTab(main, 0);
        // The home tab's title shows the current merchant code, so it follows the switch.
        assertEquals("898310058120002", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void unbindingAnotherMerchantWithItsSmsCodeReloadsTheList() {
        RBusinessesActivity list = openList();
        AlertDialog dialog = unbindDialog(list, "898310058120002");
        assertEquals("138****0001", ((EditText) dialog.findViewById(R.id.edt_phone)).getText().toString());
        confirm(dialog, "");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // lastSmsCode reads the code the backend issued to LOGIN for code type "04", used here for
        // unbinding.
        confirm(dialog, backend.lastSmsCode(LOGIN, "04"));
        AppTestSupport.waitFor(() -> rows(list).getChildCount() == 1);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // Only the current merchant stays linked in the backend.
        assertEquals("[\"898310058120001\"]", backend.login(LOGIN).get("merchCodes").toString());
    }

    @Test
    public void unbindingTheCurrentMerchantSendsToLogin() {
        RBusinessesActivity list = openList();
        AlertDialog dialog = unbindDialog(list, "898310058120002");
        // mTimer is read by reflection before the second request, so the test can later check that
        // this first countdown was cancelled.
        Timer first = ReflectionHelpers.getField(list, "mTimer");
        // Chooses a code that cannot equal the issued one: 111111 if the issued code is 000000,
        // and 000000 otherwise.
        confirm(dialog, "000000".equals(backend.lastSmsCode(LOGIN, "04")) ? "111111" : "000000");
        AppTestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // Switching to the second merchant first makes the next unbind remove the current
        // merchant.
        row(list, "898310058120002").performClick();
        AppTestSupport.waitFor(() -> "898310058120002".equals(PreferenceUtil.getInstance(list).getString("merchCode", "")));
        idle();
        AlertDialog again = unbindDialog(list, "898310058120002");
        // the first dialog's countdown stops when the new one asks for its code
        AppTestSupport.assertCancelled(first);
        confirm(again, backend.lastSmsCode(LOGIN, "04"));
        Intent login = AppTestSupport.nextStarted(list);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("解绑成功,您需要重新登录", ShadowToast.getTextOfLatestToast());
        // The saved access token is cleared, and the backend's current merchant falls back to the
        // one still linked.
        assertEquals("", PreferenceUtil.getInstance(list).getString("meraccess_token", ""));
        assertEquals("898310058120001", backend.login(LOGIN).get("merchCode").getAsString());
    }

    /** Opens 添加关联商户 from the list's title button. */
    private AddBusinessesActivity openAdd(RBusinessesActivity list) {
        list.findViewById(R.id.titlerightImg).performClick();
        // The list starts the add screen for a result, so its intent is taken from the list.
        return Robolectric.buildActivity(AddBusinessesActivity.class, AppTestSupport.nextStarted(list)).setup().get();
    }

    private static void fill(AddBusinessesActivity add, String merCode, String legalName, String credNo) {
        ((EditText) add.findViewById(R.id.edt_shop_id)).setText(merCode);
        ((EditText) add.findViewById(R.id.edt_legal_person)).setText(legalName);
        ((EditText) add.findViewById(R.id.et_certificate_number)).setText(credNo);
    }

    /**
     * Idles before the click as well as after it, so work posted by earlier steps has run first.
     */
    private static void tap(AddBusinessesActivity add, int id) {
        idle();
        add.findViewById(id).performClick();
        idle();
    }

    private static void pickIdCard(AddBusinessesActivity add) {
        tap(add, R.id.tv_certificate_type_select);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
    }

    @Test
    public void addingAMatchingMerchantShowsItInTheList() {
        RBusinessesActivity list = openList();
        AddBusinessesActivity add = openAdd(list);
        fill(add, "898310058120003", "李娜", "310101198511204321");
        pickIdCard(add);
        assertEquals("身份证", ((TextView) add.findViewById(R.id.tv_certificate_type_select)).getText().toString());
        // The code is requested only after the fields are filled, because that request checks the
        // inputs first.
        tap(add, R.id.tv_get_mac);
        AppTestSupport.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) add.findViewById(R.id.et_mobile_mac)).setText(backend.lastSmsCode(LOGIN, "01"));
        tap(add, R.id.btn_submit);
        AppTestSupport.waitFor(add::isFinishing);

        // The add screen's result code is passed to the list together with the intent the list
        // started. On that result the list reloads and shows three rows.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, shadowOf(add).getResultCode(), null);
        AppTestSupport.waitFor(() -> rows(list).getChildCount() == 3);
        assertEquals("明珠餐厅", ((TextView) row(list, "898310058120003").findViewById(R.id.tv_shop_name)).getText().toString());
    }

    @Test
    public void addFormChecksEachFieldAndShowsTheServersRefusal() {
        AddBusinessesActivity add = openAdd(openList());
        // A 14-digit merchant code fails the 15-digit rule on submit.
        fill(add, "89831005812000", "李娜", "310101198511204321");
        pickIdCard(add);
        tap(add, R.id.btn_submit);
        assertEquals("商户编号为15位", ShadowToast.getTextOfLatestToast());
        // A 17-character ID number is already refused when the code is requested, so the ID number
        // is checked at that step as well.
        fill(add, "898310058120003", "李娜", "31010119851120432");
        tap(add, R.id.tv_get_mac);
        assertEquals("身份证号格式不正确", ShadowToast.getTextOfLatestToast());
        fill(add, "898310058120003", "李四", "310101198511204321");
        tap(add, R.id.btn_submit);
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        tap(add, R.id.tv_get_mac);
        AppTestSupport.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) add.findViewById(R.id.et_mobile_mac)).setText(backend.lastSmsCode(LOGIN, "01"));
        tap(add, R.id.btn_submit);
        // A legal-person name that does not match the backend's record passes every local check.
        // Only the backend refuses it, and the add screen stays open.
        AppTestSupport.waitFor(() -> "商户信息不符".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
    }
}
