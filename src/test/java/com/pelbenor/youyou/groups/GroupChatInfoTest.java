/*
 * Compares the group chat info screen as seen by the owner and by a plain member of a two-person
 * group. It reads labels, the visibility of role-only rows, and the member grid. Groups.chatInfo
 * is given the grid size to expect: four cells for the owner, three for a member.
 */
package com.pelbenor.youyou.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.activity.group.GroupChatInfoActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 60: group chat info and its member grid, by role. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatInfoTest {

    @Test
    public void theOwnerSeesManagementAndAddRemoveSlots() throws Exception {
        JSONObject member = Groups.account();
        JSONObject me = Groups.logIn(Groups.account());
        String id = TestBackend.group(me, "Readers", member.getString("accid"));
        // two members, then "+" and "−"
        GroupChatInfoActivity screen = Groups.chatInfo(id, 4);
        assertEquals("Readers", Groups.text(screen.getWindow().getDecorView(), R.id.tvName));
        // The member count covers both the owner and the one member.
        assertEquals("共2人", Groups.text(screen.getWindow().getDecorView(), R.id.tvGroupMemberNumber));
        assertEquals("群号：" + id, Groups.text(screen.getWindow().getDecorView(), R.id.tvGroupCode));
        // The owner gets its own label on the exit button, sees the transfer row, and has the
        // complaint row hidden.
        assertEquals("解散群聊", Groups.text(screen.getWindow().getDecorView(), R.id.btnExitGroup));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvGroupTransfer).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tvGroupComplaint).getVisibility());
        assertTrue(Groups.rows(screen, R.id.rvGroupMemberList, R.id.tvName).contains("u" + member.getString("mobile")));
    }

    @Test
    public void aMemberSeesOnlyTheAddSlotAndComplaint() throws Exception {
        JSONObject owner = Groups.account();
        JSONObject me = Groups.logIn(Groups.account());
        String id = TestBackend.group(owner, "Readers", me.getString("accid"));
        GroupChatInfoActivity screen = Groups.chatInfo(id, 3);
        // A member's exit button carries a different label from the owner's; transfer and the
        // group-name row are hidden, while complaint shows.
        assertEquals("删除并退出", Groups.text(screen.getWindow().getDecorView(), R.id.btnExitGroup));
        assertEquals(View.GONE, screen.findViewById(R.id.tvGroupTransfer).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.kvGroupName).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvGroupComplaint).getVisibility());
    }
}
