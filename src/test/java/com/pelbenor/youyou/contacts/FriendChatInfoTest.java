/*
 * Robolectric tests for the chat-info screen reached from a one-to-one chat: it shows the friend's
 * remark and nickname, toggles pin-to-top and do-not-disturb into SettingsStore's lists, opens a
 * complaint about the friend, and clears the conversation's history. chatInfo() builds a chat with
 * a bundle like the one the app passes and follows its title-bar button to the info screen.
 */
package com.pelbenor.youyou.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.chat.ChatActivity;
import com.pelbenor.youyou.ui.activity.comm.ComplaintsActivity;
import com.pelbenor.youyou.ui.activity.friend.FriendChatInfoActivity;
import com.pelbenor.youyou.ui.widget.togglebutton.ToggleButton;
import com.pelbenor.youyou.utils.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 52 and 53: a friend's chat settings, reached from the 1:1 chat, and clearing the history. */
@RunWith(RobolectricTestRunner.class)
public class FriendChatInfoTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs in with a new friend (made and named on the server), opens the chat with them, then its chat-info screen. */
    private static FriendChatInfoActivity chatInfo(Accounts[] pair) throws Exception {
        pair[0] = Accounts.create();
        pair[1] = Accounts.create();
        pair[0].befriend(pair[1]);
        TestBackend.call(pair[0].token, "friend/remark", "friend_id", pair[1].accid, "displayName", "小明");
        pair[0].signIn();
        Bundle bundle = new Bundle();
        bundle.putString("userId", pair[1].accid);
        bundle.putString("chatTitle", "小明");
        bundle.putInt("chatType", 1);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app(), ChatActivity.class).putExtra("bundle", bundle)).setup().get();
        TestApp.tap(chat.findViewById(R.id.ivTitleBarRightImg));
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(FriendChatInfoActivity.class.getName(), next.getComponent().getClassName());
        FriendChatInfoActivity info = Robolectric.buildActivity(FriendChatInfoActivity.class, next).setup().get();
        TestBackend.await(() -> "小明".equals(((TextView) info.findViewById(R.id.tvDisPlayName)).getText().toString()));
        return info;
    }

    @Test
    public void chatSettingsShowTheFriendAndSetPinAndDoNotDisturb() throws Exception {
        Accounts[] pair = new Accounts[2];
        FriendChatInfoActivity info = chatInfo(pair);
        String friend = pair[1].accid;
        assertTrue(((TextView) info.findViewById(R.id.tvNickName)).getText().toString().contains("u" + pair[1].mobile));

        ToggleButton top = info.findViewById(R.id.tbConversationTop);
        TestApp.tap(top);
        // The toggle changes only after its save completes, so the test waits for the status to
        // flip.
        TestBackend.await(top::getToggleStatus);
        assertTrue(SettingsStore.getInstance().getTopList().contains(friend));

        ToggleButton quiet = info.findViewById(R.id.tbMsgNotDisturb);
        TestApp.tap(quiet);
        TestBackend.await(quiet::getToggleStatus);
        assertTrue(SettingsStore.getInstance().getMessageDistureList().contains(friend));
        // A second tap turns do-not-disturb off again and removes the friend from the stored list.
        TestApp.tap(quiet);
        TestBackend.await(() -> !quiet.getToggleStatus());
        assertTrue(!SettingsStore.getInstance().getMessageDistureList().contains(friend));

        TestApp.tap(info.findViewById(R.id.tvComplaint));
        Intent complaint = shadowOf(app()).getNextStartedActivity();
        assertEquals(ComplaintsActivity.class.getName(), complaint.getComponent().getClassName());
        // The complaint screen gets the friend's id under "id" inside its bundle.
        assertEquals(friend, complaint.getBundleExtra("bundle").getString("id"));
    }

    @Test
    public void clearHistoryEmptiesTheConversation() throws Exception {
        Accounts[] pair = new Accounts[2];
        FriendChatInfoActivity info = chatInfo(pair);
        // The message is only saved locally through the IM SDK, with no send, so the conversation
        // exists with exactly one message.
        EMMessage message = EMMessage.createTxtSendMessage("old words", pair[1].accid);
        EMClient.getInstance().chatManager().saveMessage(message);
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(pair[1].accid);
        assertEquals(1, conversation.getAllMessages().size());

        TestApp.tap(info.findViewById(R.id.tvClearHistory));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The positive button confirms. The history is checked right after the tap with no wait,
        // so clearing happens synchronously.
        TestApp.tap(dialog.findViewById(R.id.tvDialogPositive));
        assertEquals(0, conversation.getAllMessages().size());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }
}
