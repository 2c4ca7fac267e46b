/*
 * Tests the group assistant's in-chat controls from a member's side. Before each test the owner
 * creates a group, sets a pay password and activates the assistant through gtool/activate.
 * tapInChat then switches one function on with gtool/config, signs the member in, opens the group
 * chat and taps that function's control. Effects are read back from the backend's score list and
 * lottery record, and success is expected to show no toast.
 */
package com.pelbenor.youyou.assistant;

import static com.pelbenor.youyou.TestApp.tap;
import static com.pelbenor.youyou.TestBackend.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.chat.ChatActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 93–95: in a group chat whose assistant has sign-in, the lucky draw or invitations switched
 * on, a member taps its control (the app shows only refusals).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatAssistantTest {

    private JSONObject owner;
    private JSONObject member;
    private String gid;

    @Before
    public void memberOfAGroupWithAnActiveAssistant() throws Exception {
        owner = Assistants.account();
        member = Assistants.account();
        gid = Assistants.group(owner, member.getString("accid"));
        call(owner, "user/setPayPwd", "paypwd", "135790");
        call(owner, "gtool/activate", "gid", gid, "type", "1", "pay_pwd", "135790");
    }

    /** The owner switches the function on; the member opens the group chat and taps its control once it shows. */
    private ChatActivity tapInChat(String flag, int control) throws Exception {
        // flag names the gtool/config switch (clock_flg, lottery_flg or invite_flg) that is set to
        // "1". chatType 2 is the value these tests use to open group chats; they use 1 for
        // one-to-one chats.
        call(owner, "gtool/config", "gid", gid, flag, "1");
        Assistants.logIn(member);
        Bundle bundle = new Bundle();
        bundle.putString("userId", gid);
        bundle.putString("chatTitle", "G");
        bundle.putInt("chatType", 2);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("bundle", bundle)).setup().get();
        TestBackend.await(() -> chat.findViewById(control).getVisibility() == View.VISIBLE);
        // Clears toasts raised while the chat loaded, so a null toast afterwards means the tap
        // itself showed none.
        ShadowToast.reset();
        tap(chat.findViewById(control));
        return chat;
    }

    /**
     * Finds the member's score in the owner's view of gtool/scoreList by matching accid. If the
     * member is not listed, the test fails.
     */
    private int myScore() throws Exception {
        JSONArray list = call(owner, "gtool/scoreList", "gid", gid).getJSONArray("data");
        for (int i = 0; i < list.length(); i++)
            if (list.getJSONObject(i).getString("accid").equals(member.getString("accid"))) return list.getJSONObject(i).getInt("score");
        throw new AssertionError("not listed");
    }

    @Test
    public void signsInOnceADay() throws Exception {
        ChatActivity chat = tapInChat("clock_flg", R.id.tvClockIn);
        // Only the sign-in switch is on, so the lottery control stays hidden.
        assertEquals(View.GONE, chat.findViewById(R.id.tvLottery).getVisibility());
        TestBackend.await(() -> myScore() == 1);
        assertNull(ShadowToast.getTextOfLatestToast());

        // A second sign-in on the same day is refused with a toast, and the score stays at 1.
        tap(chat.findViewById(R.id.tvClockIn));
        TestBackend.await(() -> "今天已签到".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, myScore());
    }

    @Test
    public void luckyDrawSpendsPointsAndRecordsAWin() throws Exception {
        // Sets one draw at a cost of 2 points with lottery_probability 100, then sets the member's
        // score to 3. One draw leaves 3 - 2 = 1, and a win must be recorded for the member.
        call(owner, "gtool/lotteryConfig", "gid", gid, "lottery_cnt", "1", "lottery_score", "2", "lottery_probability", "100");
        call(owner, "gtool/setScore", "gid", gid, "accid", member.getString("accid"), "score", "3");
        tapInChat("lottery_flg", R.id.tvLottery);
        TestBackend.await(() -> myScore() == 1);
        assertNull(ShadowToast.getTextOfLatestToast());
        JSONArray wins = call(owner, "gtool/lotteryRecord", "gid", gid).getJSONArray("data");
        assertEquals(member.getString("accid"), wins.getJSONObject(0).getString("accid"));
    }

    @Test
    public void myInvitationsAreForMembersOnly() throws Exception {
        ChatActivity chat = tapInChat("invite_flg", R.id.tvMyInvite);
        // The no-toast check runs only after TestApp.awaitRequests and an always-true
        // TestBackend.await, so it is made after those have run and not right after the tap.
        TestApp.awaitRequests();
        TestBackend.await(() -> true);
        assertNull(ShadowToast.getTextOfLatestToast());

        // After the member quits through the backend, tapping the same control gives a
        // not-a-member toast.
        call(member, "group/quit", "groupId", gid);
        tap(chat.findViewById(R.id.tvMyInvite));
        TestBackend.await(() -> "你不是该群成员".equals(ShadowToast.getTextOfLatestToast()));
    }
}
