/*
 * Exercises ActivateActivity against the test Backend: a full activation reached from the login
 * screen and followed by a login with the new account, the order in which the form's checks
 * report, the SMS code button's countdown, and the refusals the server sends back. Small helpers
 * tap a view and return the newest toast text, type into a field, pick a certificate type from its
 * dialog, fill a complete form and request a code. Toast text is the main thing observed, so most
 * assertions compare against the latest toast after a tap.
 */
package com.ralnonia.mcms.ui.activate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnonia.mcms.AppTestCase;
import com.ralnonia.mcms.AppTestSupport;
import com.ralnonia.mcms.MainTabActivity;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Activating a merchant's account from the login screen, its input checks, the SMS code
 * countdown and the server's refusals.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivateActivityTest extends AppTestCase {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String tap(ActivateActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
        // If the tap shows no toast, the text returned is still that of an earlier one.
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(ActivateActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void pickCertificate(ActivateActivity a, int index) {
        tap(a, R.id.tv_certificate_type_select);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The click goes straight to the dialog's list view; index 0 gives 身份证 and index 1 gives
        // 护照, as the tests assert.
        dialog.getListView().performItemClick(null, index, index);
        idle();
    }

    /** Fills the form for the seeded merchant that has no login yet (明珠餐厅). */
    private static void fill(ActivateActivity a, String merCode) {
        type(a, R.id.et_merIn_name, merCode);
        type(a, R.id.et_faren_name, "李娜");
        pickCertificate(a, 0);
        type(a, R.id.et_certificate_number, "310101198511204321");
        type(a, R.id.et_login_pwd, "abc123");
        type(a, R.id.et_login_confirm_pwd, "abc123");
        // This mobile number is the one the tests later pass to backend.lastSmsCode.
        type(a, R.id.et_mobile_number, "13900000003");
    }

    private static void sendCode(ActivateActivity a) {
        tap(a, R.id.tv_get_mac);
        // Waiting for this toast means the backend has issued the code before anyone reads it.
        AppTestSupport.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void activateFromLoginThenLogInWithTheNewAccount() {
        LoginActivity login = AppTestSupport.startLogin();
        login.findViewById(R.id.ll_activate_action).performClick();
        // The activate link starts ActivateActivity through an intent, which is captured and used
        // to build the activity, so it gets what the login screen passed.
        Intent intent = AppTestSupport.nextStarted(login);
        ActivateActivity a = Robolectric.buildActivity(ActivateActivity.class, intent).setup().get();
        fill(a, "898310058120003");
        assertEquals("身份证", ((TextView) a.findViewById(R.id.tv_certificate_type_select)).getText().toString());
        sendCode(a);
        TextView getMac = a.findViewById(R.id.tv_get_mac);
        // Right after sending, the button shows 60 seconds left and refuses clicks.
        AppTestSupport.waitFor(() -> "重新发送(60)".equals(getMac.getText().toString()));
        assertFalse(getMac.isClickable());
        // The code typed is the one the backend recorded for this number, so activation succeeds.
        type(a, R.id.et_mobile_mac, backend.lastSmsCode("13900000003", "01"));
        tap(a, R.id.btn_activate_done);
        AppTestSupport.waitFor(a::isFinishing);
        assertEquals("账号激活成功！请登录", ShadowToast.getTextOfLatestToast());
        // The backend now holds a login for the mobile number, tied to the typed merchant code.
        assertEquals("898310058120003", backend.login("13900000003").get("merchCode").getAsString());

        // The first login activity is still usable; logging in with the new password must start
        // MainTabActivity.
        AppTestSupport.typeLogin(login, "13900000003", "abc123");
        Intent main = AppTestSupport.nextStarted(login);
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void inputChecksInOrderAndTheCountdownEnd() {
        ActivateActivity a = Robolectric.buildActivity(ActivateActivity.class).setup().get();
        // Each tap on done reports only the first failing check, so filling fields one at a time
        // walks the order: merchant code, its 15-digit length, legal name, certificate type,
        // number, ID validity, password, confirmation, match, mobile, its 11-digit length, then
        // the code.
        assertEquals("请填写商户编号", tap(a, R.id.btn_activate_done));
        type(a, R.id.et_merIn_name, "89831005812");
        // Only 11 digits are typed here, so the length check fails.
        assertEquals("商户编号为15位", tap(a, R.id.btn_activate_done));
        type(a, R.id.et_merIn_name, "898310058120003");
        assertEquals("请填写法人姓名", tap(a, R.id.btn_activate_done));
        type(a, R.id.et_faren_name, "李娜");
        assertEquals("请选择证件类型", tap(a, R.id.btn_activate_done));
        pickCertificate(a, 0);
        assertEquals("请填写证件号码", tap(a, R.id.btn_activate_done));
        type(a, R.id.et_certificate_number, "31010119851120");
        // 14 characters do not make a valid ID card number.
        assertEquals("身份证号码不合法", tap(a, R.id.btn_activate_done));
        type(a, R.id.et_certificate_number, "310101198511204321");
        assertEquals("请填写登录密码", tap(a, R.id.btn_activate_done));
        type(a, R.id.et_login_pwd, "abc123");
        assertEquals("请填写确认密码", tap(a, R.id.btn_activate_done));
        type(a, R.id.et_login_confirm_pwd, "abc124");
        assertEquals("两次密码不一致", tap(a, R.id.btn_activate_done));
        type(a, R.id.et_login_confirm_pwd, "abc123");
        assertEquals("请填写手机号码", tap(a, R.id.btn_activate_done));
        type(a, R.id.et_mobile_number, "1390000");
        assertEquals("手机号码为11位数字", tap(a, R.id.btn_activate_done));
        // The code button applies the same mobile length check before it sends anything.
        assertEquals("手机号码为11位数字", tap(a, R.id.tv_get_mac));
        type(a, R.id.et_mobile_number, "13900000003");
        assertEquals("请填写验证码", tap(a, R.id.btn_activate_done));
        // a passport number is not checked as an ID card number
        pickCertificate(a, 1);
        assertEquals("护照", ((TextView) a.findViewById(R.id.tv_certificate_type_select)).getText().toString());
        type(a, R.id.et_certificate_number, "E12345678");
        assertEquals("请填写验证码", tap(a, R.id.btn_activate_done));

        // the countdown's last tick (0) makes the code button clickable again
        sendCode(a);
        TextView getMac = a.findViewById(R.id.tv_get_mac);
        // Once the button refuses clicks, the countdown has started.
        AppTestSupport.waitFor(() -> !getMac.isClickable());
        // The message is sent straight to timeHandler instead of waiting out the real ticks.
        a.timeHandler.sendEmptyMessage(0);
        idle();
        assertEquals("获取验证码", getMac.getText().toString());
        assertTrue(getMac.isClickable());
    }

    @Test
    public void serverRefusalsAreShown() {
        ActivateActivity a = Robolectric.buildActivity(ActivateActivity.class).setup().get();
        fill(a, "898310058120003");
        sendCode(a);
        // Whichever of 000000 and 111111 differs from the issued code is typed, so the code is
        // always wrong.
        type(a, R.id.et_mobile_mac, "000000".equals(backend.lastSmsCode("13900000003", "01")) ? "111111" : "000000");
        tap(a, R.id.btn_activate_done);
        AppTestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // Only the legal name changes and the rest stays valid, so the server's merchant mismatch
        // is the expected reply.
        type(a, R.id.et_faren_name, "王芳");
        tap(a, R.id.btn_activate_done);
        AppTestSupport.waitFor(() -> "商户信息不符，请核对后重新输入".equals(ShadowToast.getTextOfLatestToast()));

        // the merchant of the seeded login is activated already
        type(a, R.id.et_merIn_name, "898310058120001");
        type(a, R.id.et_faren_name, "张伟");
        type(a, R.id.et_certificate_number, "110101199003071234");
        tap(a, R.id.btn_activate_done);
        AppTestSupport.waitFor(() -> "该商户已激活，请直接登录".equals(ShadowToast.getTextOfLatestToast()));
        // A refusal leaves the activity open.
        assertFalse(a.isFinishing());
    }
}
