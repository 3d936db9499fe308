/*
 * Tests ResetPwdActivity: a full reset started from the login screen, then the local input checks
 * and the server's refusals. tap clicks a view, idles the main looper and returns the latest
 * toast. type fills an EditText. sendCode asks for an SMS code and waits for the sent toast.
 * backend.lastSmsCode reads the code the backend recorded for a mobile and type, where "02" is the
 * reset type.
 */
package com.ralnonia.mcms.ui.resetpwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowToast;

/**
 * Resetting the password from the login screen with an SMS code, its checks and the
 * server's refusals.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPwdActivityTest extends AppTestCase {
    private static String tap(ResetPwdActivity a, int id) {
        a.findViewById(id).performClick();
        // Idling lets toasts posted by the click handler appear before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(ResetPwdActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void sendCode(ResetPwdActivity a) {
        tap(a, R.id.tv_get_mac);
        AppTestSupport.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void resetFromLoginThenOnlyTheNewPasswordWorks() {
        LoginActivity login = AppTestSupport.startLogin();
        login.findViewById(R.id.acbtn_forget_password).performClick();
        ResetPwdActivity a = Robolectric.buildActivity(ResetPwdActivity.class, AppTestSupport.nextStarted(login)).setup().get();
        type(a, R.id.et_mobile_number, "13800000001");
        type(a, R.id.et_new_pwd, "654321");
        sendCode(a);
        TextView getMac = a.findViewById(R.id.tv_get_mac);
        // After sending, the get-code view counts down from 60 and cannot be clicked.
        AppTestSupport.waitFor(() -> "重新发送(60)".equals(getMac.getText().toString()));
        assertFalse(getMac.isClickable());
        type(a, R.id.et_mac, backend.lastSmsCode("13800000001", "02"));
        tap(a, R.id.btn_done);
        AppTestSupport.waitFor(a::isFinishing);
        assertEquals("密码重置成功！", ShadowToast.getTextOfLatestToast());

        // After the reset, the old password 123456 is refused and only the new one reaches
        // MainTabActivity.
        AppTestSupport.typeLogin(login, "13800000001", "123456");
        AppTestSupport.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        AppTestSupport.typeLogin(login, "13800000001", "654321");
        Intent main = AppTestSupport.nextStarted(login);
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void checksAndServerRefusals() {
        ResetPwdActivity a = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        // Checks run in the order mobile empty, mobile format, new password, code. Asking for a
        // code before typing a new password is refused, and no SMS is recorded.
        assertEquals("请输入手机号码", tap(a, R.id.btn_done));
        type(a, R.id.et_mobile_number, "1380000");
        assertEquals("手机号码格式错误", tap(a, R.id.btn_done));
        type(a, R.id.et_mobile_number, "13800000001");
        assertEquals("请输入新密码", tap(a, R.id.tv_get_mac));
        assertNull(backend.lastSmsCode("13800000001", "02"));
        type(a, R.id.et_new_pwd, "654321");
        assertEquals("请输入验证码", tap(a, R.id.btn_done));

        sendCode(a);
        String sent = backend.lastSmsCode("13800000001", "02");
        // Chooses a code guaranteed to differ from the one actually sent.
        type(a, R.id.et_mac, "000000".equals(sent) ? "111111" : "000000");
        tap(a, R.id.btn_done);
        AppTestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The backend looks the mobile up before checking the code, so an unregistered number is
        // refused with 该手机号未注册 even with a valid code.
        type(a, R.id.et_mobile_number, "13900000009");
        type(a, R.id.et_mac, sent);
        tap(a, R.id.btn_done);
        AppTestSupport.waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }
}
