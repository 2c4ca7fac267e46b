/*
 * Drives CreateGroupActivity with the chosen friend ids passed in the "ids" extra. A valid create
 * is checked by what it leaves behind: the chat it starts, the group stored in GroupManager, and
 * the public flag on the server. A second test shows that a one-character name is refused with a
 * toast.
 */
package com.pelbenor.youyou.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.ui.activity.chat.ChatActivity;
import com.pelbenor.youyou.ui.activity.group.CreateGroupActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 55: create a group from the chosen friends, searchable switched on; it opens the new group's chat. */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupTest {

    private CreateGroupActivity open(String ids) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CreateGroupActivity.class);
        // Holds the chosen members' account ids; these tests pass a single id.
        intent.putExtra("ids", ids);
        return Robolectric.buildActivity(CreateGroupActivity.class, intent).setup().get();
    }

    @Test
    public void createsTheGroupAndOpensItsChat() throws Exception {
        JSONObject friend = Groups.account();
        JSONObject me = Groups.logIn(Groups.account());
        CreateGroupActivity screen = open(friend.getString("accid"));
        ((EditText) screen.findViewById(R.id.etGroupName)).setText("Hikers");
        // Tapping the toggle switches searchable on, which the server then reports as is_public 1.
        TestApp.tap(screen, R.id.tbGroupOpenSearch);
        TestApp.tap(screen, R.id.btnOk);

        // A one-slot array lets the lambda store the started intent, since a lambda cannot assign
        // a local variable.
        Intent[] chat = new Intent[1];
        TestBackend.await(() -> (chat[0] = TestApp.nextStarted()) != null);
        assertEquals(ChatActivity.class.getName(), chat[0].getComponent().getClassName());
        // The chat bundle's userId carries the new group's id, which also keys the local
        // GroupManager lookup.
        String groupId = chat[0].getBundleExtra("bundle").getString("userId");
        assertEquals("Hikers", chat[0].getBundleExtra("bundle").getString("chatTitle"));
        GroupData saved = GroupManager.getInstance().getGroup(groupId);
        // The stored group returns the group id from getName.
        assertEquals(groupId, saved.getName());
        assertEquals(1, TestBackend.call(me, "group/info", "groupId", groupId).getJSONObject("data").getJSONObject("group_info").getInt("is_public"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aOneCharacterNameIsRefused() throws Exception {
        Groups.logIn(Groups.account());
        // The ids are never used here, because the name check refuses the create first.
        CreateGroupActivity screen = open("x");
        ((EditText) screen.findViewById(R.id.etGroupName)).setText("a");
        TestApp.tap(screen, R.id.btnOk);
        // The toast is read right after the tap, without waiting, so the refusal comes from the
        // screen itself.
        assertEquals("群名称不能少于2个字", ShadowToast.getTextOfLatestToast());
    }
}
