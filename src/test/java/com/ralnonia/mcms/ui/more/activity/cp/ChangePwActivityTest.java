/*
 * Checks the change-password screen reached from the Mine tab against the fake backend. One test
 * makes a successful change and then checks that only the new password logs in. The other walks
 * through each local check and then the backend's refusal of a wrong old password. submit() fills
 * all three fields, clicks OK and idles the looper, so local refusals can be asserted at once
 * while backend replies are awaited with waitFor.
 */
package com.ralnonia.mcms.ui.more.activity.cp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.ralnonia.mcms.AppTestCase;
import com.ralnonia.mcms.AppTestSupport;
import com.ralnonia.mcms.MainTabActivity;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.ui.login.LoginActivity;
import com.ralnonia.mcms.ui.more.MineTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Change the password; the next login takes the new one only.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePwActivityTest extends AppTestCase {
    /**
     * All three fields are overwritten on every call, so one screen can serve every case in turn.
     */
    private static void submit(ChangePwActivity screen, String old, String fresh, String again) {
        ((EditText) screen.findViewById(R.id.edt_old_pw)).setText(old);
        ((EditText) screen.findViewById(R.id.edt_new_pw)).setText(fresh);
        ((EditText) screen.findViewById(R.id.edt_confirm_new_pw)).setText(again);
        screen.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void changedPasswordIsTheOnlyOneTheNextLoginTakes() {
        ChangePwActivity screen = MineTab.tap(MineTab.open(), R.id.tv_more_change_pw, ChangePwActivity.class);
        submit(screen, "123456", "654321", "654321");
        AppTestSupport.waitFor(screen::isFinishing);
        assertEquals("修改密码成功！", ShadowToast.getTextOfLatestToast());

        // A fresh login screen is reused for both tries. The old password is refused by the
        // backend, and only the new one starts the main activity.
        LoginActivity login = AppTestSupport.startLogin();
        AppTestSupport.typeLogin(login, "13800000001", "123456");
        AppTestSupport.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        AppTestSupport.typeLogin(login, "13800000001", "654321");
        assertEquals(MainTabActivity.class.getName(), AppTestSupport.nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void eachInputCheckThenTheServersCheckOfTheOldPassword() {
        ChangePwActivity screen = MineTab.tap(MineTab.open(), R.id.tv_more_change_pw, ChangePwActivity.class);
        // Each row gives the old, new and confirmation values, followed by the toast expected.
        String[][] cases = {
                {"", "654321", "654321", "旧密码不能为空！"},
                {"123456", "", "654321", "新密码不能为空！"},
                {"123456", "654321", "", "确认密码不能为空！"},
                {"123456", "123456", "123456", "新旧密码不能相同！"},
                {"123456", "654321", "654322", "输入的新密码不一致！"}};
        // Every row fails before any request is sent, so the toast can be read straight after
        // submit().
        for (String[] c : cases) {
            submit(screen, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // A wrong old password passes every local check, so only the backend's reply rejects it,
        // and the screen stays open.
        submit(screen, "111111", "654321", "654321");
        AppTestSupport.waitFor(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }
}
