/*
 * Covers what the payment sheet does before money moves, and the bank-card top-up path. Sending a
 * red packet with no pay password set starts the set-password step instead of a sheet. With a
 * password but too little balance, the sheet hides the password entry and offers a top-up that
 * leads to RechargeActivity. The top-up test binds a card, picks it in the card popup and follows
 * the generated self-submitting form to the pay page, checking that nothing was credited. laidOut
 * forces list layout so rows can be tapped or counted.
 */
package com.pelbenor.youyou.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.chat.RedPacketActivity;
import com.pelbenor.youyou.ui.activity.mall.MallWebViewActivity;
import com.pelbenor.youyou.ui.activity.wallet.PaymentPasswordActivity;
import com.pelbenor.youyou.ui.activity.wallet.RechargeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.Scanner;

/** Job 134 (the payment sheet: no pay password yet, or too little money) and jobs 120 and 182 (bank-card top-up and its pay page). */
@RunWith(RobolectricTestRunner.class)
public class PaymentSheetTest {

    /**
     * Rows exist as children only after measure and layout, so the list is given a fixed 480 by
     * 1000 size. The same list is returned for chaining.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1000);
        return list;
    }

    @Test
    public void sheetAsksForAPayPasswordFirst() throws Exception {
        TestBackend.get();
        JSONObject friend = Wallets.register("13913400002");
        // Signs in without setting any pay password.
        Wallets.signIn("13913400001");
        RedPacketActivity screen = RedPacketTest.redPacketScreen(friend.getString("accid"), 1);
        ((EditText) screen.findViewById(R.id.etMoney)).setText("1");
        TestApp.tap(screen.findViewById(R.id.btnSend));
        // The password step is started from the application context, so its intent is read from
        // the application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PaymentPasswordActivity.class.getName(), next.getComponent().getClassName());
        // type 1 is the first set-password step.
        assertEquals(1, next.getBundleExtra("bundle").getInt("type"));
    }

    @Test
    public void sheetOffersATopUpWhenTheBalanceIsShort() throws Exception {
        TestBackend.get();
        JSONObject friend = Wallets.register("13913400012");
        JSONObject me = Wallets.register("13913400011");
        // 3 topped up against a 5 packet leaves the balance 2 short.
        TestBackend.topUp(me, "3");
        Wallets.setPayPwd(me, "123456");
        Wallets.logIn(me);
        RedPacketActivity screen = RedPacketTest.redPacketScreen(friend.getString("accid"), 1);
        ((EditText) screen.findViewById(R.id.etMoney)).setText("5");
        TestApp.tap(screen.findViewById(R.id.btnSend));
        // The sheet is a PopupWindow, and Robolectric records the latest one on the application's
        // shadow.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View recharge = sheet.getContentView().findViewById(R.id.btnRecharge);
        // The balance loads asynchronously. Once it is found short, top-up is shown and password
        // entry is hidden.
        TestBackend.await(() -> recharge.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, sheet.getContentView().findViewById(R.id.passwordInput).getVisibility());
        TestApp.tap(recharge);
        assertTrue(!sheet.isShowing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void bankCardTopUpOpensThePayPageAndStaysUnpaid() throws Exception {
        TestBackend.get();
        JSONObject me = Wallets.signIn("13912000001");
        TestBackend.post(me.getString("token"), "user/sendSms", "mobile=13812000009&scene=9");
        // Binding needs an SMS code sent to the card's phone first; the code is taken from the
        // backend.
        TestBackend.post(me.getString("token"), "bank/bind", "cardno=6222020012345678&mobile=13812000009&smscode=" + TestBackend.get().smsCode("13812000009"));

        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        ((EditText) recharge.findViewById(R.id.etAmount)).setText("20");
        // Taps the second top-up row, which this test relies on being the bank card choice.
        laidOut(recharge.findViewById(R.id.rvList)).getChildAt(1).performClick();
        TestApp.tap(recharge.findViewById(R.id.btnNext));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView cards = pop.getContentView().findViewById(R.id.rvList);
        // Waits for the card popup to load two rows before confirming.
        TestBackend.await(() -> laidOut(cards).getChildCount() == 2);
        TestApp.tap(pop.getContentView().findViewById(R.id.tvConfirm));
        TestBackend.await(recharge::isFinishing);
        Intent next = shadowOf(recharge).getNextStartedActivity();
        assertEquals(MallWebViewActivity.class.getName(), next.getComponent().getClassName());
        MallWebViewActivity page = Robolectric.buildActivity(MallWebViewActivity.class, next).setup().get();
        // The page is loaded with loadDataWithBaseURL; its HTML is a form that submits itself by
        // script.
        String html = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.startsWith("<html>") && html.contains("document.forms[0].submit()"));
        // Extracts the form's action: (?s) lets .* cross line breaks, and the whole text is
        // replaced by the first capture. With no action attribute the text comes back unchanged
        // and the URL below fails.
        String payPage = html.replaceAll("(?s).*action=\"([^\"]+)\".*", "$1");
        // The \A delimiter makes the whole response a single token.
        try (Scanner shown = new Scanner(new URL(payPage).openStream(), "UTF-8")) {
            assertTrue(shown.useDelimiter("\\A").next().contains("待支付"));
        }
        // Opening the pay page credits nothing, so the top-up stays unpaid.
        assertEquals("0.00", Wallets.balance(me));
    }
}
