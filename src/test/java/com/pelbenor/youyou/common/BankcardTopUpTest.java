/*
 * Drives two payment screens under Robolectric against the test backend. The first test gets a
 * transaction id from a wallet/recharge call. It builds the order the screen reads by passing a
 * JSON object through Gson into BankcardRechargeResponse. It then walks the SMS-code confirmation
 * through four cases: no code, code sent, wrong code and right code. The second test shows
 * RechargeDialog inside a bare FragmentActivity and counts how often its confirm listener runs.
 * Each checked step waits on the latest toast, so ShadowToast.reset must come before every tap
 * whose toast is asserted.
 */
package com.pelbenor.youyou.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.account.Calls;
import com.pelbenor.youyou.bean.response.BankcardRechargeResponse;
import com.pelbenor.youyou.ui.activity.recharge.BankcardRechargeOrderInfoActivity;
import com.pelbenor.youyou.ui.activity.wallet.RechargeDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


/** U3 and U4: the bank-card top-up order confirmed with an SMS code; the dialog that confirms a top-up amount. */
@RunWith(RobolectricTestRunner.class)
public class BankcardTopUpTest {

    /**
     * Reads a TextView's current text on the order screen by id; the cast throws
     * ClassCastException if the id names a view of another type.
     */
    private static String text(BankcardRechargeOrderInfoActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void anOrderIsShownAndConfirmedWithTheSmsCodeTheServerSent() throws Exception {
        // Obtains the shared backend before anything else; the same instance is asked later for
        // the SMS code it issued.
        TestBackend.get();
        TestApp.clearLeftovers();
        JSONObject me = Calls.signIn("13916019301", "secret");
        // The trxId is the wechatPay prepayid from a 50-unit weixin top-up, so the order on screen
        // carries an id that the backend itself issued.
        String trxId = TestBackend.call(me, "wallet/recharge", "amount", "50", "pay_code", "weixin")
                .getJSONObject("data").getJSONObject("wechatPay").getString("prepayid");
        Bundle bundle = new Bundle();
        // the order as the top-up call answers it (JSON), handed on in the bundle
        bundle.putParcelable("content", new Gson().fromJson(new JSONObject().put("trxId", trxId).put("name", "Zhang San")
                .put("bankname", "招商银行").put("cardno", "6214 **** 1234").put("amount", "50.00")
                .put("mobile", "13916019301").toString(), BankcardRechargeResponse.class));
        // setup() runs create, start and resume, so the views already hold the bundle's values
        // when the asserts read them.
        BankcardRechargeOrderInfoActivity screen = Robolectric.buildActivity(BankcardRechargeOrderInfoActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), BankcardRechargeOrderInfoActivity.class)
                        .putExtra("bundle", bundle)).setup().get();
        assertEquals("Zhang San", text(screen, R.id.tvRealName));
        assertEquals("招商银行", text(screen, R.id.tvBankCard));
        assertEquals("50.00", text(screen, R.id.tvRechargeMoney));

        // With the code field still empty, the toast is asserted at once with no wait, so this
        // rejection happens synchronously without a backend call.
        TestApp.tap(screen.findViewById(R.id.btnOk));
        assertEquals(screen.getString(R.string.toast_input_sms_code), ShadowToast.getTextOfLatestToast());

        // Clears the earlier toast so that the await below only succeeds on a toast raised by this
        // tap.
        ShadowToast.reset();
        TestApp.tap(screen.findViewById(R.id.tvSendCode));
        // Requesting the code goes through the backend asynchronously, so the test polls until
        // some toast appears.
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.etCode)).setText("abcdef");
        TestApp.tap(screen.findViewById(R.id.btnOk));
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // the right code reaches the bank step; the stand-in never completes a payment, so the screen stays
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.etCode)).setText(TestBackend.get().smsCode("13916019301"));
        // The code is read from the backend's record for this mobile, so it matches the one that
        // the tvSendCode tap requested.
        TestApp.tap(screen.findViewById(R.id.btnOk));
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theAmountDialogShowsTheAmountAndConfirmsOnce() {
        TestApp.clearLeftovers();
        // A plain FragmentActivity hosts the dialog, so only RechargeDialog's own layout and
        // behaviour are under test.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RechargeDialog dialog = new RechargeDialog();
        Bundle args = new Bundle();
        args.putString("amount", "88.00");
        dialog.setArguments(args);
        // A one-element array lets the lambda increment a counter, because lambdas may only
        // capture effectively final locals.
        int[] confirmed = {0};
        dialog.setOnConfirmListener(() -> confirmed[0]++);
        dialog.show(host.getSupportFragmentManager(), "recharge");
        // Committing the show transaction and idling the looper make the dialog exist before
        // getDialog() is read; without them it may still be null.
        host.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        // The argument 88.00 comes back with a label and a ¥ sign in front, so the dialog formats
        // the amount rather than copying the string as given.
        assertEquals("充值金额：¥88.00", ((TextView) dialog.getDialog().findViewById(R.id.tvAmount)).getText().toString());
        TestApp.tap(dialog.getDialog().findViewById(R.id.tvConfirm));
        ShadowLooper.idleMainLooper();
        // Exactly one listener call; if the same tap confirmed twice, the count would be 2.
        assertEquals(1, confirmed[0]);
        // After confirming, the dialog may be either released (null) or only hidden; both outcomes
        // pass.
        assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }
}
