/*
 * Drives the settings screen through Robolectric activities and checks where each entry leads: the
 * password form's checks and its return to login, the real-name row before and after verification,
 * the two entries that clear data only after a confirm, and the intents for notification and
 * battery-optimisation settings. A started activity is not run by Robolectric on its own, so each
 * test takes the intent from TestApp.nextStarted() and builds the next screen from it. The battery
 * cases first register a system screen that answers the optimisation intent, so that the intent
 * has somewhere to resolve.
 */
package com.pelbenor.youyou.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.login.LoginActivity;
import com.pelbenor.youyou.ui.activity.mine.ChangePasswordActivity;
import com.pelbenor.youyou.ui.activity.mine.RealNameInfoActivity;
import com.pelbenor.youyou.ui.activity.mine.SettingActivity;
import com.pelbenor.youyou.ui.activity.wallet.VerifyHintActivity;
import com.pelbenor.youyou.utils.LoginStore;
import com.pelbenor.youyou.utils.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 150–157: the settings screen (and the login screen's first-open background request)'s password, real-name, clearing, notification and background entries. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * setup() runs create, start and resume, so the rows are bound before a test reads or taps
     * them.
     */
    private static SettingActivity openSettings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Takes the child at index 1 of a key-value row as its value TextView; a row with fewer than
     * two children gives null and a NullPointerException, and a child of another type gives a
     * ClassCastException.
     */
    private static String value(LinearLayout keyValue) {
        return ((TextView) keyValue.getChildAt(1)).getText().toString();
    }

    @Test
    public void loginPasswordIsChangedWithTheOldOne() throws Exception {
        Me.logIn("13911140001");
        SettingActivity settings = openSettings();
        TestApp.tap(settings, R.id.kvChangePwd);
        // The password form is built from the intent the settings row started, so it gets the same
        // extras a real launch would.
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, TestApp.nextStarted())
                .setup().get();
        EditText old = change.findViewById(R.id.etOldPwd);
        EditText fresh = change.findViewById(R.id.etNewPwd);
        EditText confirm = change.findViewById(R.id.etConfirmPwd);

        // The checks run in a fixed order: an empty old password is refused first, then two new
        // passwords that differ, and only when both pass is anything sent to the server.
        TestApp.tap(change, R.id.btnCommit);
        assertEquals("请输入旧密码", Me.toast());
        old.setText("wrong1");
        fresh.setText("newpass1");
        confirm.setText("newpass2");
        TestApp.tap(change, R.id.btnCommit);
        assertEquals("两次输入的新密码不一致", Me.toast());
        confirm.setText("newpass1");
        TestApp.tap(change, R.id.btnCommit);
        // Only the server can tell the old password is wrong, so its refusal arrives later and is
        // awaited rather than asserted straight after the tap.
        TestBackend.await(() -> "原密码错误".equals(Me.toast()));

        // Only the old field changes here, and the two new fields already match, so this commit
        // passes both local checks.
        old.setText("secret1");
        TestApp.tap(change, R.id.btnCommit);
        // After a successful change the form finishes itself and the next started activity is the
        // login screen.
        TestBackend.await(change::isFinishing);
        assertEquals("密码修改成功", Me.toast());
        assertEquals(LoginActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        Me.api("user/login", "mobile", "13911140001", "password", "newpass1");
    }

    @Test
    public void realNameRowShowsMyVerifiedDetailsOrLeadsToVerification() throws Exception {
        Me.logIn("13911140002");
        SettingActivity settings = openSettings();
        // Before any verification the row shows the unCertified text, and tapping it opens the
        // verification hint instead of the details screen.
        assertEquals(settings.getString(R.string.unCertified), value(settings.findViewById(R.id.kvRealName)));
        TestApp.tap(settings, R.id.kvRealName);
        assertEquals(VerifyHintActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());

        // verified on the server, then signed in again: the login stores the verified details
        Me.api("user/idCardAuth", "name", "张三", "idcard", "110101199001011234");
        TestApp.logIn("13911140002", "secret1");
        // A new screen is built so that its rows are bound after the second sign-in.
        settings = openSettings();
        assertEquals(settings.getString(R.string.certified), value(settings.findViewById(R.id.kvRealName)));
        TestApp.tap(settings, R.id.kvRealName);
        RealNameInfoActivity info = Robolectric.buildActivity(RealNameInfoActivity.class, TestApp.nextStarted())
                .setup().get();
        // The details screen uses the kvRealName id for its own name row, so value() reads both
        // the name and the ID number from rows of the same shape.
        assertEquals("张三", value(info.findViewById(R.id.kvRealName)));
        assertEquals("110101199001011234", value(info.findViewById(R.id.kvIdCardNumber)));
    }

    @Test
    public void clearingChatRecordsDeletesEveryConversationAfterConfirming() throws Exception {
        Me.logIn("13911140003");
        // Two messages to different recipients make two conversations, which the check below
        // confirms before the screen opens, so an empty list afterwards can only come from
        // clearing.
        EMClient.getInstance().chatManager().saveMessage(EMMessage.createTxtSendMessage("hi", "friend_a"));
        EMClient.getInstance().chatManager().saveMessage(EMMessage.createTxtSendMessage("yo", "friend_b"));
        assertEquals(2, EMClient.getInstance().chatManager().getAllConversations().size());

        SettingActivity settings = openSettings();
        TestApp.tap(settings, R.id.kvCleanChatRecords);
        // Nothing is cleared on the row tap alone; the success text and the empty conversation
        // list are checked only after the popup's confirm.
        Me.tapInPopup(R.id.tvConfirm);
        assertEquals("清空成功", Me.toast());
        assertTrue(EMClient.getInstance().chatManager().getAllConversations().isEmpty());
    }

    @Test
    public void clearingTheImageCacheAsksFirst() throws Exception {
        Me.logIn("13911140004");
        SettingActivity settings = openSettings();
        // Like chat clearing, the cache entry asks first, and only the success text is checked
        // because the cache contents are not inspected.
        TestApp.tap(settings, R.id.kvCleanCache);
        Me.tapInPopup(R.id.tvConfirm);
        assertEquals("缓存清除成功", Me.toast());
    }

    /** The device's settings app answers the battery-optimisation request. */
    private static void offerBatteryScreen(Context context) {
        // Robolectric's package manager resolves this intent to nothing unless an entry is added
        // for it, so the intent is built with the app's own package as a package: URI.
        Intent battery = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + context.getPackageName()));
        // No test reads these names back; the entry only has to exist so that resolution finds an
        // activity.
        ResolveInfo screen = new ResolveInfo();
        screen.activityInfo = new ActivityInfo();
        screen.activityInfo.packageName = "com.android.settings";
        screen.activityInfo.name = "BatteryOptimization";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(battery, screen);
    }

    private static boolean startedBatteryScreen(LoginActivity login) {
        // Takes started intents until none are left and returns true at the first one with the
        // battery-optimisation action; intents started after that match stay queued, while on
        // false the queue is left empty.
        for (Intent started; (started = TestApp.nextStarted()) != null; ) {
            if (Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS.equals(started.getAction())) return true;
        }
        return false;
    }

    @Test
    public void firstLoginScreenAsksOnceToRunInTheBackground() throws Exception {
        // The settings store is cleared and the showOptimization flag set to false before the
        // first login screen is built.
        SettingsStore.getInstance().clearAll();
        LoginStore.getInstance().setShowOptimization(false);
        offerBatteryScreen(RuntimeEnvironment.getApplication());
        assertTrue(startedBatteryScreen(Robolectric.buildActivity(LoginActivity.class).setup().get()));
        // A second login screen in the same run must not ask again, which shows the first request
        // was remembered beyond that screen.
        assertFalse(startedBatteryScreen(Robolectric.buildActivity(LoginActivity.class).setup().get()));
    }

    @Test
    public void notificationAndBackgroundRowsOpenTheSystemSettings() throws Exception {
        Me.logIn("13911140005");
        SettingActivity settings = openSettings();
        TestApp.tap(settings, R.id.kvNoticeManager);
        Intent notices = TestApp.nextStarted();
        // The notification row opens the system's per-app notification settings and names this
        // package through EXTRA_APP_PACKAGE.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notices.getAction());
        assertEquals(settings.getPackageName(), notices.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // notifications on: the battery-optimisation screen of the system
        offerBatteryScreen(settings);
        // With the screen registered just above, the whitelist row's intent resolves and it is
        // started without a popup.
        TestApp.tap(settings, R.id.tvAppWhitelist);
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, TestApp.nextStarted().getAction());

        // notifications off: they must be switched on by hand first
        shadowOf((NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // With notifications off, the same row asks first, and confirming opens the notification
        // settings instead of the battery screen.
        TestApp.tap(settings, R.id.tvAppWhitelist);
        Me.tapInPopup(R.id.tvConfirm);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, TestApp.nextStarted().getAction());
    }
}
