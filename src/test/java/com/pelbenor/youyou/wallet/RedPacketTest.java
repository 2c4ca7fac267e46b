/*
 * Sends a one-to-one red packet and grabs it, and supplies static helpers that the group and sheet
 * tests reuse. redPacketScreen builds the send screen from a bundle, and pay taps Send and types
 * the password on the sheet. sent waits for the screen to return the packet model, and bubble
 * fakes the incoming chat message that carries the packet id. grab opens that bubble through the
 * message helper, taps Open on the dialog and returns the details screen it starts. The helpers
 * run in that order, with the sender logged in to pay and the grabber logged in to grab.
 */
package com.pelbenor.youyou.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hyphenate.chat.EMMessage;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.chat.RedPacketMessageHelper;
import com.pelbenor.youyou.model.PacketSuccessModel;
import com.pelbenor.youyou.ui.activity.chat.RedPacketActivity;
import com.pelbenor.youyou.ui.activity.wallet.RedPacketInfoActivity;
import com.pelbenor.youyou.ui.activity.wallet.WalletActivity;
import com.pelbenor.youyou.ui.widget.RedPacketDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 127, 129, 126: send a red packet in a 1:1 chat, the friend grabs it, and both see its details. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    /**
     * The send screen reads its target and chat type from a Bundle extra named bundle. The target
     * is a friend's accid or a group id, and chatType is 1 for one-to-one or 2 for a group in
     * these tests.
     */
    static RedPacketActivity redPacketScreen(String target, int chatType) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", target);
        bundle.putInt("chatType", chatType);
        return Robolectric.buildActivity(RedPacketActivity.class, new Intent().putExtra("bundle", bundle)).setup().get();
    }

    /** Taps Send, then types the pay password on the payment sheet. */
    static void pay(RedPacketActivity screen, String pwd) throws Exception {
        TestApp.tap(screen.findViewById(R.id.btnSend));
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView balance = sheet.getContentView().findViewById(R.id.tvSamllChange);
        // Waits for the balance text, marked by the currency sign, so the digits are typed on a
        // sheet that has loaded.
        TestBackend.await(() -> balance.getText().toString().contains("¥"));
        Wallets.type(sheet.getContentView().findViewById(R.id.keyboard), pwd);
    }

    static PacketSuccessModel sent(RedPacketActivity screen) throws Exception {
        TestBackend.await(screen::isFinishing);
        // A successful send ends the screen with RESULT_OK and the packet model under
        // redpacketMessage.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return (PacketSuccessModel) shadowOf(screen).getResultIntent().getSerializableExtra("redpacketMessage");
    }

    /** Taps the red packet bubble, then Open on the red packet dialog; returns the details screen opened. */
    static RedPacketInfoActivity grab(EMMessage bubble, boolean group) throws Exception {
        // The dialog needs a host activity; the wallet screen serves, and its shadow later yields
        // the details intent.
        WalletActivity host = Robolectric.buildActivity(WalletActivity.class).setup().get();
        if (group) RedPacketMessageHelper.openGroupRedPacket(host, bubble);
        else RedPacketMessageHelper.openSingleRedPacket(host, bubble);
        // Runs pending main-looper tasks so the dialog fragment is committed before it is looked
        // up by tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment dialog = host.getSupportFragmentManager().findFragmentByTag(group ? "openGroupRedpacket" : "openSingleRedpacket");
        assertTrue(dialog instanceof RedPacketDialog);
        TextView from = ((RedPacketDialog) dialog).getDialog().findViewById(R.id.tvNickName);
        // The sender's name appearing shows that the dialog has loaded the packet.
        TestBackend.await(() -> from.getText().length() > 0);
        TestApp.tap(((RedPacketDialog) dialog).getDialog().findViewById(R.id.iv_open));
        // A one-element array lets the lambda keep the intent it found, since lambdas can capture
        // only effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity hands each intent out only once, so the assignment keeps it for
        // the checks below.
        TestBackend.await(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(RedPacketInfoActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(RedPacketInfoActivity.class, next[0]).setup().get();
    }

    static EMMessage bubble(JSONObject from, String to, PacketSuccessModel packet, boolean group) throws Exception {
        // A text message to the recipient; the sender, direction and attributes are then set so it
        // reads as an incoming red packet bubble.
        EMMessage message = EMMessage.createTxtSendMessage("[红包]", to);
        if (group) message.setChatType(EMMessage.ChatType.GroupChat);
        message.setFrom(from.getString("accid"));
        message.setDirection(EMMessage.Direct.RECEIVE);
        message.setAttribute("txt_msgType", "redPkgMsg");
        message.setAttribute("ID", packet.id);
        message.setAttribute("content", packet.desc);
        // status 0 is unopened; after a single-chat grab the test expects it to read 1.
        message.setAttribute("status", "0");
        return message;
    }

    @Test
    public void sendAndGrabSingleRedPacket() throws Exception {
        TestBackend.get();
        JSONObject friend = Wallets.register("13912700002");
        JSONObject me = Wallets.register("13912700001");
        Wallets.name(me, "Ann");
        TestBackend.befriend(me, friend);
        TestBackend.topUp(me, "50");
        Wallets.setPayPwd(me, "123456");
        Wallets.logIn(me);

        RedPacketActivity screen = redPacketScreen(friend.getString("accid"), 1);
        ((EditText) screen.findViewById(R.id.etMoney)).setText("201");
        TestApp.tap(screen.findViewById(R.id.btnSend));
        assertEquals("红包金额不能大于200元", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.etMoney)).setText("8.88");
        ((EditText) screen.findViewById(R.id.etBestMessage)).setText("hi");
        pay(screen, "123456");
        PacketSuccessModel packet = sent(screen);
        assertNotNull(packet.id);
        assertEquals("hi", packet.desc);
        // 50 minus 8.88 leaves 41.12.
        assertEquals("41.12", Wallets.balance(me));

        // the friend taps the bubble and opens the packet
        Wallets.logIn(friend);
        EMMessage message = bubble(me, friend.getString("accid"), packet, false);
        RedPacketInfoActivity info = grab(message, false);
        // The grab updates the bubble's own status attribute to opened.
        assertEquals("1", message.getStringAttribute("status", ""));
        TextView money = info.findViewById(R.id.tvMoney);
        TestBackend.await(() -> money.getText().length() > 0);
        assertEquals("8.88", money.getText().toString());
        assertEquals("8.88", Wallets.balance(friend));
        assertEquals("hi", ((TextView) info.findViewById(R.id.tvMessage)).getText().toString());
    }

    @Test
    public void sendingNeedsTheRightPayPassword() throws Exception {
        TestBackend.get();
        JSONObject friend = Wallets.register("13912700012");
        JSONObject me = Wallets.register("13912700011");
        TestBackend.topUp(me, "5");
        Wallets.setPayPwd(me, "123456");
        Wallets.logIn(me);
        RedPacketActivity screen = redPacketScreen(friend.getString("accid"), 1);
        ((EditText) screen.findViewById(R.id.etMoney)).setText("2");
        // A wrong password shows a toast, keeps the screen open and leaves the balance at 5.00.
        pay(screen, "999999");
        TestBackend.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals("5.00", Wallets.balance(me));
    }
}
