/*
 * Tests the Mine tab in MainTabActivity: the merchant name and code it shows, the screen each
 * entry starts, logout, and the update check. MineTab.open logs in and selects the tab; each step
 * then clicks a view and reads the next started intent or the latest toast or dialog. Logout is
 * also checked against the backend over plain HTTP with the old token, and the update test changes
 * the stored latest version between two checks.
 */
package com.ralnonia.mcms.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.ralnonia.common.utils.PreferenceUtil;
import com.ralnonia.mcms.AppTestCase;
import com.ralnonia.mcms.AppTestSupport;
import com.ralnonia.mcms.MainTabActivity;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.ui.login.LoginActivity;
import com.ralnonia.mcms.ui.mcc.ChangeMccAct;
import com.ralnonia.mcms.ui.more.activity.bank.ChangeCardActivity;
import com.ralnonia.mcms.ui.more.activity.cp.ChangePwActivity;
import com.ralnonia.mcms.ui.more.activity.custom.CustomMachineActivity;
import com.ralnonia.mcms.ui.more.activity.rb.RBusinessesActivity;
import com.ralnonia.mcms.ui.more.activity.shop.ShopInfoActivity;
import com.ralnonia.mcms.ui.service.CustomerServiceActivity;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Mine tab shows the merchant, opens its screens, checks for an update and logs out.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreFragTest extends AppTestCase {
    @Test
    public void mineTabShowsTheMerchantOpensItsScreensAndLogsOut() throws Exception {
        MainTabActivity main = MineTab.open();
        assertEquals("瑞丰便利店", ((TextView) main.findViewById(R.id.tv_more_name)).getText().toString());
        assertEquals("898310058120001", ((TextView) main.findViewById(R.id.tv_more_merch_code)).getText().toString());
        // entries and screens are parallel arrays: the entry at index i must start the screen at
        // index i.
        int[] entries = {R.id.tv_more_shop_info, R.id.tv_more_change_card, R.id.tv_more_change_pw, R.id.tv_more_businesses,
                R.id.tv_more_custom_machine, R.id.tv_more_change_mcc, R.id.tv_more_customer_service};
        Class<?>[] screens = {ShopInfoActivity.class, ChangeCardActivity.class, ChangePwActivity.class, RBusinessesActivity.class,
                CustomMachineActivity.class, ChangeMccAct.class, CustomerServiceActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i].getName(), AppTestSupport.nextStarted(main).getComponent().getClassName());
        }
        // The token is read before logout, since logout clears it from the preferences.
        String token = PreferenceUtil.getInstance(main).getString("meraccess_token", "");
        main.findViewById(R.id.tv_more_login_out).performClick();
        Intent login = AppTestSupport.nextStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent clears the task, so the tabs cannot be reached with back.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", PreferenceUtil.getInstance(main).getString("meraccess_token", ""));
        HttpURLConnection call = (HttpURLConnection) new URL(backend.baseUrl() + "mmer/merch/getInfoById").openConnection();
        call.setRequestProperty("meraccess_token", token);
        // A direct call with the old token gets 403, so logout also revoked the token on the
        // backend and not only in the preferences.
        assertEquals(403, call.getResponseCode());
    }

    @Test
    public void updateCheckToastsWhenCurrentAndOffersTheDownloadOfANewerVersion() {
        MainTabActivity main = MineTab.open();
        main.findViewById(R.id.tv_more_update).performClick();
        // With the stored version unchanged the check only toasts that the app is current.
        AppTestSupport.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        backend.data().getAsJsonObject("latestVersion").addProperty("version_code", 2);
        backend.data().getAsJsonObject("latestVersion").addProperty("version_name", "1.1");
        // Idles so the first check's pending work is done before the second check starts.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_more_update).performClick();
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        // The dialog message carries the new version's change notes.
        assertTrue(message.getText().toString().contains("2. 优化交易查询"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = AppTestSupport.nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // Accepting here starts an ACTION_VIEW intent for the download URL instead of downloading
        // in the app.
        assertEquals(backend.baseUrl() + "pub/apkmng/download/mcms.apk", download.getDataString());
    }
}
