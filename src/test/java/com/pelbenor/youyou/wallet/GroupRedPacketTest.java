/*
 * Drives a group red packet end to end against the test backend. The sender tops up 50, creates a
 * group with two members and sends 10 split into two packets; a first tap without a count is
 * refused. Each member then logs in and grabs the packet through the shared grab helper. The
 * static field last carries the details screen of the most recent grab back into the test, which
 * checks the grab list on it. Last, it opens the user's red packet lists, the sent tab as the
 * sender and the received tab as the first grabber, and checks the counts and totals shown.
 */
package com.pelbenor.youyou.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.model.PacketSuccessModel;
import com.pelbenor.youyou.ui.activity.chat.RedPacketActivity;
import com.pelbenor.youyou.ui.activity.wallet.MyRedPacketActivity;
import com.pelbenor.youyou.ui.activity.wallet.RedPacketInfoActivity;
import com.pelbenor.youyou.ui.activity.wallet.WalletActivity;
import com.pelbenor.youyou.ui.activity.wallet.fragment.RedPacketReceiveFragment;
import com.pelbenor.youyou.ui.activity.wallet.fragment.RedPacketSendFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/** Jobs 128, 130, 125: a group red packet split between two grabbers, and the packets I sent and received. */
@RunWith(RobolectricTestRunner.class)
public class GroupRedPacketTest {

    /** The details screen the last grab opened. */
    private static RedPacketInfoActivity last;

    /** The grab: returns the grabber's balance after opening the packet in the group chat. */
    private static BigDecimal grab(JSONObject who, JSONObject sender, String group, PacketSuccessModel packet) throws Exception {
        // Switches the session to the grabber before the bubble is built and opened, so the grab
        // and the balance read act for that user.
        Wallets.logIn(who);
        // The bubble is marked as a group message from sender into group. The chained assignment
        // also keeps the details screen in last for the caller's grab-list checks.
        RedPacketInfoActivity info = last = RedPacketTest.grab(RedPacketTest.bubble(sender, group, packet, true), true);
        TextView money = info.findViewById(R.id.tvMoney);
        // The amount label fills asynchronously, so wait for text before reading it.
        TestBackend.await(() -> money.getText().length() > 0);
        BigDecimal balance = new BigDecimal(Wallets.balance(who));
        // Uses compareTo rather than equals, because BigDecimal.equals also compares scale: 4.3
        // and 4.30 are not equal under equals. Each grabber is freshly registered, so their whole
        // balance should equal the amount just grabbed.
        assertEquals(0, balance.compareTo(new BigDecimal(money.getText().toString())));
        return balance;
    }

