/*
 * Walks the Register screen against the test server. The full path is: pick an avatar through the
 * picker, enter a nickname and phone, and solve the picture captcha so the SMS code is sent. Then
 * the code and a password are typed, and registering opens Home with the token, IM login, nickname
 * and avatar stored. The second test shows the screen's own checks (phone, then password) and the
 * server rejecting a wrong code.
 */
package com.pelbenor.youyou.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import com.hyphenate.chat.EMClient;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.HomeActivity;
import com.pelbenor.youyou.ui.activity.login.RegisterActivity;
import com.pelbenor.youyou.ui.widget.codeview.Captcha;
import com.pelbenor.youyou.utils.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import backend.BackendServer;

/** Job 5: register with an avatar, the picture captcha and the SMS code; the fields are checked first. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private BackendServer server;
    private RegisterActivity register;

    /**
     * Each test starts logged out, with settings cleared and the needed permissions granted before
     * setup() runs the activity's creation.
     */
    @Before
    public void openRegister() {
        server = TestBackend.get();
        EMClient.getInstance().logout(false);
        SettingsStore.getInstance().clearAll();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) register.findViewById(id)).setText(text);
    }

    @Test
    public void avatarCaptchaAndSmsCodeRegisterAndGoHome() throws Exception {
        // The avatar tap starts the picker for a result. shadowOf(register) keeps that start for
        // receiveResult, and the app-level queue also gets it. The next line drains it, so later
        // getNextStartedActivity calls see only later starts.
        TestApp.tap(register.findViewById(R.id.ivAvatar));
        ShadowActivity.IntentForResult picker = shadowOf(register).getNextStartedActivityForResult();
        shadowOf(app).getNextStartedActivity();
        File photo = new File(app.getCacheDir(), "me.png");
        // Only the file's existence at the picked path matters here, so four bytes are written.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo.getPath());
        // The selection is returned as an ArrayList of LocalMedia under the picker's result key,
        // the form the screen reads back.
        shadowOf(register).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(
                PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(Collections.singletonList(picked))));
        // The test goes on only once the latest dialog, raised while the avatar is handled, is no
        // longer showing.
        TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());

        type(R.id.etNickName, "Newcomer");
        type(R.id.etPhone, "13912000501");
        TestApp.tap(register.findViewById(R.id.btnSendCode));
        // Send code puts up the captcha as a DialogFragment, and the first fragment in the manager
        // is taken to be it.
        TestBackend.await(() -> register.getSupportFragmentManager().getFragments().size() > 0);
        DialogFragment dialog = (DialogFragment) register.getSupportFragmentManager().getFragments().get(0);
        Captcha captcha = dialog.getDialog().findViewById(R.id.codeView);
        // The captcha keeps its answer in a private field named code. Reflection reads it so the
        // right answer can be typed.
        Field code = Captcha.class.getDeclaredField("code");
        code.setAccessible(true);
        // The captcha's second child is the input row: child 0 is the text field and child 1 is
        // the button that submits it.
        ViewGroup row = (ViewGroup) captcha.getChildAt(1);
        ((EditText) row.getChildAt(0)).setText((String) code.get(captcha));
        TestApp.tap(row.getChildAt(1));
        // The SMS code exists only once the captcha is passed and the server has sent it, so the
        // test waits for smsCode to be non-null.
        TestBackend.await(() -> server.smsCode("13912000501") != null);

        type(R.id.etCode, server.smsCode("13912000501"));
        type(R.id.etPassword, "secret501");
        TestApp.tap(register.findViewById(R.id.btnRegister));
        Intent[] next = new Intent[1];
        TestBackend.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(SettingsStore.getInstance().getToken().length() > 0);
        assertTrue(EMClient.getInstance().isLoggedInBefore());
        assertEquals("Newcomer", SettingsStore.getInstance().getUserNick());
        // The avatar string itself is the assertion message, so a failure shows what was stored.
        assertTrue(SettingsStore.getInstance().getUserAvatar(), SettingsStore.getInstance().getUserAvatar().contains("/avatar/"));
    }

    @Test
    public void badFieldsAndAWrongSmsCodeAreRefused() throws Exception {
        type(R.id.etNickName, "Someone");
        // A five-digit phone fails the phone check before anything else is looked at; the toast is
        // there right after the tap.
        type(R.id.etPhone, "12345");
        TestApp.tap(register.findViewById(R.id.btnRegister));
        assertEquals(app.getString(R.string.Illegal_phone_number), ShadowToast.getTextOfLatestToast());

        type(R.id.etPhone, "13912000502");
        type(R.id.etCode, "1234");
        // abc12 is refused by the screen's password rule, again with no wait, so this check runs
        // before any request.
        type(R.id.etPassword, "abc12");
        TestApp.tap(register.findViewById(R.id.btnRegister));
        assertEquals(app.getString(R.string.passwords_invalid), ShadowToast.getTextOfLatestToast());

        type(R.id.etPassword, "secret502");
        TestApp.tap(register.findViewById(R.id.btnRegister));
        // 1234 was never sent, so the server refuses it. No token is stored, and no screen is
        // started.
        TestBackend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", SettingsStore.getInstance().getToken());
        assertTrue(shadowOf(app).getNextStartedActivity() == null);
    }
}
