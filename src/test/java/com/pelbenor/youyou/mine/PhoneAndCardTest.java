/*
 * Covers changing the bound phone number and the QR card screen. The phone test goes from profile
 * to verifying the old number to entering the new one. It reads each SMS code from the test
 * backend, then hands the second screen's result back to the first. The card test opens
 * QRCodeActivity through openCard, for a user and then for a group. It waits for the QR image URL
 * that CacheManager caches, saves the card and forwards it through the share board. Native
 * graphics mode lets the image be decoded, which sharing waits for.
 */
package com.pelbenor.youyou.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.chat.ForwardActivity;
import com.pelbenor.youyou.ui.activity.mine.AccountInfoActivity;
import com.pelbenor.youyou.ui.activity.mine.ChangePhoneActivity;
import com.pelbenor.youyou.ui.activity.mine.ChangePhoneOneActivity;
import com.pelbenor.youyou.ui.activity.mine.QRCodeActivity;
import com.pelbenor.youyou.utils.CacheManager;
import com.pelbenor.youyou.utils.SettingsStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import org.robolectric.shadows.ShadowActivity;

/**
 * Jobs 148–149: changing the bound phone number, and the QR cards of a user and a group (native
 * graphics, so Fresco decodes and shows the code's image).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneAndCardTest {

    @Test
    public void boundPhoneIsChangedAfterBothNumbersAreVerified() throws Exception {
        Me.logIn("13911130001");
        AccountInfoActivity profile = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        TestApp.tap(profile, R.id.tvChangePhone);
        Intent first = TestApp.nextStarted();
        ChangePhoneOneActivity verifyOld = Robolectric.buildActivity(ChangePhoneOneActivity.class, first).setup().get();
        // The verify screen shows the bound number taken from the started intent or the stored
        // settings.
        assertEquals("13911130001", ((TextView) verifyOld.findViewById(R.id.tvPhone)).getText().toString());

        TestApp.tap(verifyOld, R.id.btnNext);
        // Next with an empty code is rejected locally, before any request.
        assertEquals("请输入验证码", Me.toast());
        TestApp.tap(verifyOld, R.id.btnCode);
        TestBackend.await(() -> "验证码发送成功".equals(Me.toast()));
        String oldCode = TestBackend.get().smsCode("13911130001");
        ((EditText) verifyOld.findViewById(R.id.etCode)).setText(oldCode.equals("000000") ? "111111" : "000000");
        TestApp.tap(verifyOld, R.id.btnNext);
        TestBackend.await(() -> "验证码错误".equals(Me.toast()));
        ((EditText) verifyOld.findViewById(R.id.etCode)).setText(oldCode);
        TestApp.tap(verifyOld, R.id.btnNext);
        // The new-number screen is started for a result. The array lets the await lambda keep the
        // intent it found.
        ShadowActivity.IntentForResult[] second = new ShadowActivity.IntentForResult[1];
        TestBackend.await(() -> (second[0] = shadowOf(verifyOld).getNextStartedActivityForResult()) != null);

        ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class, second[0].intent).setup().get();
        EditText phone = change.findViewById(R.id.etPhone);
        // Seven digits fail the phone-format check before the code is looked at.
        phone.setText("1391113");
        ((EditText) change.findViewById(R.id.etCode)).setText("123456");
        TestApp.tap(change, R.id.btnCommit);
        assertEquals("手机号码格式不正确", Me.toast());
        phone.setText("13911130099");
        TestApp.tap(change, R.id.btnSendCode);
        TestBackend.await(() -> "验证码已发送".equals(Me.toast()));
        ((EditText) change.findViewById(R.id.etCode)).setText(TestBackend.get().smsCode("13911130099"));
        TestApp.tap(change, R.id.btnCommit);
        TestBackend.await(change::isFinishing);

        // The local setting holds the masked form: the first three digits, four asterisks and the
        // last four. The server holds the full number.
        assertEquals("139****0099", SettingsStore.getInstance().getUserPhone());
        assertEquals("13911130099", Me.api("user/info").getString("mobile"));
        // The still-open profile picks up the new number asynchronously, hence the poll.
        TestBackend.await(() -> ((TextView) profile.findViewById(R.id.tvPhone)).getText().toString().equals("139****0099"));
        // Handing the change screen's result code back to the verify screen makes it finish too,
        // which closes the whole flow.
        shadowOf(verifyOld).receiveResult(second[0].intent, shadowOf(change).getResultCode(), null);
        assertTrue(verifyOld.isFinishing());
    }

    /**
     * Builds the "bundle" extra QRCodeActivity reads: id, type (these tests use 1 for a user and 2
     * for a group), name and an empty avatar.
     */
    private static QRCodeActivity openCard(String id, int type, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("keyId", id);
        bundle.putInt("keyType", type);
        bundle.putString("keyName", name);
        bundle.putString("keyAvatar", "");
        Intent intent = new Intent().putExtra("bundle", bundle);
        return Robolectric.buildActivity(QRCodeActivity.class, intent).setup().get();
    }

    @Test
    public void myCardAndAGroupCardShowTheirQrCodes() throws Exception {
        JSONObject me = Me.logIn("13911130002");
        String accid = me.getString("accid");
        QRCodeActivity card = openCard(accid, 1, "u13911130002");
        assertEquals("u13911130002", ((TextView) card.findViewById(R.id.tvNickName)).getText().toString());
        assertEquals(card.getString(R.string.user_qr_code), ((TextView) card.findViewById(R.id.tvTitle)).getText().toString());
        CacheManager cache = CacheManager.get(card);
        // The QR URL is fetched and cached under "qrCode" plus the id. The test waits for it, then
        // checks the path segment that matches the card type.
        TestBackend.await(() -> cache.getAsString("qrCode" + accid) != null);
        assertTrue(cache.getAsString("qrCode" + accid).endsWith("qr/user/" + accid + ".png"));

        TestApp.tap(card, R.id.btnSave);
        // The save toast is checked right after the tap, with no wait.
        assertEquals("保存成功", Me.toast());
        // once the code's image has loaded, share offers the share board; "app" forwards the card's picture
        TestBackend.await(() -> {
            // Every poll taps share again, so taps made before the image is ready just repeat
            // until the board dialog exists.
            TestApp.tap(card, R.id.btnShare);
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        List<CharSequence> items = Arrays.asList(board.getItems());
        // The item labelled with the app's name is found by its text, not by its position on the
        // board.
        board.clickOnItem(items.indexOf(card.getString(R.string.app_name)));
        Intent forward = TestApp.nextStarted();
        assertEquals(ForwardActivity.class.getName(), forward.getComponent().getClassName());
        // The forward intent carries the path of the card picture, and that file must exist on
        // disk.
        assertTrue(new File(forward.getBundleExtra("bundle").getString("shareImage")).exists());

        QRCodeActivity group = openCard("group42", 2, "Team");
        assertEquals(group.getString(R.string.group_qr_code), ((TextView) group.findViewById(R.id.tvTitle)).getText().toString());
        TestBackend.await(() -> cache.getAsString("qrCode" + "group42") != null);
        // A group id is cached the same way as a user id, but its URL path uses "group" instead of
        // "user".
        assertTrue(cache.getAsString("qrCode" + "group42").endsWith("qr/group/group42.png"));
    }
}
