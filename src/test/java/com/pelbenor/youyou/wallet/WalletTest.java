/*
 * Robolectric tests of the wallet against TestBackend: one reaches the wallet from the home
 * screen's fifth tab and waits for a balance topped up on the server, and the other starts a
 * top-up from the wallet and shows that the balance stays 0.00 until the test marks the server's
 * order paid. Each test calls TestBackend.get() and signs in a fresh mobile number before building
 * any activity. Robolectric does not launch a screen started by a tap, so each one is read from
 * the shadow's next started Intent and built by hand with that Intent.
 */
package com.pelbenor.youyou.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.HomeActivity;
import com.pelbenor.youyou.ui.activity.wallet.RechargeActivity;
import com.pelbenor.youyou.ui.activity.wallet.WalletActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

/** Jobs 118-119: the wallet balance, and a WeChat top-up that stays unpaid until the server marks it paid. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /** Waits until the wallet shows the balance. */
    private static void shows(WalletActivity wallet, String balance) throws Exception {
        // Balances arrive asynchronously, so the view's text is re-read on every poll and compared
        // as the formatted string: 25.5 topped up shows as "25.50".
        TextView amount = wallet.findViewById(R.id.tvAmount);
        TestBackend.await(() -> balance.equals(amount.getText().toString()));
    }

    @Test
    public void walletShowsTheBalance() throws Exception {
        TestBackend.get();
        JSONObject me = Wallets.signIn("13911800001");
        TestBackend.topUp(me, "25.5");

        // Home › Mine › Wallet
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LinearLayout tabs = home.findViewById(R.id.llTabs);
        TestApp.tap(tabs.getChildAt(4));
        TestApp.tap(home.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.mineWallet));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), next.getComponent().getClassName());
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, next).setup().get();
        shows(wallet, "25.50");
    }

    @Test
    public void weChatTopUpStaysUnpaidUntilTheOrderIsPaid() throws Exception {
        TestBackend.get();
        JSONObject me = Wallets.signIn("13911900001");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        shows(wallet, "0.00");

        TestApp.tap(wallet.findViewById(R.id.btnRecharge));
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, next).setup().get();
        TestApp.tap(recharge.findViewById(R.id.btnNext));
        // Tapping Next with no amount only shows the et_amount_none toast.
        assertEquals(recharge.getString(R.string.et_amount_none), ShadowToast.getTextOfLatestToast());

        ((EditText) recharge.findViewById(R.id.etAmount)).setText("12");
        TestApp.tap(recharge.findViewById(R.id.btnNext));
        // A one-slot array, so the polling lambda can hand back the order number it found.
        String[] order = new String[1];
        // Polls until the server holds an order for this account. Placing the order credits
        // nothing, so the balance is still 0.00 and the recharge screen stays open.
        TestBackend.await(() -> (order[0] = orderOf(me)) != null);
        assertEquals("0.00", Wallets.balance(me));
        assertTrue(!recharge.isFinishing());

        // Once markOrderPaid reports true for that order, a newly built wallet loads the balance
        // again and shows 12 as 12.00.
        assertTrue(TestBackend.get().markOrderPaid(order[0]));
        WalletActivity again = Robolectric.buildActivity(WalletActivity.class).setup().get();
        shows(again, "12.00");
    }

    /** The number of the account's top-up order on the server, or null. */
    @SuppressWarnings("unchecked")
    private static String orderOf(JSONObject account) throws Exception {
        // Reads the backend's private orders map by reflection and iterates it inside
        // synchronized(store). Each order is a map holding accid and orderNo, and the first order
        // whose accid matches is returned. Null keeps the await in the test polling.
        Object store = TestBackend.get().store;
        Field orders = store.getClass().getDeclaredField("orders");
        orders.setAccessible(true);
        synchronized (store) {
            for (Map<String, Object> o : ((Map<String, Map<String, Object>>) orders.get(store)).values())
                if (o.get("accid").equals(account.getString("accid"))) return (String) o.get("orderNo");
        }
        return null;
    }
}
