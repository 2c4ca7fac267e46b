/*
 * Records a top-up of 30 and a transfer of 10 to a friend on the backend, then opens the bill
 * history from the wallet's title-bar button. The history's three BillFragment tabs are taken in
 * the order the fragment manager returns them, and each must list the right bills. Tapping the
 * only row of the second tab then opens BillInfoActivity, whose type, status and signed amount are
 * checked. The list and titles helpers lay out a tab's RecyclerView and read the title of each row
 * in display order.
 */
package com.pelbenor.youyou.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.wallet.BillHistoryActivity;
import com.pelbenor.youyou.ui.activity.wallet.BillInfoActivity;
import com.pelbenor.youyou.ui.activity.wallet.WalletActivity;
import com.pelbenor.youyou.ui.activity.wallet.fragment.BillFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Jobs 123-124: the bill history (all, income, expense) and one bill's details. */
@RunWith(RobolectricTestRunner.class)
public class BillTest {

    /**
     * The fragment's view must already exist; the fixed 480 by 2000 layout makes rows reflect the
     * data loaded so far.
     */
    private static RecyclerView list(Fragment tab) {
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        return titles;
    }

    @Test
    public void billsByKindAndOneBillsDetails() throws Exception {
        TestBackend.get();
        JSONObject friend = Wallets.register("13912300002");
        // The friend is only registered, while this account is the one the app is signed in as.
        JSONObject me = Wallets.signIn("13912300001");
        TestBackend.topUp(me, "30");
        Wallets.setPayPwd(me, "123456");
        // A raw form body, so values are not URL-encoded; this moves 10 of the 30 to the friend
        // with the pay password just set.
        TestBackend.post(me.getString("token"), "wallet/transfer", "to_accid=" + friend.getString("accid") + "&amount=10&pay_code=1&desc=x&pay_pwd=123456");

        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TestApp.tap(wallet.findViewById(R.id.rlTitleBarRight));
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(BillHistoryActivity.class.getName(), next.getComponent().getClassName());
        BillHistoryActivity history = Robolectric.buildActivity(BillHistoryActivity.class, next).setup().get();
        List<Fragment> tabs = new ArrayList<>();
        // Only BillFragment instances are kept, because the manager may hold other fragments.
        for (Fragment f : history.getSupportFragmentManager().getFragments()) if (f instanceof BillFragment) tabs.add(f);
        assertEquals(3, tabs.size());
        // Each tab loads on its own, so the wait covers all three counts: 2 bills in total, 1 in
        // the second tab and 1 in the third.
        TestBackend.await(() -> list(tabs.get(0)).getChildCount() == 2 && list(tabs.get(1)).getChildCount() == 1
                && list(tabs.get(2)).getChildCount() == 1);
        // The transfer, made after the top-up, comes first, so rows are newest first.
        assertEquals("[转账给u13912300002, 充值]", titles(list(tabs.get(0))).toString());
        assertEquals("[充值]", titles(list(tabs.get(1))).toString());
        assertEquals("[转账给u13912300002]", titles(list(tabs.get(2))).toString());

        list(tabs.get(1)).getChildAt(0).performClick();
        next = shadowOf(history).getNextStartedActivity();
        assertEquals(BillInfoActivity.class.getName(), next.getComponent().getClassName());
        BillInfoActivity info = Robolectric.buildActivity(BillInfoActivity.class, next).setup().get();
        assertEquals("收入", ((TextView) info.findViewById(R.id.tvType)).getText().toString());
        assertEquals("充值", ((TextView) info.findViewById(R.id.tvStatus)).getText().toString());
        // The 30 top-up shows as income, with a + sign and two decimals.
        assertEquals("+30.00", ((TextView) info.findViewById(R.id.tvAmount)).getText().toString());
    }
}
