/*
 * Sends a red packet and a transfer from inside ChatActivity against the shared backend and IM
 * relay, then switches the IM login to the friend to open the received bubble. On the sending side
 * the chat starts the money screen for a result, the test pays through that screen, and then hands
 * the result back with receiveResult so the chat can send its IM message. friendOpensChat waits
 * until the sender's copy reports SUCCESS before switching the login, then waits for the message
 * to arrive on the friend's side. The me and friend fields, set in setUp, carry the accounts
 * between these helpers.
 */
package com.pelbenor.youyou.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.chat.ChatActivity;
import com.pelbenor.youyou.ui.activity.chat.RedPacketActivity;
import com.pelbenor.youyou.ui.activity.chat.TransferActivity;
import com.pelbenor.youyou.ui.activity.chat.TransferInfoActivity;
import com.pelbenor.youyou.ui.activity.wallet.RedPacketInfoActivity;
import com.pelbenor.youyou.ui.widget.RedPacketDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Jobs 127/129 and 131/132 inside the chat: the red packet and transfer messages reach the friend, who opens them from the bubble. */
@RunWith(RobolectricTestRunner.class)
public class ChatMoneyTest {

    /**
     * Set by setUp for each test; the helpers read accid and token from it.
     */
    private JSONObject me;
    private JSONObject friend;

    /**
     * Appends "2" and "1" to the prefix to get two fresh accounts per test. It logs out first so
     * no earlier IM session lingers, and logs in as me last so the chat opens as the sender with a
     * balance of 50 and a pay password.
     */
    private void setUp(String phone) throws Exception {
        TestBackend.get();
        EMClient.getInstance().logout(true);
        friend = Wallets.register(phone + "2");
        Wallets.name(friend, "Bob");
        me = Wallets.register(phone + "1");
        Wallets.name(me, "Ann");
        TestBackend.befriend(me, friend);
        TestBackend.topUp(me, "50");
        Wallets.setPayPwd(me, "123456");
        Wallets.logIn(me);
    }

    /**
     * The IM client outlives a single test, so the session is closed to keep the next test from
     * starting logged in.
     */
    @After
    public void signOutOfIm() {
        EMClient.getInstance().logout(true);
    }

