/*
 * Checks the Login screen against the test server. A right phone and password log in to both the
 * server and the IM client, store the user id, token and last account, and open the sync screen.
 * With remember-password ticked, a new Login screen comes back prefilled. Empty fields are refused
 * on the screen, and a wrong password is refused by the server with no screen started and no token
 * stored.
 */
package com.pelbenor.youyou.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.hyphenate.chat.EMClient;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.login.LoginActivity;
import com.pelbenor.youyou.ui.activity.login.SyncDataActivity;
import com.pelbenor.youyou.utils.LoginStore;
import com.pelbenor.youyou.utils.SettingsStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 3: log in with phone and password (remembered if asked); empty fields and a wrong password are refused. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private LoginActivity login;

    /**
     * Each test starts logged out of the IM client, with settings cleared and no last account, so
     * no earlier test's session or remembered password can leak in.
     */
    @Before
    public void openLogin() {
        TestBackend.get();
        EMClient.getInstance().logout(false);
        SettingsStore.getInstance().clearAll();
        LoginStore.getInstance().setLoginAccount("");
        // Permissions are granted before the activity is built, because setup() runs its creation
        // callbacks at once.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Shared by both tests: an empty field is caught by the screen itself, while a full pair goes
     * on to the server.
     */
    private void logIn(String account, String password) {
        ((EditText) login.findViewById(R.id.etAccount)).setText(account);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        TestApp.tap(login.findViewById(R.id.btnLogin));
    }

    @Test
    public void rightPasswordLogsInToServerAndImThenSyncs() throws Exception {
        JSONObject account = TestBackend.register("13912000301", "secret301");
        ((CheckBox) login.findViewById(R.id.cbRememberPassword)).setChecked(true);
        logIn("13912000301", "secret301");

        Intent[] next = new Intent[1];
        // The started intent is written out through the array, since the lambda cannot assign a
        // local.
        TestBackend.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(SyncDataActivity.class.getName(), next[0].getComponent().getClassName());
        // The accid the server gave at registration becomes the stored user id.
        assertEquals(account.getString("accid"), SettingsStore.getInstance().getUserId());
        assertTrue(SettingsStore.getInstance().getToken().length() > 0);
        assertTrue(EMClient.getInstance().isLoggedInBefore());
        assertEquals("13912000301", LoginStore.getInstance().getLastLoginAccount());

        // A fresh Login screen reads only what was stored, so it shows whether the password and
        // the checkbox state survived.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("secret301", ((EditText) again.findViewById(R.id.etPassword)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.cbRememberPassword)).isChecked());
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
        TestBackend.register("13912000302", "secret302");
        // The account check comes first: with an empty account, its prompt is shown even though a
        // password is given.
        logIn("", "x");
        assertEquals(app.getString(R.string.input_zh_account), ShadowToast.getTextOfLatestToast());
        logIn("13912000302", "");
        assertEquals(app.getString(R.string.input_login_password), ShadowToast.getTextOfLatestToast());

        logIn("13912000302", "wrong-password");
        // Only the server can judge the password, so the test waits for its toast. Afterwards
        // nothing has started and the token is still the empty string.
        TestBackend.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("", SettingsStore.getInstance().getToken());
    }
}
