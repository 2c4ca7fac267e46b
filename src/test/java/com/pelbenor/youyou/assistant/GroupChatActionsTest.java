/*
 * Robolectric tests that drive a group's info screen against the test backend. Before each test, a
 * fresh owner and member are created, along with a group the owner makes with that member. Each
 * test then logs one of them in, opens the info screen and confirms an action in a popup. The
 * clear-history test checks the local IM conversation. The leave and dissolve tests check three
 * things: the screen finishes, the group is gone from the GroupManager store, and the server's
 * group/info reflects the change.
 */
package com.pelbenor.youyou.assistant;

import static com.pelbenor.youyou.TestBackend.call;
import static com.pelbenor.youyou.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.ui.activity.group.GroupChatInfoActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 96–98: from a group's info screen, clear its chat history, leave it, or (owner) dissolve it. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatActionsTest {

    /**
     * These fields are rebuilt by groupWithAMember before every test, so no test sees another
     * test's accounts or group.
     */
    private JSONObject owner;
    private JSONObject member;
    private String gid;

    @Before
    public void groupWithAMember() throws Exception {
        owner = Assistants.account();
        member = Assistants.account();
        // Only the member's accid is passed in. The returned gid keys every later check: the IM
        // conversation, the GroupManager store and group/info.
        gid = Assistants.group(owner, member.getString("accid"));
    }

    /** The group's info screen once the group has loaded (its name shows) and the app's other requests are answered. */
    private GroupChatInfoActivity info() throws Exception {
        // setup() takes the activity through create, start and resume, so it begins loading the
        // group named by the group_id extra.
        GroupChatInfoActivity info = Robolectric.buildActivity(GroupChatInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupChatInfoActivity.class).putExtra("group_id", gid)).setup().get();
        // The group's name is expected to be G followed by the owner's mobile. Until that name
        // shows, the screen's buttons could act on a group that has not loaded yet.
        TestBackend.await(() -> ((TextView) info.findViewById(R.id.tvName)).getText().toString().equals("G" + owner.getString("mobile")));
        // a group reply still on its way would save the group again after it is gone
        TestApp.awaitRequests();
        return info;
    }

    @Test
    public void clearsTheGroupsChatHistoryAfterConfirming() throws Exception {
        Assistants.logIn(member);
        // The message is only saved locally, not sent. Marking it GroupChat puts it in the
        // conversation keyed by gid.
        EMMessage message = EMMessage.createTxtSendMessage("早上好", gid);
        message.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().saveMessage(message);
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(gid);
        // Exactly one message is present before clearing, so a count of zero afterwards shows the
        // clear took effect.
        assertEquals(1, conversation.getAllMessages().size());

        GroupChatInfoActivity info = info();
        tap(info.findViewById(R.id.tvClearChattingRecords));
        // Clearing happens only on tapping tvConfirm in the confirmation popup.
        tap(TestApp.popup().getContentView().findViewById(R.id.tvConfirm));
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        // The conversation is fetched again rather than reusing the earlier reference, so the
        // count reads the IM client's current state.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(gid).getAllMessages().size());
    }

    @Test
    public void memberLeavesTheGroup() throws Exception {
        Assistants.logIn(member);
        GroupChatInfoActivity info = info();
        TextView exit = info.findViewById(R.id.btnExitGroup);
        // The owner test expects 解散群聊 on this same button, so the label shows which path a tap
        // will take.
        assertEquals("删除并退出", exit.getText().toString());
        tap(exit);
        View pop = TestApp.popup().getContentView();
        assertEquals("退出群聊", ((TextView) pop.findViewById(R.id.tvTitle)).getText().toString());
        tap(pop.findViewById(R.id.btnOk));
        // Leaving completes asynchronously, so the test polls until the activity is finishing
        // before checking results.
        TestBackend.await(info::isFinishing);
        assertEquals("已退出群聊", ShadowToast.getTextOfLatestToast());
        // Local and server state are both checked: GroupManager no longer has the group, and the
        // server reports iam_joined as 0 for the member.
        assertNull(GroupManager.getInstance().getGroup(gid));
        assertEquals(0, call(member, "group/info", "groupId", gid).getJSONObject("data").getJSONObject("group_info").getInt("iam_joined"));
    }

    @Test
    public void ownerDissolvesTheGroup() throws Exception {
        Assistants.logIn(owner);
        GroupChatInfoActivity info = info();
        TextView exit = info.findViewById(R.id.btnExitGroup);
        assertEquals("解散群聊", exit.getText().toString());
        tap(exit);
        tap(TestApp.popup().getContentView().findViewById(R.id.btnOk));
        TestBackend.await(info::isFinishing);
        assertEquals("群已解散", ShadowToast.getTextOfLatestToast());
        assertNull(GroupManager.getInstance().getGroup(gid));
        // The owner can still query group/info after dissolving the group, and it reports
        // is_destory as 1.
        assertEquals(1, call(owner, "group/info", "groupId", gid).getJSONObject("data").getJSONObject("group_info").getInt("is_destory"));
    }
}
