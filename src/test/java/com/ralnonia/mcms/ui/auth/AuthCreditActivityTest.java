/*
 * Walks AuthCreditActivity's submit and code buttons through their checks in order, then asks for
 * a code twice and submits a wrong one. loginToMain runs before the activity is built. Toasts show
 * every outcome, and ReflectionHelpers reaches the countdown Timer.
 */
package com.ralnonia.mcms.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnonia.mcms.AppTestCase;
import com.ralnonia.mcms.AppTestSupport;
import com.ralnonia.mcms.R;

import java.util.Calendar;
import java.util.Timer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The credit-card form's checks in order, and the server's refusal shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthCreditActivityTest extends AppTestCase {
    private static String tap(AuthCreditActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(AuthCreditActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void checksInOrderAndAWrongCodeRefused() {
        AppTestSupport.loginToMain();
        AuthCreditActivity a = Robolectric.buildActivity(AuthCreditActivity.class).setup().get();
        // The two buttons share checks: submit reports the missing card number, then the code
        // button reports the missing expiry.
        assertEquals("请填写行用卡号", tap(a, R.id.btn_submit));
        type(a, R.id.edt_card_no, "6225757599990001");
        assertEquals("请选择信用卡有效期", tap(a, R.id.btn_code));
        Calendar expiry = Calendar.getInstance();
        expiry.set(2027, Calendar.MARCH, 15);
        // onDateSet is called directly with a millisecond time, bypassing the picker dialog; the
        // field shows the month and a two-digit year.
        a.onDateSet(null, expiry.getTimeInMillis());
        assertEquals("03/27", ((TextView) a.findViewById(R.id.tv_valid_date)).getText().toString());
        assertEquals("请填写手机号", tap(a, R.id.btn_submit));
        type(a, R.id.edt_phone, "1380000");
        assertEquals("手机号码为11位数字", tap(a, R.id.btn_code));
        type(a, R.id.edt_phone, "13800000001");
        assertEquals("请输入验证码", tap(a, R.id.btn_submit));

        tap(a, R.id.btn_code);
        AppTestSupport.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // asked again before the countdown shows: the first countdown stops
        Timer first = ReflectionHelpers.getField(a, "mTimer");
        // Resetting the toasts makes the wait below see a new 验证码已发送 instead of the earlier one.
        ShadowToast.reset();
        tap(a, R.id.btn_code);
        AppTestSupport.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        AppTestSupport.assertCancelled(first);
        // Whichever of 000000 and 111111 differs from the issued code is typed.
        type(a, R.id.edt_code, "000000".equals(backend.lastSmsCode("13800000001", "03")) ? "111111" : "000000");
        tap(a, R.id.btn_submit);
        AppTestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal submit is enabled again and the card list still holds one entry, so
        // nothing was stored.
        assertTrue(a.findViewById(R.id.btn_submit).isEnabled());
        assertEquals(1, backend.list("creditCards").size());
    }
}
