/*
 * Signs in, then walks SetPayPwdActivity through its checks, reading each outcome from the latest
 * toast. An empty entry, a three-character entry and two differing six-character entries are
 * rejected in turn. A matching pair then goes to the server, and the screen finishes. A second set
 * with a new password draws the server's refusal toast.
 */
package com.pelbenor.youyou.common;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.account.Calls;
import com.pelbenor.youyou.ui.activity.wallet.SetPayPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** U2: the one-screen pay password: six characters, typed twice alike, then set on the server (a second set is refused). */
@RunWith(RobolectricTestRunner.class)
public class SetPayPasswordTest {

    /**
     * Builds a fresh screen on each call. Toasts are recorded globally, so the caller reads the
     * latest one after the tap.
     */
    private static SetPayPwdActivity submit(String password, String confirm) {
        SetPayPwdActivity screen = Robolectric.buildActivity(SetPayPwdActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etPassword)).setText(password);
        ((EditText) screen.findViewById(R.id.etConfirmPwd)).setText(confirm);
        TestApp.tap(screen.findViewById(R.id.btnCommit));
        return screen;
    }

    @Test
    public void aPayPasswordIsCheckedThenSet() throws Exception {
        TestBackend.get();
        TestApp.clearLeftovers();
        Calls.signIn("13916019201", "secret");
        SetPayPwdActivity screen = submit("", "");
        assertEquals(screen.getString(R.string.pay_password_null), ShadowToast.getTextOfLatestToast());
        submit("135", "135");
        assertEquals(screen.getString(R.string.pay_password_fail), ShadowToast.getTextOfLatestToast());
        submit("135790", "135791");
        assertEquals(screen.getString(R.string.pay_confirmpwd_fail), ShadowToast.getTextOfLatestToast());

        SetPayPwdActivity done = submit("135790", "135790");
        // The set request completes asynchronously; the screen finishing marks its success.
        TestBackend.await(done::isFinishing);
        assertEquals(screen.getString(R.string.change_paypwd_success), ShadowToast.getTextOfLatestToast());

        // Clears the recorded toasts so the next await waits for the refusal, not the earlier
        // success toast.
        ShadowToast.reset();
        submit("246800", "246800");
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The refusal text is compared literally.
        assertEquals("已设置支付密码", ShadowToast.getTextOfLatestToast());
    }
}
