/*
 * Exercises the owner's GroupSettingActivity, which is reached from group chat info through
 * tvGroupSetting. open() signs in a fresh owner, creates a group with no other members, and sets
 * the me and id fields that info() reads, so open() must run before info(). The toggle test checks
 * each ToggleButton's own state and the server's group_info field in the same wait. The
 * open-period test never runs the time chooser: it answers the chooser's request with a result
 * intent, then checks the server, the label and the values passed to the chooser next time.
 */
package com.pelbenor.youyou.groups;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.comm.TimePeriodChooseActivity;
import com.pelbenor.youyou.ui.activity.group.GroupChatInfoActivity;
import com.pelbenor.youyou.ui.activity.group.GroupSettingActivity;
import com.pelbenor.youyou.ui.widget.togglebutton.ToggleButton;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 74-75: the owner's group settings toggles and the daily open period. */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingsTest {

    /**
     * Set by open() and read by info(); each test calls open() once, so these fields belong to
     * that test's group.
     */
    private JSONObject me;
    private String id;

    /**
     * Fetches the server-side group_info as the owner; is_public, gap_all and chat_time_slot are
     * read from it.
     */
    private JSONObject info() throws Exception {
        return TestBackend.call(me, "group/info", "groupId", id).getJSONObject("data").getJSONObject("group_info");
    }

    private GroupSettingActivity open() throws Exception {
        me = Groups.logIn(Groups.account());
        // With no members added, the chat info grid holds 3 cells: the owner, "+" and "−".
        id = TestBackend.group(me, "Club", "");
        GroupChatInfoActivity chatInfo = Groups.chatInfo(id, 3);
        TestApp.tap(chatInfo, R.id.tvGroupSetting);
        return Groups.follow(GroupSettingActivity.class);
    }

    @Test
    public void togglesMakeTheGroupSearchableAndMuteEveryone() throws Exception {
        GroupSettingActivity settings = open();
        ToggleButton search = settings.findViewById(R.id.tbGroupOpenSearch);
        ToggleButton muteAll = settings.findViewById(R.id.tbAllProhibitions);
        TestApp.tap(search);
        // The toggle and the server are checked in one condition because the toggle can flip
        // before the server call completes.
        TestBackend.await(() -> search.getToggleStatus() && info().getInt("is_public") == 1);
        TestApp.tap(muteAll);
        TestBackend.await(() -> muteAll.getToggleStatus() && info().getInt("gap_all") == 1);
        // A second tap on search sets both the toggle and is_public back to 0.
        TestApp.tap(search);
        TestBackend.await(() -> !search.getToggleStatus() && info().getInt("is_public") == 0);
    }

    @Test
    public void setsTheDailyOpenPeriod() throws Exception {
        GroupSettingActivity settings = open();
        TestApp.tap(settings, R.id.rlGroupOpenPeriod);
        // The chooser was started for a result; only its intent is inspected, and the activity
        // itself is never built.
        Intent chooser = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(TimePeriodChooseActivity.class.getName(), chooser.getComponent().getClassName());
        // The times carry seconds, but the server is expected to store "08:00-22:30" and the label
        // to show "08:00" and "22:30", so the screen drops the seconds.
        Intent picked = new Intent().putExtra("time_start", "08:00:00").putExtra("time_end", "22:30:00");
        shadowOf(settings).receiveResult(chooser, Activity.RESULT_OK, picked);
        TestBackend.await(() -> "08:00-22:30".equals(info().getString("chat_time_slot")));
        assertEquals(settings.getString(R.string.timePeriod_x, "08:00", "22:30"),
                Groups.text(settings.getWindow().getDecorView(), R.id.tvGroupOpenPeriod));
        // Reopening the chooser passes the saved end time back to it as time_end.
        TestApp.tap(settings, R.id.rlGroupOpenPeriod);
        assertEquals("22:30", shadowOf(settings).getNextStartedActivityForResult().intent.getStringExtra("time_end"));
    }
}
