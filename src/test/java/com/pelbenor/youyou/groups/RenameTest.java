/*
 * Drives the group-info screen's two rename popups and checks each change on the server and on
 * screen. The info helper fetches a group's info as a given account, and each test taps a row,
 * fills the shared name popup, confirms, and waits for the success toast. Renaming the group also
 * shows in the local group cache.
 */
package com.pelbenor.youyou.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.ui.activity.group.GroupChatInfoActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 69-70: the owner renames the group; I set my nickname in it. */
@RunWith(RobolectricTestRunner.class)
public class RenameTest {

    /**
     * Unwraps data.group_info from the server's group/info reply, as seen by the account passed
     * in.
     */
    private static JSONObject info(JSONObject as, String id) throws Exception {
        return TestBackend.call(as, "group/info", "groupId", id).getJSONObject("data").getJSONObject("group_info");
    }

    @Test
    public void theOwnerRenamesTheGroup() throws Exception {
        JSONObject me = Groups.logIn(Groups.account());
        // The starting name is exactly 21 characters long.
        String id = TestBackend.group(me, "A 21-character name!!", "");
        GroupChatInfoActivity screen = Groups.chatInfo(id, 3);
        TestApp.tap(screen, R.id.kvGroupName);
        View pop = Groups.popup();
        ((EditText) pop.findViewById(R.id.etInputName)).setText("");
        TestApp.tap(pop.findViewById(R.id.tvConfirm));
        // This is asserted without waiting, so the empty-name toast comes straight from the tap,
        // before any server call. The popup stays open and is reused below.
        assertEquals("请输入群聊名称", ShadowToast.getTextOfLatestToast());

        ((EditText) pop.findViewById(R.id.etInputName)).setText("New name");
        TestApp.tap(pop.findViewById(R.id.tvConfirm));
        TestBackend.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("New name", info(me, id).getString("name"));
        assertTrue(Groups.texts(screen.findViewById(R.id.kvGroupName)).contains("New name"));
        // The locally cached group's getPortrait value must equal the new name as well.
        assertEquals("New name", GroupManager.getInstance().getGroup(id).getPortrait());
    }

    @Test
    public void aMemberSetsHisNickname() throws Exception {
        JSONObject owner = Groups.account();
        JSONObject me = Groups.logIn(Groups.account());
        // The owner creates the group with me as a member. "is_setname_self" is set to "1" so that
        // members may set their own nickname.
        String id = TestBackend.group(owner, "Club", me.getString("accid"), "is_setname_self", "1");
        GroupChatInfoActivity screen = Groups.chatInfo(id, 3);
        TestApp.tap(screen, R.id.kvMyGroupNickname);
        View pop = Groups.popup();
        ((EditText) pop.findViewById(R.id.etInputName)).setText("Captain");
        TestApp.tap(pop.findViewById(R.id.tvConfirm));
        TestBackend.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // myDisplayName is read as me, since it is my nickname in this group.
        assertEquals("Captain", info(me, id).getString("myDisplayName"));
        assertTrue(Groups.texts(screen.findViewById(R.id.kvMyGroupNickname)).contains("Captain"));
    }
}
