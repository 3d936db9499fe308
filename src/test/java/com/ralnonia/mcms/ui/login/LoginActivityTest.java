/*
 * Runs the login screen and what follows a login under Robolectric: username prefill, field
 * checks, the saved session, the update offer with its permission-gated download, a refused token
 * sending the user back to login, and back-press exit. Most tests go through
 * AppTestSupport.startLogin, typeLogin or loginToMain and then read toasts, dialogs, started
 * intents or saved preferences. Backend data is changed before login so the version check that
 * follows login already sees it.
 */
package com.ralnonia.mcms.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.ralnonia.common.utils.PreferenceUtil;
import com.ralnonia.mcms.AppTestCase;
import com.ralnonia.mcms.AppTestSupport;
import com.ralnonia.mcms.MainTabActivity;
import com.ralnonia.mcms.R;
import com.ralnonia.mcms.RyxApplication;
import com.ralnonia.mcms.util.ObjectSaveUtil;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, logging in, the update offer and its download, a 403 back to login and
 * back twice to exit.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestCase {
    @Test
    public void startShowsLoginWithTheSavedUserName() {
        // The saved username must already be there before the screen is created, because it is
        // read once into the field.
        PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("username", "13800000001");
        LoginActivity login = AppTestSupport.startLogin();
        assertEquals("13800000001", ((EditText) login.findViewById(R.id.edt_username)).getText().toString());
    }

    @Test
    public void emptyFieldsAndWrongPasswordToast() {
        LoginActivity login = AppTestSupport.startLogin();
        // The empty-field checks run before any network call, so their toasts are there at once;
        // the username is checked before the password.
        AppTestSupport.typeLogin(login, "", "123456");
        assertEquals("用户名不能为空！", ShadowToast.getTextOfLatestToast());
        AppTestSupport.typeLogin(login, "13800000001", "");
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
        AppTestSupport.typeLogin(login, "13800000001", "654321");
        // A wrong password does reach the server, so the refusal toast arrives asynchronously.
        AppTestSupport.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loginSavesTheSessionAndOpensTheMainTabsOnHome() {
        MainTabActivity main = AppTestSupport.loginToMain();
        PreferenceUtil prefs = PreferenceUtil.getInstance(main);
        assertEquals("898310058120001", prefs.getString("merchCode", ""));
        assertTrue(prefs.getString("meraccess_token", "").length() > 0);
        @SuppressWarnings("unchecked")
        HashMap<String, String> switches = (HashMap<String, String>) ObjectSaveUtil.readObject(main);
        assertEquals("0", switches.get("0001"));
        // The home fragment is attached asynchronously after MainTabActivity starts, so the test
        // waits for the frame to hold one.
        AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) != null);
        assertEquals("HomeFrag", main.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getClass().getSimpleName());
    }

    @Test
    public void newerVersionOffersItsDownloadWhichOpensTheInstaller() {
        // Raising version_code to 2 makes the backend offer a newer version, which the screen
        // checks right after login.
        backend.data().getAsJsonObject("latestVersion").addProperty("version_code", 2);
        backend.data().getAsJsonObject("latestVersion").addProperty("version_name", "1.1");
        // The download target needs external storage mounted, or the download path cannot start.
        AppTestSupport.mountStorage();
        LoginActivity login = AppTestSupport.startLogin();
        AppTestSupport.typeLogin(login, "13800000001", "123456");
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Accepting the update first asks for storage permission with request code 18.
        assertEquals(18, shadowOf(login).getLastRequestedPermission().requestCode);
        // Takes one started intent off the queue so that nextStarted below returns the installer.
        shadowOf(login).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // Robolectric does not answer a permission request itself, so the grant is made and the
        // result handed to the screen by hand.
        login.onRequestPermissionsResult(18, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent install = AppTestSupport.nextStarted(login);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content URI from the app's FileProvider authority, not a file path.
        assertEquals("com.ralnonia.mcms.fileProvider", install.getData().getAuthority());
    }

    @Test
    public void aDownloadThatFailsSaysSo() {
        backend.data().getAsJsonObject("latestVersion").addProperty("version_code", 2);
        backend.data().getAsJsonObject("latestVersion").addProperty("version_name", "1.1");
        // Loopback port 1 refuses the connection, so the download fails at once.
        backend.data().getAsJsonObject("latestVersion").addProperty("update_url", "http://127.0.0.1:1/mcms.apk");
        AppTestSupport.mountStorage();
        // Granted up front, so accepting the update downloads without asking for permission first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = AppTestSupport.startLogin();
        AppTestSupport.typeLogin(login, "13800000001", "123456");
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> "下载app失败".equals(ShadowToast.getTextOfLatestToast()));
        // an address the server doesn't know is a failure too, not a package to install
        ShadowToast.reset();
        // Resets the toast so the wait below can only pass on a new failure toast from this call.
        login.downloadFile(backend.baseUrl() + "pub/none.apk");
        AppTestSupport.waitFor(() -> "下载app失败".equals(ShadowToast.getTextOfLatestToast()));
        // No installer intent may be started after a failed download.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void refusedTokenClearsItAndReturnsToLogin() {
        MainTabActivity main = AppTestSupport.loginToMain();
        // Revoking the saved token on the backend makes the next authorised call from the tabs get
        // refused.
        backend.revoke(PreferenceUtil.getInstance(main).getString("meraccess_token", ""));
        AppTestSupport.tapTab(main, 1);
        Intent back = AppTestSupport.nextStarted(main);
        assertEquals("", PreferenceUtil.getInstance(main).getString("meraccess_token", ""));
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        // The login intent clears the task, so the tabs do not stay behind it.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void backTwiceExits() {
        // RyxApplication.getInstance must hand back the Robolectric application, since the exit
        // path uses it.
        assertSame(RuntimeEnvironment.getApplication(), RyxApplication.getInstance());
        for (Activity screen : new Activity[]{AppTestSupport.startLogin(), AppTestSupport.loginToMain()}) {
            // The first back press only toasts; exitStatusOfBack must then report 0 and the screen
            // must be finishing, on the login screen and on the main tabs alike.
            screen.onBackPressed();
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            assertEquals(0, AppTestSupport.exitStatusOfBack(screen));
            assertTrue(screen.isFinishing());
        }
    }
}
