/*
 * Confirms that logging out from Settings ends the session. An account is signed in, Settings is
 * opened, and Log out is tapped. The confirmation popup's message is checked, then its confirm
 * button is clicked. Login must then open, with the stored token emptied and the IM client no
 * longer logged in.
 */
package com.pelbenor.youyou.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.PopupWindow;

import androidx.test.core.app.ApplicationProvider;

import com.hyphenate.chat.EMClient;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.login.LoginActivity;
import com.pelbenor.youyou.ui.activity.mine.SettingActivity;
import com.pelbenor.youyou.utils.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 9: Settings › Log out, confirmed, signs out of the server session and IM and returns to Login. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void confirmedLogoutClearsTheSessionAndOpensLogin() throws Exception {
        TestBackend.get();
        Application app = ApplicationProvider.getApplicationContext();
        // The account is signed in through Calls.signIn before Settings is built, so the logout
        // has a server session and an IM login to end.
        Calls.signIn("13912000901", "secret901");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        TestApp.tap(settings.findViewById(R.id.tvLogOut));
        // The confirmation is a PopupWindow, not a dialog, so it is read from the application
        // shadow as the latest popup.
        PopupWindow prompt = shadowOf(app).getLatestPopupWindow();
        assertEquals(app.getString(R.string.sign_out_sure),
                ((android.widget.TextView) prompt.getContentView().findViewById(R.id.tvMessage)).getText().toString());
        prompt.getContentView().findViewById(R.id.tvConfirm).performClick();

        Intent[] next = new Intent[1];
        // Logout finishes asynchronously; the lambda stores the started intent through the array
        // and returns true once one exists.
        TestBackend.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // Both halves of the session must be gone: the token reads as the empty string and the IM
        // client reports no earlier login.
        assertEquals("", SettingsStore.getInstance().getToken());
        assertFalse(EMClient.getInstance().isLoggedInBefore());
    }
}
