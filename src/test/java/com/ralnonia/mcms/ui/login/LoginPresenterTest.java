/*
 * Calls LoginPresenter with a real LoginModel and records what reaches the view through
 * RecordingView. setUp gives the presenter the application context and wires the view and model
 * with setVM before any call. Each test makes one presenter call, polls the recording fields until
 * a callback arrives, then checks the bean or message. The update call needs a saved session
 * token, which the tests either leave out or save from a login first.
 */
package com.ralnonia.mcms.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralnonia.common.utils.EncryptionUtil;
import com.ralnonia.common.utils.PreferenceUtil;
import com.ralnonia.mcms.AppTestCase;
import com.ralnonia.mcms.AppTestSupport;
import com.ralnonia.mcms.entity.CheckCodeBean;
import com.ralnonia.mcms.entity.LoginBean;
import com.ralnonia.mcms.entity.UpdateBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * LoginPresenter and LoginModel against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest extends AppTestCase {
    /**
     * Every field starts null and is set by exactly one kind of callback, which is what the waits
     * poll for.
     */
    private final RecordingView view = new RecordingView();
    private LoginPresenter presenter;

    @Before
    public void setUp() {
        presenter = new LoginPresenter();
        // The context is set before setVM so the model and presenter have it for preferences and
        // requests.
        presenter.mContext = RuntimeEnvironment.getApplication();
        presenter.setVM(view, new LoginModel());
    }

    @Test
    public void rightPasswordGivesTheLoginBean() {
        // The presenter is given the password already hashed with getSHA1EncryptionData.
        presenter.login("13800000001", EncryptionUtil.getSHA1EncryptionData("123456"));
        AppTestSupport.waitFor(() -> view.login != null);
        assertEquals("898310058120001", view.login.getMerchCode());
        assertEquals("瑞丰便利店", view.login.getName());
        assertTrue(view.login.getMeraccess_token().length() > 0);
    }

    @Test
    public void wrongPasswordReachesLoginFailWithTheServersMessage() {
        presenter.login("13800000001", EncryptionUtil.getSHA1EncryptionData("654321"));
        AppTestSupport.waitFor(() -> view.failure != null);
        assertEquals("用户名或密码错误", view.failure);
    }

    @Test
    public void callWithoutTokenIsRefusedAsAnExpiredLogin() {
        // No token is saved in this test, so the backend refuses the update call as an expired
        // login.
        presenter.update("1.0", "android");
        AppTestSupport.waitFor(() -> view.failure != null);
        assertEquals("您的身份已失效，请重新登录！", view.failure);
    }

    @Test
    public void featureSwitchesNeedNoToken() {
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        params.put("platform", "android");
        // The feature-switch list is fetched without any token and still succeeds.
        presenter.checkCodeList(params);
        AppTestSupport.waitFor(() -> view.checkCode != null);
        assertEquals("0", view.checkCode.getFuncMap().get("0001"));
    }

    @Test
    public void newerVersionIsOfferedOnlyAfterLogin() {
        // Only version_name is raised here; version_code is left as it is.
        backend.data().getAsJsonObject("latestVersion").addProperty("version_name", "1.1");
        presenter.login("13800000001", EncryptionUtil.getSHA1EncryptionData("123456"));
        AppTestSupport.waitFor(() -> view.login != null);
        // The update call takes its token from the saved preferences, so the token from login has
        // to be stored there first.
        PreferenceUtil.getInstance(RuntimeEnvironment.getApplication())
                .saveString("meraccess_token", view.login.getMeraccess_token());
        presenter.update("1.0", "android");
        AppTestSupport.waitFor(() -> view.update != null || view.failure != null);
        // The failure text is the assertion message, so an unexpected refusal shows its own
        // reason.
        assertNotNull(view.failure, view.update);
        assertTrue(view.update.getUpdate_url().endsWith("mcms.apk"));
    }

    /**
     * loginFail and updateFail both write to failure, so a test waits on failure after either call
     * but cannot tell which callback set it.
     */
    static class RecordingView implements LoginContract.View {
        LoginBean login;
        UpdateBean update;
        CheckCodeBean checkCode;
        String failure;

        @Override
        public void loginSuccess(LoginBean mLoginBean) {
            login = mLoginBean;
        }

        @Override
        public void loginFail(String msg) {
            failure = msg;
        }

        @Override
        public void updateSuccess(UpdateBean mUpdateBean) {
            update = mUpdateBean;
        }

        @Override
        public void updateFail(String msg) {
            failure = msg;
        }

        @Override
        public void checkCodeListSuccess(CheckCodeBean checkBean) {
            checkCode = checkBean;
        }
    }
}
