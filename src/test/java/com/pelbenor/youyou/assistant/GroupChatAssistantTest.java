package com.pelbenor.youyou.assistant;

import static com.pelbenor.youyou.TestBackend.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.chat.ChatActivity;
import com.pelbenor.youyou.ui.activity.chat.presenter.ChatPresenter;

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
 * Jobs 93–95: a member signs in, enters the lucky draw and checks invitations from the group chat
 * (ChatPresenter.clockIn, lottery, getMyInvite; the app shows only refusals).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatAssistantTest {

    private JSONObject owner;
    private JSONObject member;
    private String gid;
    private ChatPresenter chat;

    @Before
    public void memberInAnActiveGroupChat() throws Exception {
        owner = Assistants.account();
        member = Assistants.account();
        gid = Assistants.group(owner, member.getString("accid"));
        call(owner, "user/setPayPwd", "paypwd", "135790");
        call(owner, "gtool/activate", "gid", gid, "type", "1", "pay_pwd", "135790");
        TestApp.signIn(member);
        Bundle bundle = new Bundle();
        bundle.putString("userId", gid);
        bundle.putString("chatTitle", "G");
        bundle.putInt("chatType", 2);
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("bundle", bundle)).setup().get();
        chat = new ChatPresenter(screen);
        chat.init(gid, 2);
        ShadowToast.reset();
    }

    private int myScore() throws Exception {
        JSONArray list = call(owner, "gtool/scoreList", "gid", gid).getJSONArray("data");
        for (int i = 0; i < list.length(); i++)
            if (list.getJSONObject(i).getString("accid").equals(member.getString("accid"))) return list.getJSONObject(i).getInt("score");
        throw new AssertionError("not listed");
    }

    @Test
    public void signsInOnceADayOnlyWhileSignInIsOn() throws Exception {
        chat.clockIn(gid);
        TestBackend.await(() -> "群签到未开启".equals(ShadowToast.getTextOfLatestToast()));

        call(owner, "gtool/config", "gid", gid, "clock_flg", "1");
        ShadowToast.reset();
        chat.clockIn(gid);
        TestBackend.await(() -> myScore() == 1);
        assertNull(ShadowToast.getTextOfLatestToast());

        chat.clockIn(gid);
        TestBackend.await(() -> "今天已签到".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, myScore());
    }

    @Test
    public void luckyDrawNeedsPointsAndRecordsAWin() throws Exception {
        call(owner, "gtool/config", "gid", gid, "lottery_flg", "1");
        call(owner, "gtool/lotteryConfig", "gid", gid, "lottery_cnt", "1", "lottery_score", "2", "lottery_probability", "100");
        chat.lottery(gid);
        TestBackend.await(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));

        call(owner, "gtool/setScore", "gid", gid, "accid", member.getString("accid"), "score", "3");
        ShadowToast.reset();
        chat.lottery(gid);
        TestBackend.await(() -> myScore() == 1);
        assertNull(ShadowToast.getTextOfLatestToast());
        JSONArray wins = call(owner, "gtool/lotteryRecord", "gid", gid).getJSONArray("data");
        assertEquals(member.getString("accid"), wins.getJSONObject(0).getString("accid"));
    }

    @Test
    public void myInvitationsAreForMembersOnly() throws Exception {
        chat.getMyInvite(gid);
        Thread.sleep(500);
        TestBackend.await(() -> true);
        assertNull(ShadowToast.getTextOfLatestToast());

        call(member, "group/quit", "groupId", gid);
        chat.getMyInvite(gid);
        TestBackend.await(() -> "你不是该群成员".equals(ShadowToast.getTextOfLatestToast()));
    }
}
