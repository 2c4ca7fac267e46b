/*
 * Walks the group announcement flow across several activities. openList builds a group on the
 * backend, makes the signed-in account an admin, seeds announcements as the owner, then opens chat
 * info and taps through to the list. Later screens are reached with Groups.follow, and every save
 * or delete is checked on the server through notices as well as on screen. openList must run
 * first, since it fills the admin, groupId and info fields used by the tests and the helper.
 */
package com.pelbenor.youyou.groups;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.group.GroupChatInfoActivity;
import com.pelbenor.youyou.ui.activity.group.announcement.AnnouncementDetailsActivity;
import com.pelbenor.youyou.ui.activity.group.announcement.GroupAnnouncementActivity;
import com.pelbenor.youyou.ui.activity.group.announcement.ReleaseAnnouncementActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Jobs 79-82: read, publish (admin), edit and delete group announcements. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {

    /**
     * Fetches the group's announcements from the server as the given account. The tests read index
     * 0 as the only or newest entry.
     */
    private static JSONArray notices(JSONObject as, String id) throws Exception {
        return TestBackend.call(as, "notice/list", "groupId", id).getJSONArray("data");
    }

    /** An admin's group with one announcement, and its announcement list opened from chat info. */
    private JSONObject admin;
    private String groupId;
    /**
     * Kept so a test can reopen the announcement list from the same chat info screen after
     * editing.
     */
    private GroupChatInfoActivity info;

    private GroupAnnouncementActivity openList(int notices) throws Exception {
        JSONObject owner = Groups.account();
        // Only the admin signs in to the app; the owner acts purely through backend calls.
        admin = Groups.logIn(Groups.account());
        groupId = TestBackend.group(owner, "Club", admin.getString("accid"));
        // Promoting the signed-in member to admin is what lets them publish, edit and delete.
        TestBackend.call(owner, "group/setAdmin", "groupId", groupId, "memberIds", admin.getString("accid"), "canAF", "0");
        // The owner sends the announcements. Passing 0 leaves the list empty for the publish test.
        for (int i = 0; i < notices; i++) TestBackend.call(owner, "notice/send", "groupId", groupId, "content", "Meeting at 8");
        // 3 is the member grid size awaited: the two members plus the add slot.
        info = Groups.chatInfo(groupId, 3);
        TestApp.tap(info, R.id.tvGroupAnnouncement);
        return Groups.follow(GroupAnnouncementActivity.class);
    }

    @Test
    public void readsAnAnnouncement() throws Exception {
        GroupAnnouncementActivity list = openList(1);
        TestBackend.await(() -> Groups.rows(list, R.id.rvList, R.id.tvText).equals(Arrays.asList("Meeting at 8")));
        TestApp.tap(Groups.row(list, R.id.rvList, R.id.tvText, "Meeting at 8"));
        AnnouncementDetailsActivity details = Groups.follow(AnnouncementDetailsActivity.class);
        assertEquals("Meeting at 8", Groups.text(details.getWindow().getDecorView(), R.id.tvContent));
    }

    @Test
    public void anAdminPublishesAnAnnouncement() throws Exception {
        GroupAnnouncementActivity list = openList(0);
        TestApp.tap(list, R.id.rlTitleBarRight);
        ReleaseAnnouncementActivity release = Groups.follow(ReleaseAnnouncementActivity.class);
        // Saving with empty content is refused: the hint string appears as a toast and the screen
        // stays open.
        TestApp.tap(release, R.id.rlTitleBarRight);
        assertEquals(release.getString(R.string.input_group_notice_hint), ShadowToast.getTextOfLatestToast());

        ((EditText) release.findViewById(R.id.etContent)).setText("Dinner on Friday");
        TestApp.tap(release, R.id.rlTitleBarRight);
        // Saving asks for confirmation in a popup, and only confirming sends the announcement.
        TestApp.tap(Groups.popup().findViewById(R.id.tvConfirm));
        TestBackend.await(release::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(release).getResultCode());
        assertEquals("Dinner on Friday", notices(admin, groupId).getJSONObject(0).getString("content"));

        // Robolectric does not route the release screen's result back on its own, so the test
        // hands RESULT_OK to the list, which then reloads.
        shadowOf(list).receiveResult(new Intent(list, ReleaseAnnouncementActivity.class), Activity.RESULT_OK, null);
        TestBackend.await(() -> Groups.rows(list, R.id.rvList, R.id.tvText).equals(Arrays.asList("Dinner on Friday")));
    }

    @Test
    public void editsThenDeletesAnAnnouncement() throws Exception {
        GroupAnnouncementActivity list = openList(1);
        TestBackend.await(() -> Groups.rows(list, R.id.rvList, R.id.tvText).size() == 1);
        TestApp.tap(Groups.row(list, R.id.rvList, R.id.tvText, "Meeting at 8"));
        // The details screen's edit button reopens the release screen with the existing text
        // filled in.
        TestApp.tap(Groups.follow(AnnouncementDetailsActivity.class), R.id.btnEdit);
        ReleaseAnnouncementActivity edit = Groups.follow(ReleaseAnnouncementActivity.class);
        assertEquals("Meeting at 8", ((EditText) edit.findViewById(R.id.etContent)).getText().toString());
        ((EditText) edit.findViewById(R.id.etContent)).setText("Meeting at 9");
        TestApp.tap(edit, R.id.rlTitleBarRight);
        TestApp.tap(Groups.popup().findViewById(R.id.tvConfirm));
        TestBackend.await(edit::isFinishing);
        assertEquals("Meeting at 9", notices(admin, groupId).getJSONObject(0).getString("content"));

        // Tapping the entry on the kept chat info screen opens a fresh list, which must load the
        // edited text from the server.
        TestApp.tap(info, R.id.tvGroupAnnouncement);
        GroupAnnouncementActivity again = Groups.follow(GroupAnnouncementActivity.class);
        TestBackend.await(() -> Groups.rows(again, R.id.rvList, R.id.tvText).equals(Arrays.asList("Meeting at 9")));
        TestApp.tap(Groups.row(again, R.id.rvList, R.id.tvText, "Meeting at 9"));
        AnnouncementDetailsActivity details = Groups.follow(AnnouncementDetailsActivity.class);
        TestApp.tap(details, R.id.btnDelete);
        // Deleting also needs confirmation in a popup. The details screen finishes once the delete
        // is done, after which the server lists no announcements.
        TestApp.tap(Groups.popup().findViewById(R.id.btnOk));
        TestBackend.await(details::isFinishing);
        assertEquals(0, notices(admin, groupId).length());
    }
}
