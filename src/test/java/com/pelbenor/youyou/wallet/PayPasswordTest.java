/*
 * Walks the pay-password flows on the security settings screen: setting a password in two steps,
 * changing it in three, resetting a forgotten one with an SMS code, and the remembered fingerprint
 * switch. Each password step is a PaymentPasswordActivity started by the screen before it, with
 * its step kind in the bundle. The step helper follows that chain: it reads the last started
 * intent, builds the step and types digits on its keyboard. The changed helper then asks the
 * backend directly whether a given password is the current one, so each flow's result is checked
 * on the server as well as in the UI.
 */
package com.pelbenor.youyou.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.wallet.ForgotPayPwdActivity;
import com.pelbenor.youyou.ui.activity.wallet.PaymentPasswordActivity;
import com.pelbenor.youyou.ui.activity.wallet.SafeSettingActivity;
import com.pelbenor.youyou.ui.widget.SlideSwitch;
import com.pelbenor.youyou.utils.SettingsStore;

import com.pelbenor.youyou.receiver.event.ResetEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 135-138: set, change and reset the pay password, and the fingerprint switch (security settings). */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {

    /** Types the password on the step the activity before opened, and returns that step's screen. */
    private static PaymentPasswordActivity step(Activity from, int type, String pwd) {
        // Robolectric hands each started intent out only once, so steps must be followed one by
        // one in the order they were started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(PaymentPasswordActivity.class.getName(), next.getComponent().getClassName());
        // The step kind travels as an int named type inside the bundle extra. In these flows, 1
        // and 2 are entry and confirm when setting, and 3, 4 and 5 are old, new and confirm when
        // changing.
        assertEquals(type, next.getBundleExtra("bundle").getInt("type"));
        PaymentPasswordActivity screen = Robolectric.buildActivity(PaymentPasswordActivity.class, next).setup().get();
        // Typing the digits submits the step, so the returned screen may already be finishing or
        // have started the next one.
        Wallets.type(screen.findViewById(R.id.keyboard), pwd);
        return screen;
    }

    /**
     * Probes the current password by asking the backend to change it to itself. A 200 code means
     * oldPwd was accepted, and the request sets no different password.
     */
    private static boolean changed(JSONObject me, String oldPwd) throws Exception {
        return TestBackend.post(me.getString("token"), "user/editPayPwd", "oldpaypwd=" + oldPwd + "&newpaypwd=" + oldPwd).getInt("code") == 200;
    }

    @Test
    public void setThenChangePayPassword() throws Exception {
        TestBackend.get();
        JSONObject me = Wallets.signIn("13913500001");
        // Drops any leftover sticky ResetEvent before the settings screen is created, so its start
        // state does not depend on earlier tests.
        EventBus.getDefault().removeStickyEvent(ResetEvent.class);
        SafeSettingActivity safe = Robolectric.buildActivity(SafeSettingActivity.class).setup().get();
        // With no pay password set yet, the set entry is shown.
        assertEquals(View.VISIBLE, safe.findViewById(R.id.tvSetPassword).getVisibility());

        TestApp.tap(safe.findViewById(R.id.tvSetPassword));
        PaymentPasswordActivity first = step(safe, 1, "123456");
        assertTrue(first.isFinishing());
        // a different confirmation starts over
        PaymentPasswordActivity mismatch = step(first, 2, "654321");
        assertEquals("两次输入不一致，请重新设置", ShadowToast.getTextOfLatestToast());
        PaymentPasswordActivity again = step(mismatch, 1, "123456");
        PaymentPasswordActivity confirm = step(again, 2, "123456");
        // The set request is asynchronous; the confirm step finishes once it succeeds.
        TestBackend.await(confirm::isFinishing);
        assertEquals(confirm.getString(R.string.set_paypwd_success), ShadowToast.getTextOfLatestToast());
        // Both the local settings store and the backend now hold a password.
        assertTrue(SettingsStore.getInstance().isUserSettingPayStatus());
        assertTrue(changed(me, "123456"));
        // The still-open settings screen hides the set entry once a password exists.
        assertEquals(View.GONE, safe.findViewById(R.id.tvSetPassword).getVisibility());

        // change: a wrong old password is refused and the change starts over at step 3
        TestApp.tap(safe.findViewById(R.id.tvChangePassword));
        // A wrong old password is not checked at step 3. Steps 3 and 4 pass, and the server
        // refuses it after step 5, which then restarts the chain at step 3.
        PaymentPasswordActivity old = step(safe, 3, "111111");
        PaymentPasswordActivity fresh = step(old, 4, "222222");
        PaymentPasswordActivity refused = step(fresh, 5, "222222");
        TestBackend.await(refused::isFinishing);
        assertEquals("旧支付密码错误", ShadowToast.getTextOfLatestToast());
        PaymentPasswordActivity oldAgain = step(refused, 3, "123456");
        // Reusing the old password as the new one is refused at step 4 itself. The screen stays
        // open and starts nothing, so typing again on it continues the chain.
        PaymentPasswordActivity same = step(oldAgain, 4, "123456");
        assertEquals("新密码不能和旧密码一样", ShadowToast.getTextOfLatestToast());
        assertFalse(same.isFinishing());
        Wallets.type(same.findViewById(R.id.keyboard), "222222");
        PaymentPasswordActivity done = step(same, 5, "222222");
        TestBackend.await(done::isFinishing);
        assertEquals(done.getString(R.string.change_paypwd_success), ShadowToast.getTextOfLatestToast());
        // The new password is now the current one on the server.
        assertTrue(changed(me, "222222"));
    }

    @Test
    public void resetForgottenPayPasswordBySms() throws Exception {
        TestBackend.get();
        // Registers and sets a password explicitly, so a password exists before the reset.
        JSONObject me = Wallets.register("13913700001");
        Wallets.setPayPwd(me, "123456");
        Wallets.logIn(me);
        SafeSettingActivity safe = Robolectric.buildActivity(SafeSettingActivity.class).setup().get();
        TestApp.tap(safe.findViewById(R.id.tvFindPassword));
        ForgotPayPwdActivity forgot = Robolectric.buildActivity(ForgotPayPwdActivity.class,
                shadowOf(safe).getNextStartedActivity()).setup().get();
        // Next starts disabled.
        assertFalse(forgot.findViewById(R.id.btnNext).isEnabled());

        TestApp.tap(forgot.findViewById(R.id.btnSendCode));
        TestBackend.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Six digits on the keyboard enable Next. The code field is still empty, so Next only asks
        // for the SMS code.
        Wallets.type(forgot.findViewById(R.id.keyboard), "765432");
        assertTrue(forgot.findViewById(R.id.btnNext).isEnabled());
        TestApp.tap(forgot.findViewById(R.id.btnNext));
        assertEquals(forgot.getString(R.string.toast_input_sms_code), ShadowToast.getTextOfLatestToast());

        ((EditText) forgot.findViewById(R.id.etCode)).setText("000000");
        TestApp.tap(forgot.findViewById(R.id.btnNext));
        TestBackend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the reset screen open.
        assertFalse(forgot.isFinishing());

        ((EditText) forgot.findViewById(R.id.etCode)).setText(TestBackend.get().smsCode("13913700001"));
        TestApp.tap(forgot.findViewById(R.id.btnNext));
        TestBackend.await(forgot::isFinishing);
        // The password typed on the keyboard is now current, replacing the one set earlier.
        assertTrue(changed(me, "765432"));
    }

    @Test
    public void fingerprintSwitchIsRemembered() throws Exception {
        TestBackend.get();
        Wallets.signIn("13913800001");
        // Forces the stored flag off first, so the start state does not depend on earlier runs.
        SettingsStore.getInstance().setFingerPrintChecked(false);
        SafeSettingActivity safe = Robolectric.buildActivity(SafeSettingActivity.class).setup().get();
        SlideSwitch finger = safe.findViewById(R.id.switchFinger);
        // One click flips the switch and stores the new state straight away.
        finger.performClick();
        assertTrue(SettingsStore.getInstance().isFingerPrintChecked());
        // opened again, the switch starts on and a tap turns it off
        safe = Robolectric.buildActivity(SafeSettingActivity.class).setup().get();
        safe.findViewById(R.id.switchFinger).performClick();
        assertFalse(SettingsStore.getInstance().isFingerPrintChecked());
    }
}
