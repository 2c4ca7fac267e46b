/*
 * Checks that a paid top-up produces a payment assistant notice, and that the notice opens in its
 * own screen. The test recharges the wallet, has the test backend mark the order as paid, and
 * waits for the assistant's conversation to appear. It then taps the first Home row, follows the
 * started intent into the assistant screen, and reads the notice's title and amount.
 */
package com.pelbenor.youyou.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.hyphenate.chat.EMClient;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.account.Calls;
import com.pelbenor.youyou.ui.activity.HomeActivity;
import com.pelbenor.youyou.ui.activity.chat.PayAssistantActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.BackendServer;

/** Job 17: a paid top-up's notice from the payment assistant shows in its own screen. */
@RunWith(RobolectricTestRunner.class)
public class PayAssistantTest {

    /**
     * The conversation id under which the payment assistant's messages arrive.
     */
    private static final String PAY_ASSISTANT = "60ccefdb05f4e344c55fc92a06647ee5";

    @Test
    public void topUpNoticeShowsItsTitleAndAmount() throws Exception {
        BackendServer server = TestBackend.get();
        Application app = ApplicationProvider.getApplicationContext();
        String token = Calls.signIn("13912170001", "secret").getString("token");
        // The prepayid from the weixin recharge identifies the order that markOrderPaid settles.
        String order = TestBackend.post(token, "wallet/recharge", "amount=12.50&pay_code=weixin")
                .getJSONObject("data").getJSONObject("wechatPay").getString("prepayid");
        assertTrue(server.markOrderPaid(order));
        // Marking the order as paid is what delivers the assistant's message, so its conversation
        // is created only after that call.
        TestBackend.await(() -> EMClient.getInstance().chatManager().getConversation(PAY_ASSISTANT) != null);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView conversations = home.getSupportFragmentManager().findFragmentByTag("tab0").getView().findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The notice's conversation is expected to be the first row, since only it has arrived for
        // this account.
        conversations.getChildAt(0).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PayAssistantActivity.class.getName(), next.getComponent().getClassName());

        PayAssistantActivity screen = Robolectric.buildActivity(PayAssistantActivity.class, next).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Opening the assistant screen marks its conversation as read.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(PAY_ASSISTANT).getUnreadMsgCount());
        assertEquals("充值到账", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        // The amount line must include the 12.50 that was topped up.
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tvAmount)).getText().toString().contains("12.50"));
    }
}