    /**
     * The chat reads its extras from a nested Bundle stored under "bundle"; the values mirror what
     * the app passes.
     */
    private static ChatActivity chat(String with) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", with);
        bundle.putString("chatTitle", "chat");
        bundle.putInt("chatType", 1);
        return Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("bundle", bundle)).setup().get();
    }

    /** The screen the chat started for a result, and its request code. */
    private static <T extends Activity> T started(ChatActivity chat, ShadowActivity.IntentForResult[] request, Class<T> type, int code) {
        // Removes the for-result request the chat made and keeps it in request[0]; the caller
        // later passes that Intent back to receiveResult, and code is the request code the chat
        // must have used.
        request[0] = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(type.getName(), request[0].intent.getComponent().getClassName());
        assertEquals(code, request[0].requestCode);
        return Robolectric.buildActivity(type, request[0].intent).setup().get();
    }

    /** Waits until the message of this kind is on the relay, then logs the friend in and opens the chat with me. */
    private ChatActivity friendOpensChat(String kind) throws Exception {
        // On the sender's side, waits until the last message in the conversation has the expected
        // txt_msgType and SUCCESS status, so it has left the device before the login changes.
        TestBackend.await(() -> {
            EMConversation c = EMClient.getInstance().chatManager().getConversation(friend.getString("accid"));
            EMMessage last = c == null ? null : c.getLastMessage();
            return last != null && kind.equals(last.getStringAttribute("txt_msgType", "")) && last.status() == EMMessage.Status.SUCCESS;
        });
        Wallets.logIn(friend);
        // After the switch, waits until the message has reached the friend's conversation with me.
        TestBackend.await(() -> {
            EMConversation c = EMClient.getInstance().chatManager().getConversation(me.getString("accid"));
            return c != null && c.getLastMessage() != null && kind.equals(c.getLastMessage().getStringAttribute("txt_msgType", ""));
        });
        return chat(me.getString("accid"));
    }

    /**
     * Lays the list out tall and scans from the last row upward, so it returns the newest
     * message's bubble and skips rows without one.
     */
    private static View bubble(ChatActivity chat) {
        RecyclerView list = chat.findViewById(R.id.rvMessage);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            View bubble = list.getChildAt(i).findViewById(R.id.bubble);
            if (bubble != null) return bubble;
        }
        throw new AssertionError("no bubble");
    }

    @Test
    public void redPacketFromTheChatIsGrabbedFromItsBubble() throws Exception {
        setUp("1391270010");
        ChatActivity chat = chat(friend.getString("accid"));
        chat.onRedPacketSelected();
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        // The chat must start RedPacketActivity with request code 5.
        RedPacketActivity screen = started(chat, request, RedPacketActivity.class, 5);
        ((EditText) screen.findViewById(R.id.etMoney)).setText("6");
        RedPacketTest.pay(screen, "123456");
        RedPacketTest.sent(screen);
        // Robolectric does not pass results between separately built activities, so the result is
        // delivered by hand; this is what lets the chat send the red-packet message.
        shadowOf(chat).receiveResult(request[0].intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());

        ChatActivity theirs = friendOpensChat("redPkgMsg");
        TestApp.tap(bubble(theirs));
        // The open dialog is found by the tag the chat shows it under.
        RedPacketDialog dialog = (RedPacketDialog) theirs.getSupportFragmentManager().findFragmentByTag("openSingleRedpacket");
        assertNotNull(dialog);
        TestApp.tap(dialog.getDialog().findViewById(R.id.iv_open));
        Intent[] next = new Intent[1];
        // Opening the packet goes through the backend, so the test waits until the details screen
        // is started.
        TestBackend.await(() -> (next[0] = shadowOf(theirs).getNextStartedActivity()) != null
                && RedPacketInfoActivity.class.getName().equals(next[0].getComponent().getClassName()));
        // The friend's new account started empty, so its balance is exactly the 6 from the packet.
        assertEquals("6.00", Wallets.balance(friend));
        // After the packet is opened, the received message's status attribute reads "1".
        assertEquals("1", EMClient.getInstance().chatManager().getConversation(me.getString("accid"))
                .getLastMessage().getStringAttribute("status", ""));
    }

    @Test
    public void transferFromTheChatIsAcceptedFromItsBubble() throws Exception {
        setUp("1391310020");
        ChatActivity chat = chat(friend.getString("accid"));
        chat.onTransferSelected();
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        TransferActivity screen = started(chat, request, TransferActivity.class, 7);
        ((EditText) screen.findViewById(R.id.etMoney)).setText("7");
        ((EditText) screen.findViewById(R.id.etMessage)).setText("lunch");
        TestApp.tap(screen.findViewById(R.id.btnTransfer));
        // The pay sheet is the latest PopupWindow; the test waits for its balance text with ¥
        // before typing the password.
        android.widget.PopupWindow sheet = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView balance = sheet.getContentView().findViewById(R.id.tvSamllChange);
        TestBackend.await(() -> balance.getText().toString().contains("¥"));
        Wallets.type(sheet.getContentView().findViewById(R.id.keyboard), "123456");
        TestBackend.await(screen::isFinishing);
        shadowOf(chat).receiveResult(request[0].intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());

        ChatActivity theirs = friendOpensChat("transferMsg");
        // The transfer note typed earlier travels in the message's content attribute.
        assertEquals("lunch", EMClient.getInstance().chatManager().getConversation(me.getString("accid"))
                .getLastMessage().getStringAttribute("content", ""));
        TestApp.tap(bubble(theirs));
        Intent next = shadowOf(theirs).getNextStartedActivity();
        assertEquals(TransferInfoActivity.class.getName(), next.getComponent().getClassName());
        TransferInfoActivity info = Robolectric.buildActivity(TransferInfoActivity.class, next).setup().get();
        TextView money = info.findViewById(R.id.tvMoney);
        // The details screen loads the amount asynchronously, so the test waits for it before
        // accepting.
        TestBackend.await(() -> "7.00".equals(money.getText().toString()));
        TestApp.tap(info.findViewById(R.id.btnCommit));
        TestBackend.await(() -> "7.00".equals(Wallets.balance(friend)));
        // The sender paid 7 out of 50, leaving 43.00, while the friend now holds 7.00.
        assertEquals("43.00", Wallets.balance(me));
    }
}
