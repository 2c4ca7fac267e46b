/*
 * Drives the forgot-password screen against the test server. First an unregistered number is
 * refused when a code is requested. Then the registered number gets an SMS code, which the server
 * hands to the test. A password containing a space is refused, and a valid one returns to Login.
 * Finally the server's own login endpoint accepts that password.
 */
package com.pelbenor.youyou.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.login.ForgotPassowrdActivity;
import com.pelbenor.youyou.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Job 6: reset a forgotten password with the SMS code, then log in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void smsCodeResetsThePassword() throws Exception {
        BackendServer server = TestBackend.get();
        // Only 13912000601 is registered here, so the 13912000699 typed first must get the
        // server's not-registered toast.
        TestBackend.register("13912000601", "oldpass601");
        ForgotPassowrdActivity screen = Robolectric.buildActivity(ForgotPassowrdActivity.class).setup().get();

        ((EditText) screen.findViewById(R.id.etPhone)).setText("13912000699");
        TestApp.tap(screen.findViewById(R.id.btnSendCode));
        // The refusal arrives after a server round trip, so the test waits on the latest toast's
        // text instead of asserting straight away.
        TestBackend.await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) screen.findViewById(R.id.etPhone)).setText("13912000601");
        TestApp.tap(screen.findViewById(R.id.btnSendCode));
        TestBackend.await(() -> app.getString(R.string.codesent).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.etCode)).setText(server.smsCode("13912000601"));
        ((EditText) screen.findViewById(R.id.etPassword)).setText("new pass");
        // This is asserted right after the tap with no wait, so the space check has to raise its
        // toast on the spot, without the server.
        TestApp.tap(screen.findViewById(R.id.btnCommit));
        assertEquals(app.getString(R.string.password_contain_spaces), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.etPassword)).setText("newpass601");
        TestApp.tap(screen.findViewById(R.id.btnCommit));
        // A one-element array lets the lambda hand the started intent back out, since a lambda may
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        TestBackend.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(app.getString(R.string.change_password_success), ShadowToast.getTextOfLatestToast());
        // Posting straight to user/login, bypassing the UI, checks that the server really stored
        // newpass601; 200 is the code the test takes as success.
        assertEquals(200, TestBackend.post(null, "user/login", "mobile=13912000601&password=newpass601").getInt("code"));
    }
}
