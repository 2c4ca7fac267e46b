/*
 * Covers the Mine tab header and the profile screen's edits. Each test logs in a new account
 * through Me and opens AccountInfoActivity. For edits made on a child screen, child builds the
 * activity the profile started for a result, and returnResult hands that screen's result code and
 * intent back to the profile. Each change is then checked in three places: the profile's views,
 * SettingsStore and the server's user info.
 */
package com.pelbenor.youyou.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.receiver.event.OpenEvent;
import com.pelbenor.youyou.ui.activity.HomeActivity;
import com.pelbenor.youyou.ui.activity.mine.AccountInfoActivity;
import com.pelbenor.youyou.ui.activity.mine.AreaChooseActivity;
import com.pelbenor.youyou.ui.activity.mine.ChangeAccountActivity;
import com.pelbenor.youyou.ui.activity.mine.ChangeNickActivity;
import com.pelbenor.youyou.ui.activity.mine.QRCodeActivity;
import com.pelbenor.youyou.utils.SettingsStore;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Jobs 142–147: the Mine header and the profile screen's avatar, nickname, gender, region and app ID. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static AccountInfoActivity openProfile() {
        return Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
    }

    /** Opens the screen the profile started for a result. */
    private static <T extends Activity> T child(Activity parent, Class<T> type) {
        // Takes the next started-for-result intent off the queue, so each call sees only the
        // screen started by the latest tap.
        ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** Hands the finished screen's result back to the profile. */
    private static void returnResult(Activity parent, Activity child) {
        // Robolectric matches the child's launch intent to the request code the profile used, so
        // the profile's onActivityResult runs as on a device.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    @Test
    public void mineShowsMyProfileCopiesMyIdAndOpensMyCard() throws Exception {
        JSONObject me = Me.logIn("13911120001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Child 4 of the tab bar opens the Mine fragment, which is then found by tag "tab4".
        TestApp.tap(((LinearLayout) home.findViewById(R.id.llTabs)).getChildAt(4));
        View mine = home.getSupportFragmentManager().findFragmentByTag("tab4").getView();

        assertEquals("u13911120001", ((TextView) mine.findViewById(R.id.tvNick)).getText().toString());
        // Checked with contains because the label holds the code together with other text.
        assertTrue(((TextView) mine.findViewById(R.id.tvAccount)).getText().toString().contains(me.getString("code")));
        TestApp.tap(mine.findViewById(R.id.tvCopy));
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(me.getString("code"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", Me.toast());

        // Only the stored nick changes here. Posting OpenEvent makes the Mine tab show it, which
        // the poll below waits for.
        SettingsStore.getInstance().setUserNick("Renamed");
        EventBus.getDefault().post(new OpenEvent());
        TestBackend.await(() -> ((TextView) mine.findViewById(R.id.tvNick)).getText().toString().equals("Renamed"));

        TestApp.tap(mine.findViewById(R.id.ivCode));
        Intent card = TestApp.nextStarted();
        assertEquals(QRCodeActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(me.getString("accid"), card.getBundleExtra("bundle").getString("keyId"));
        // The card opens as a user card (keyType 1) for the account's own accid.
        assertEquals(1, card.getBundleExtra("bundle").getInt("keyType"));
    }

    @Test
    public void pickedPhotoBecomesMyAvatar() throws Exception {
        Me.logIn("13911120002");
        Application app = ApplicationProvider.getApplicationContext();
        // Both storage permissions are granted so the avatar tap starts the picture selector.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = new File(app.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AccountInfoActivity profile = openProfile();

        TestApp.tap(profile.findViewById(R.id.ivAvatar));
        ShadowActivity.IntentForResult picker = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo.getPath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(picked);
        shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, result));

        // The stored avatar becomes an http URL only after the upload. The test waits for that,
        // then checks the server holds the same URL.
        TestBackend.await(() -> SettingsStore.getInstance().getUserAvatar().startsWith("http"));
        assertEquals(SettingsStore.getInstance().getUserAvatar(), Me.api("user/info").getString("avatar"));
    }

    @Test
    public void nicknameMustNotBeEmptyAndIsSavedOnTheServer() throws Exception {
        Me.logIn("13911120003");
        AccountInfoActivity profile = openProfile();
        TestApp.tap(profile.findViewById(R.id.reNickName));
        ChangeNickActivity nick = child(profile, ChangeNickActivity.class);
        EditText field = nick.findViewById(R.id.etNickName);
        // The field starts with the current nickname, which for a new account is "u" followed by
        // the mobile number.
        assertEquals("u13911120003", field.getText().toString());

        field.setText("");
        TestApp.tap(nick.findViewById(R.id.rlTitleBarRight));
        assertEquals("昵称不能为空", Me.toast());
        // Eleven characters exceed the 1–10 range, so the screen rejects the name and stays open.
        field.setText("ABCDEFGHIJK");
        TestApp.tap(nick.findViewById(R.id.rlTitleBarRight));
        assertEquals("昵称请设置为1-10位字符", Me.toast());
        assertFalse(nick.isFinishing());

        field.setText("Neo");
        TestApp.tap(nick.findViewById(R.id.rlTitleBarRight));
        // A valid name finishes the screen at once. The save runs after the result is handed back,
        // hence the wait on SettingsStore.
        assertTrue(nick.isFinishing());
        returnResult(profile, nick);
        TestBackend.await(() -> "Neo".equals(SettingsStore.getInstance().getUserNick()));
        assertEquals("Neo", ((TextView) profile.findViewById(R.id.tvNickName)).getText().toString());
        assertEquals("Neo", Me.api("user/info").getString("nickname"));
    }

    @Test
    public void genderPickedInThePopupIsSaved() throws Exception {
        Me.logIn("13911120004");
        AccountInfoActivity profile = openProfile();
        // A new account starts with gender unknown.
        assertEquals("未知", ((TextView) profile.findViewById(R.id.tvSex)).getText().toString());

        TestApp.tap(profile.findViewById(R.id.reSex));
        Me.tapInPopup(R.id.rlWoman);
        assertEquals("女", ((TextView) profile.findViewById(R.id.tvSex)).getText().toString());
        // Choosing woman stores "2", both locally and on the server.
        TestBackend.await(() -> "2".equals(SettingsStore.getInstance().getUserSex()));
        assertEquals("2", Me.api("user/info").getString("gender"));
    }

    @Test
    public void regionIsPickedProvinceCityDistrict() throws Exception {
        Me.logIn("13911120005");
        AccountInfoActivity profile = openProfile();
        TestApp.tap(profile.findViewById(R.id.reCity));
        Intent next = TestApp.nextStarted();
        // The same picker activity serves three levels. Tapping the first row at level 0 or 1
        // finishes that picker and starts the next level. After level 2 nothing more is started,
        // so next ends as null.
        for (int level = 0; level < 3; level++) {
            assertEquals(AreaChooseActivity.class.getName(), next.getComponent().getClassName());
            AreaChooseActivity picker = Robolectric.buildActivity(AreaChooseActivity.class, next).setup().get();
            RecyclerView list = picker.findViewById(R.id.rvList);
            TestBackend.await(() -> list.findViewHolderForAdapterPosition(0) != null);
            TestApp.tap(list.findViewHolderForAdapterPosition(0).itemView);
            // The first two levels must finish. The last level is not required to.
            assertTrue(picker.isFinishing() || level == 2);
            next = TestApp.nextStarted();
        }
        assertNull(next);
        TextView city = profile.findViewById(R.id.tvCity);
        TestBackend.await(() -> city.getText().length() > 0);
        // Taking the first entry at every level yields these three names joined by hyphens.
        assertEquals("北京市-北京市-东城区", city.getText().toString());
        assertEquals("北京市-北京市-东城区", SettingsStore.getInstance().getUserArea());
        assertEquals("城市设置成功", Me.toast());
        // profile screens of earlier tests take the area event too: their requests end here
        TestApp.awaitRequests();
    }

    @Test
    public void appIdCanBeChangedOnlyOnce() throws Exception {
        Me.logIn("13911120006");
        AccountInfoActivity profile = openProfile();
        TestApp.tap(profile.findViewById(R.id.reAccount));
        ChangeAccountActivity change = child(profile, ChangeAccountActivity.class);
        EditText field = change.findViewById(R.id.etAccount);
        // Four characters are below the 5–11 range, so the rejection toast appears.
        field.setText("ab12");
        TestApp.tap(change.findViewById(R.id.rlTitleBarRight));
        assertEquals("有有号请设置为5-11位数字或字母", Me.toast());

        field.setText("neo2024");
        TestApp.tap(change.findViewById(R.id.rlTitleBarRight));
        returnResult(profile, change);
        TestBackend.await(() -> "neo2024".equals(SettingsStore.getInstance().getUserAccount()));
        // After one change the stored flag forbids another. The profile then blocks the tap
        // locally.
        assertFalse(SettingsStore.getInstance().isChangeZhCode());
        assertEquals("neo2024", ((TextView) profile.findViewById(R.id.tvAccount)).getText().toString());
        assertEquals("neo2024", Me.api("user/info").getString("code"));

        TestApp.tap(profile.findViewById(R.id.reAccount));
        assertEquals("有有号只能修改一次", Me.toast());
        // The blocked tap shows the only-once toast and starts no screen.
        assertNull(shadowOf(profile).getNextStartedActivityForResult());

        // the server refuses a second change even when the stored flag still allows one
        SettingsStore.getInstance().setChangeZhCode(true);
        TestApp.tap(profile.findViewById(R.id.reAccount));
        change = child(profile, ChangeAccountActivity.class);
        ((EditText) change.findViewById(R.id.etAccount)).setText("neo2025");
        TestApp.tap(change.findViewById(R.id.rlTitleBarRight));
        returnResult(profile, change);
        // With the local flag forced back on, the screen lets the change through, but the server
        // refuses it. The stored account stays at the first value.
        TestBackend.await(() -> "账号只能设置一次".equals(Me.toast()));
        assertEquals("neo2024", SettingsStore.getInstance().getUserAccount());
    }
}
