/*
 * End-to-end Robolectric flows for wallet bank cards against the shared test backend. The first
 * test reaches real-name verification from the wallet; the second binds a card with an SMS code
 * and unbinds it with the pay password. Each step taps a view, takes the Intent the current screen
 * started, and builds the next Activity from it, so screens are chained through their real intents
 * and extras. Backend replies arrive asynchronously, so TestBackend.await polls for a toast, a
 * finishing screen or a row count before each assertion.
 */
package com.pelbenor.youyou.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.wallet.AddBankActivity;
import com.pelbenor.youyou.ui.activity.wallet.BankListActivity;
import com.pelbenor.youyou.ui.activity.wallet.BindBankActivity;
import com.pelbenor.youyou.ui.activity.wallet.VerifyDialog;
import com.pelbenor.youyou.ui.activity.wallet.VerifyHintActivity;
import com.pelbenor.youyou.ui.activity.wallet.VerifyNameActivity;
import com.pelbenor.youyou.ui.activity.wallet.WalletActivity;
import com.pelbenor.youyou.utils.SettingsStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 139-141: real-name verification before bank cards, binding a card by SMS, and unbinding it with the pay password. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    /**
     * Takes the next started Intent, asserts it targets the given class, and runs that activity
     * through setup with the intent so its extras reach the new screen. getNextStartedActivity
     * removes the intent it returns, so each screen can be taken only once.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Measures and lays out the list at a fixed 480 by 2000 on every call, because rows reflect
     * the current adapter data only after a layout pass.
     */
    private static RecyclerView cards(BankListActivity list) {
        RecyclerView view = list.findViewById(R.id.recyclerView);
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
        return view;
    }

    @Test
    public void verifyRealNameFromTheWallet() throws Exception {
        TestBackend.get();
        Wallets.signIn("13913900001");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TestApp.tap(wallet.findViewById(R.id.tvBankCard));
        // The dialog shown to an unverified user is expected to be the first fragment of the
        // wallet.
        VerifyDialog dialog = (VerifyDialog) wallet.getSupportFragmentManager().getFragments().get(0);
        TestApp.tap(dialog.getDialog().findViewById(R.id.btnConfirm));
        VerifyHintActivity hint = next(wallet, VerifyHintActivity.class);
        TestApp.tap(hint.findViewById(R.id.btnCommit));
        VerifyNameActivity verify = next(hint, VerifyNameActivity.class);

        // With the form empty, the first refusal is about the missing name.
        TestApp.tap(verify.findViewById(R.id.btnCommit));
        assertEquals(verify.getString(R.string.et_verify_name), ShadowToast.getTextOfLatestToast());
        ((EditText) verify.findViewById(R.id.etName)).setText("张三丰");
        ((EditText) verify.findViewById(R.id.etNumber)).setText("110105194912310021");
        TestApp.tap(verify.findViewById(R.id.btnCommit));
        assertEquals(verify.getString(R.string.et_verify_card_fail), ShadowToast.getTextOfLatestToast());
        ((EditText) verify.findViewById(R.id.etNumber)).setText("11010519491231002X");
        ((EditText) verify.findViewById(R.id.etPhoneNumber)).setText("13913900001");
        TestApp.tap(verify.findViewById(R.id.btnCommit));
        // Once the form is valid the request goes to the backend, and the screen finishes only on
        // success.
        TestBackend.await(verify::isFinishing);
        assertTrue(SettingsStore.getInstance().isRealNameAuthentication());
        // The stored real name is masked, with its first character replaced by *.
        assertEquals("*三丰", SettingsStore.getInstance().getUserRealName());

        // Once verified, the same wallet entry opens the card list directly instead of the dialog.
        TestApp.tap(wallet.findViewById(R.id.tvBankCard));
        next(wallet, BankListActivity.class);
    }

    @Test
    public void bindThenUnbindBankCard() throws Exception {
        TestBackend.get();
        // The account gets a pay password and passes idCardAuth directly on the backend, so the
        // wallet opens the card list without the verification steps.
        JSONObject me = Wallets.register("13914100001");
        Wallets.setPayPwd(me, "123456");
        TestBackend.call(me, "user/idCardAuth", "name", "张三丰", "idcard", "11010519491231002X");
        Wallets.logIn(me);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TestApp.tap(wallet.findViewById(R.id.tvBankCard));
        BankListActivity list = next(wallet, BankListActivity.class);

        TestApp.tap(list.findViewById(R.id.btnAdd));
        AddBankActivity add = next(list, AddBankActivity.class);
        ((EditText) add.findViewById(R.id.etBankNumber)).setText("123");
        TestApp.tap(add.findViewById(R.id.btnCommit));
        // A three-digit number is refused with a toast, and the test waits for it because the
        // toast may come after a request.
        TestBackend.await(() -> "银行卡号不正确".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) add.findViewById(R.id.etBankNumber)).setText("6225880012345678");
        TestApp.tap(add.findViewById(R.id.btnCommit));
        Intent[] intent = new Intent[1];
        // The one-element array lets the lambda keep the Intent that AddBankActivity starts once
        // the valid number is accepted.
        TestBackend.await(() -> (intent[0] = shadowOf(add).getNextStartedActivity()) != null);
        // left right after asking for a code: the reply comes to a closed screen and nothing crashes
        ActivityController<BindBankActivity> left = Robolectric.buildActivity(BindBankActivity.class, intent[0]).setup();
        ((EditText) left.get().findViewById(R.id.etPhone)).setText("13814100008");
        TestApp.clearLeftovers();
        // no idle after the click, so the reply cannot come before the screen is gone
        left.get().findViewById(R.id.tvCode).performClick();
        // The screen is destroyed while the code request is still in flight.
        left.pause().stop().destroy();
        TestApp.awaitRequests();
        // Running the main looper delivers the reply to the destroyed screen; getting past this
        // without an exception is what the step checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The backend still issued a code for the number the closed screen asked about.
        assertNotNull(TestBackend.get().smsCode("13814100008"));

        BindBankActivity bind = Robolectric.buildActivity(BindBankActivity.class, intent[0]).setup().get();
        // A fresh screen from the same Intent shows the bank and card kind derived from the
        // number.
        assertEquals("招商银行-储蓄卡", ((TextView) bind.findViewById(R.id.tvBankNumber)).getText().toString());

        ((EditText) bind.findViewById(R.id.etPhone)).setText("13814100009");
        TestApp.tap(bind.findViewById(R.id.tvCode));
        TestBackend.await(() -> TestBackend.get().smsCode("13814100009") != null);
        ((EditText) bind.findViewById(R.id.etCode)).setText("000000");
        TestApp.tap(bind.findViewById(R.id.btnCommit));
        TestBackend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.etCode)).setText(TestBackend.get().smsCode("13814100009"));
        TestApp.tap(bind.findViewById(R.id.btnCommit));
        TestBackend.await(bind::isFinishing);
        // RESULT_OK tells the caller that a card was bound.
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());

        // A new list screen is built so the cards are loaded from the backend again.
        BankListActivity again = Robolectric.buildActivity(BankListActivity.class).setup().get();
        TestBackend.await(() -> cards(again).getChildCount() == 1);
        View card = cards(again).getChildAt(0);
        assertEquals("储蓄卡", ((TextView) card.findViewById(R.id.tvBankName)).getText().toString());
        // Only the last four digits are shown: 6225880012345678 becomes "**** **** **** 5678".
        assertEquals("**** **** **** 5678", ((TextView) card.findViewById(R.id.tvCardNo)).getText().toString());

        // unbind: a wrong pay password is refused, the right one removes the card
        TestApp.tap(card.findViewById(R.id.tvUnBind));
        // The unbind step asks for the pay password in a PopupWindow, taken here as the
        // application's latest popup.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // "111111" differs from the "123456" set earlier, so the backend refuses it and the card
        // stays listed.
        Wallets.type(sheet.getContentView().findViewById(R.id.keyboard), "111111");
        TestBackend.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, cards(again).getChildCount());
        // The row is fetched again after the refusal because a new layout may have replaced the
        // earlier row view, and the tap reopens the sheet.
        TestApp.tap(cards(again).getChildAt(0).findViewById(R.id.tvUnBind));
        sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Wallets.type(sheet.getContentView().findViewById(R.id.keyboard), "123456");
        TestBackend.await(() -> again.getString(R.string.unbind_success).equals(ShadowToast.getTextOfLatestToast()));
        // The backend's own card list is empty, and no row left in the list offers an unbind
        // button.
        assertEquals("[]", TestBackend.post(me.getString("token"), "bank/list", "").getJSONArray("data").toString());
        RecyclerView shown = cards(again);
        for (int i = 0; i < shown.getChildCount(); i++) assertNull(shown.getChildAt(i).findViewById(R.id.tvUnBind));
    }
}
