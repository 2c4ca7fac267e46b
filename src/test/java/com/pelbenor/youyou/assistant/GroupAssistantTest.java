/*
 * Robolectric tests of paying to activate a group's assistant. Before each test, a fresh owner and
 * member share a new group. Each test seeds the wallet and pay password through backend calls,
 * signs in as one side, and drives the info screen's function-opening row and its payment popup.
 * Results are checked in the UI (toasts, started intents, finishing) and on the backend through
 * gtool and wallet/info, so the screen looking right is not enough to pass. payForThreeMonths is
 * the shared path: it opens the row, taps pay, checks the price and types the password on the
 * popup's keypad.
 */
package com.pelbenor.youyou.assistant;

import static com.pelbenor.youyou.TestBackend.call;
import static com.pelbenor.youyou.assistant.Assistants.gtool;
import static com.pelbenor.youyou.TestApp.nextStarted;
import static com.pelbenor.youyou.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.group.GroupChatInfoActivity;
import com.pelbenor.youyou.ui.activity.group.assistant.FunctionOpeningActivity;
import com.pelbenor.youyou.ui.activity.wallet.RechargeActivity;
import com.pelbenor.youyou.ui.widget.keybord.KeyboardView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 84–85: the owner opens the group assistant from the group's info screen and pays to activate it. */
@RunWith(RobolectricTestRunner.class)
public class GroupAssistantTest {

    private JSONObject owner;
    private JSONObject member;
    private String gid;

    /**
     * Runs before every test, so no accounts or group carry over between tests. The member is
     * passed to Assistants.group by accid as the group's other member.
     */
    @Before
    public void ownerWithGroup() throws Exception {
        owner = Assistants.account();
        member = Assistants.account();
        gid = Assistants.group(owner, member.getString("accid"));
    }

    @Test
    public void ownerOpensTheAssistantButAPlainMemberDoesNotSeeIt() throws Exception {
        Assistants.logIn(owner);
        // Assistants.row opens the group's row and returns the activity it starts. For the owner
        // this is FunctionOpeningActivity, whose list has three entries.
        Activity opening = Assistants.row(gid, R.id.kvFunctionOpening);
        assertTrue(opening instanceof FunctionOpeningActivity);
        assertEquals(3, ((RecyclerView) opening.findViewById(R.id.rvList)).getAdapter().getItemCount());

        Assistants.logIn(member);
        GroupChatInfoActivity info = Robolectric.buildActivity(GroupChatInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupChatInfoActivity.class).putExtra("group_id", gid)).setup().get();
        // The complaint entry turning visible is taken as the sign that the info screen has loaded
        // the group. Only then is the assistants row checked, so its GONE state is the member's
        // real state and not the state before loading.
        TestBackend.await(() -> info.findViewById(R.id.tvGroupComplaint).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, info.findViewById(R.id.tvGroupAssistants).getVisibility());
    }

    /**
     * The owner must be signed in with at least 15 in the wallet. The wait ends only when the
     * keypad shows and the top-up button is hidden, and with 10 that never happens, as the top-up
     * test shows. This method only types the digits; callers check the outcome.
     */
    private FunctionOpeningActivity payForThreeMonths(String password) throws Exception {
        FunctionOpeningActivity opening = (FunctionOpeningActivity) Assistants.row(gid, R.id.kvFunctionOpening);
        tap(opening.findViewById(R.id.btnOk));
        View pop = TestApp.popup().getContentView();
        TextView money = pop.findViewById(R.id.tvPaymentMoney);
        assertEquals("15", money.getText().toString());
        KeyboardView keyboard = pop.findViewById(R.id.keyboard);
        TestBackend.await(() -> keyboard.getVisibility() == View.VISIBLE && pop.findViewById(R.id.btnRecharge).getVisibility() == View.GONE);
        // Maps each digit to a keypad position: '1' to '9' become 0 to 8, and '0' becomes 10. So
        // "135790" taps 0, 2, 4, 6, 8, 10.
        for (char d : password.toCharArray()) keyboard.onItemClick(d == '0' ? 10 : d - '1');
        return opening;
    }

    @Test
    public void paysThreeMonthsFromTheWalletWithThePayPassword() throws Exception {
        TestBackend.topUp(owner, "20");
        call(owner, "user/setPayPwd", "paypwd", "135790");
        Assistants.logIn(owner);

        FunctionOpeningActivity opening = payForThreeMonths("135790");
        TestBackend.await(opening::isFinishing);
        assertEquals("开通成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, gtool(owner, gid).getJSONObject("info").getInt("activate"));
        // 20 topped up minus the price of 15 leaves 5.00, which wallet/info reports with two
        // decimals.
        assertEquals("5.00", call(owner, "wallet/info").getJSONObject("data").getString("money"));
    }

    @Test
    public void aWrongPayPasswordActivatesNothing() throws Exception {
        TestBackend.topUp(owner, "20");
        call(owner, "user/setPayPwd", "paypwd", "135790");
        Assistants.logIn(owner);

        FunctionOpeningActivity opening = payForThreeMonths("111111");
        TestBackend.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password must leave the screen open, the assistant inactive and all 20.00 in the
        // wallet.
        assertTrue(!opening.isFinishing());
        assertEquals(0, gtool(owner, gid).getJSONObject("info").getInt("activate"));
        assertEquals("20.00", call(owner, "wallet/info").getJSONObject("data").getString("money"));
    }

    @Test
    public void tooLittleMoneyOffersATopUpInsteadOfThePasswordPad() throws Exception {
        TestBackend.topUp(owner, "10");
        call(owner, "user/setPayPwd", "paypwd", "135790");
        Assistants.logIn(owner);

        FunctionOpeningActivity opening = (FunctionOpeningActivity) Assistants.row(gid, R.id.kvFunctionOpening);
        tap(opening.findViewById(R.id.btnOk));
        View pop = TestApp.popup().getContentView();
        View recharge = pop.findViewById(R.id.btnRecharge);
        // With 10, below the price of 15, the popup shows the top-up button instead of the
        // password input. Tapping it starts RechargeActivity and activates nothing.
        TestBackend.await(() -> recharge.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, pop.findViewById(R.id.passwordInput).getVisibility());
        tap(recharge);
        assertEquals(RechargeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(0, gtool(owner, gid).getJSONObject("info").getInt("activate"));
    }

    @Test
    public void withoutAPayPasswordPayingLeadsToSettingOne() throws Exception {
        // There is no topUp and no setPayPwd here. With no pay password set, tapping pay starts
        // PaymentPasswordActivity, and the assistant stays inactive.
        Assistants.logIn(owner);
        FunctionOpeningActivity opening = (FunctionOpeningActivity) Assistants.row(gid, R.id.kvFunctionOpening);
        tap(opening.findViewById(R.id.btnOk));
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals("com.pelbenor.youyou.ui.activity.wallet.PaymentPasswordActivity", next.getComponent().getClassName());
        assertEquals(0, gtool(owner, gid).getJSONObject("info").getInt("activate"));
    }
}