    /**
     * Returns the first attached fragment of the given class from the activity's fragment manager.
     * If none is attached the test fails with the class name, so call it only after setup().
     */
    private static <T extends Fragment> T tab(MyRedPacketActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getName());
    }

    @Test
    public void groupRedPacketIsSplitAmongGrabbers() throws Exception {
        TestBackend.get();
        // Both members are registered before the sender. Each returned object supplies at least
        // the token and accid used below.
        JSONObject b = Wallets.register("13912800002");
        JSONObject c = Wallets.register("13912800003");
        JSONObject me = Wallets.register("13912800001");
        // 50 topped up minus the 10 sent leaves the 40.00 asserted after payment.
        TestBackend.topUp(me, "50");
        Wallets.setPayPwd(me, "123456");
        // The group is created with the members' accids joined by a comma. The groupId read from
        // data is the chat target for the send screen, the bubbles and the conversation lookup.
        String group = TestBackend.post(me.getString("token"), "group/create", "groupName=g&groupMemberList=" + b.getString("accid") + ","
                + c.getString("accid")).getJSONObject("data").getString("groupId");
        Wallets.logIn(me);

        // chatType 2 opens the send screen for a group, where the one-to-one tests pass 1.
        RedPacketActivity screen = RedPacketTest.redPacketScreen(group, 2);
        ((EditText) screen.findViewById(R.id.etMoney)).setText("10");
        // An amount with no packet count must be refused with a toast before any payment sheet
        // appears.
        TestApp.tap(screen.findViewById(R.id.btnSend));
        assertEquals("请输入红包数量", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.etPacketCount)).setText("2");
        RedPacketTest.pay(screen, "123456");
        // Waits for the screen to finish with RESULT_OK and takes the packet it returned. Its id
        // and desc go into both grab bubbles.
        PacketSuccessModel packet = RedPacketTest.sent(screen);
        assertEquals("40.00", Wallets.balance(me));

        BigDecimal first = grab(b, me, group, packet);
        // the grab is told to the group, and "you took u..'s red packet" shows in the chat
        TestBackend.await(() -> {
            EMConversation chat = EMClient.getInstance().chatManager().getConversation(group);
            EMMessage last = chat == null ? null : chat.getLastMessage();
            return last != null && "group.redpkstatus.refresh".equals(last.getStringAttribute("txt_msgType", ""));
        });
        EMMessage notice = EMClient.getInstance().chatManager().getConversation(group).getLastMessage();
        // The notice text must contain the sender's nickname string.
        assertTrue(((EMTextMessageBody) notice.getBody()).getMessage().contains("u13912800001"));
        // Second grab by the other member; last now holds that grabber's details screen.
        BigDecimal second = grab(c, me, group, packet);
        // the details list who grabbed how much
        RecyclerView grabs = last.findViewById(R.id.recyclerView);
        // The list gets no children until it is measured and laid out, so it is given a fixed 480
        // by 2000 size first. Without this, getChildCount stays 0.
        grabs.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grabs.layout(0, 0, 480, 2000);
        assertEquals(2, grabs.getChildCount());
        // The first grabber is listed at the top.
        assertEquals("u13912800002", ((TextView) grabs.getChildAt(0).findViewById(R.id.tvNickName)).getText().toString());
        assertTrue(first.signum() > 0 && second.signum() > 0);
        // Both shares must be positive and add to exactly 10, e.g. 3.27 + 6.73; compareTo ignores
        // any scale difference.
        assertEquals(0, first.add(second).compareTo(BigDecimal.TEN));

        // my red packets: the sender's sent list and a grabber's received list
        Wallets.logIn(me);
        // The list is reached through the wallet's red envelope entry, and it is built from the
        // intent the wallet started.
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TestApp.tap(wallet.findViewById(R.id.tvRedEnvelope));
        MyRedPacketActivity mine = Robolectric.buildActivity(MyRedPacketActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        TextView sent = tab(mine, RedPacketSendFragment.class).getView().findViewById(R.id.tvSend);
        // The sent tab's count text loads asynchronously; one packet was sent.
        TestBackend.await(() -> "发出红包1个".equals(sent.getText().toString()));
        // The sent total shows the full 10 with two decimals.
        assertEquals("¥10.00", ((TextView) tab(mine, RedPacketSendFragment.class).getView().findViewById(R.id.tvAmount)).getText().toString());

        Wallets.logIn(b);
        // The grabber's list is built directly, without going through the wallet.
        MyRedPacketActivity theirs = Robolectric.buildActivity(MyRedPacketActivity.class).setup().get();
        TextView received = tab(theirs, RedPacketReceiveFragment.class).getView().findViewById(R.id.tvReceive);
        TestBackend.await(() -> "收到红包1个".equals(received.getText().toString()));
        // setScale(2) turns e.g. 4.3 into 4.30 to match the label's format. It throws
        // ArithmeticException if first had more than two decimals, since no rounding mode is
        // given.
        assertEquals("¥" + first.setScale(2), ((TextView) tab(theirs, RedPacketReceiveFragment.class).getView()
                .findViewById(R.id.tvAmount)).getText().toString());
    }
}
