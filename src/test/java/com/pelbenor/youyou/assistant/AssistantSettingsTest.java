/*
 * Covers the owner's assistant settings screens, each opened through the assistant screen and
 * saved to the server. The tests read back the result with gtool/info or gtool/scoreList. They
 * cover the sign-in switch and clearing points, the required welcome message and its count, and
 * invite points stepping up. They also check that the sign-in counters stop at their limits and
 * that the lucky draw's cost, probability and time window are saved. The invite test also checks
 * that the assistant screen reloads so a second visit starts from the saved value.
 */
package com.pelbenor.youyou.assistant;

import static com.pelbenor.youyou.TestBackend.call;
import static com.pelbenor.youyou.assistant.Assistants.gtool;
import static com.pelbenor.youyou.TestApp.nextStarted;
import static com.pelbenor.youyou.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.bean.GroupAssistantInfoBean;
import com.pelbenor.youyou.ui.activity.comm.TimePeriodChooseActivity;
import com.pelbenor.youyou.ui.activity.group.assistant.GroupAssistantActivity;
import com.pelbenor.youyou.ui.widget.togglebutton.ToggleButton;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 86–90: the owner's switches, points clearing, welcome message, invite points, sign-in and lucky draw setup. */
@RunWith(RobolectricTestRunner.class)
public class AssistantSettingsTest {

    private JSONObject owner;
    private String gid;

    /**
     * A second account is made only to be a group member; the owner is the one signed in.
     */
    @Before
    public void ownerWithGroup() throws Exception {
        owner = Assistants.logIn(Assistants.account());
        gid = Assistants.group(owner, Assistants.account().getString("accid"));
    }

    /**
     * Reads the saved settings from the server rather than from any screen.
     */
    private JSONObject config() throws Exception {
        return gtool(owner, gid).getJSONObject("config");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void switchesASignInOnAndClearsPoints() throws Exception {
        // The owner gets 7 points first, so that clearing has a non-zero score to reset.
        call(owner, "gtool/setScore", "gid", gid, "accid", owner.getString("accid"), "score", "7");
        Activity switches = Assistants.row(gid, R.id.kvFunctionSwitch);
        ToggleButton signIn = switches.findViewById(R.id.tbSignIn);
        assertFalse(signIn.getToggleStatus());

        tap(signIn);
        // The toggle turns on only after the server answers, and the server's info then has
        // clock_flg 1.
        TestBackend.await(signIn::getToggleStatus);
        assertEquals(1, gtool(owner, gid).getJSONObject("info").getInt("clock_flg"));

        tap(switches.findViewById(R.id.tvDataClear));
        // Clearing asks for confirmation in a popup; only its confirm button sends the request.
        tap(TestApp.popup().getContentView().findViewById(R.id.tvConfirm));
        TestBackend.await(() -> "积分已清空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, call(owner, "gtool/scoreList", "gid", gid).getJSONArray("data").getJSONObject(0).getInt("score"));
    }

    @Test
    public void welcomeMessageIsRequiredThenSaved() throws Exception {
        Activity welcome = Assistants.row(gid, R.id.flWelcome);
        // Saving with no text is refused by the screen at once.
        tap(welcome.findViewById(R.id.btnSave));
        assertEquals("请输入入群欢迎语", ShadowToast.getTextOfLatestToast());

        tap(welcome.findViewById(R.id.iv_add));
        // One tap on add makes the per-count read 2, which is saved as hellostr_per_cnt.
        assertEquals("2", text(welcome, R.id.tvPeopleNum));
        ((EditText) welcome.findViewById(R.id.etText)).setText("欢迎新朋友");
        // The counter follows the typed text: five characters give the five in the label.
        assertEquals("已输入5字", text(welcome, R.id.tvInputAccount));
        tap(welcome.findViewById(R.id.btnSave));
        // The screen finishes only after a successful save, so isFinishing is the signal that the
        // config can be read.
        TestBackend.await(welcome::isFinishing);
        assertEquals("欢迎新朋友", config().getString("hellostr"));
        assertEquals(2, config().getInt("hellostr_per_cnt"));
    }

    @Test
    public void invitePointsStepUpAndSave() throws Exception {
        // The same assistant screen is kept, so it can be checked again after the save.
        GroupAssistantActivity assistant = Assistants.assistant(gid);
        Activity invitation = Assistants.row(assistant, R.id.flInvitationSetting);
        // Starts at 1; two taps on add make 3, which is what the server stores.
        assertEquals("1", text(invitation, R.id.tvIntegralNum));
        tap(invitation.findViewById(R.id.ivIntegralAdd));
        tap(invitation.findViewById(R.id.ivIntegralAdd));
        tap(invitation.findViewById(R.id.btnSave));
        TestBackend.await(invitation::isFinishing);
        assertEquals(3, config().getInt("invite_score"));

        // the assistant screen reloads its info (StopEvent), so the next visit starts from 3
        TestBackend.await(() -> {
            tap(assistant.findViewById(R.id.flInvitationSetting));
            GroupAssistantInfoBean.ConfigBody shown = nextStarted().getBundleExtra("bundle").getParcelable("content");
            return shown.getInvite_score() == 3;
        });
    }

    @Test
    public void signInRewardsStopAtTheirLimits() throws Exception {
        Activity signIn = Assistants.row(gid, R.id.flSignIn);
        // Four taps on add still read 3, so the sign-in count stops at 3.
        for (int i = 0; i < 4; i++) tap(signIn.findViewById(R.id.ivSignInTimesAdd));
        assertEquals("3", text(signIn, R.id.tvSignInTimesNum));
        tap(signIn.findViewById(R.id.ivSignInIntegralAdd));
        tap(signIn.findViewById(R.id.ivSignInIntegralReduce));
        tap(signIn.findViewById(R.id.ivSignInIntegralReduce));
        // After add, reduce and reduce the points read 1; one more add gives the clock_score of 2
        // saved below.
        assertEquals("1", text(signIn, R.id.tvSignInIntegralNum));
        tap(signIn.findViewById(R.id.ivSignInIntegralAdd));
        tap(signIn.findViewById(R.id.btnSave));
        TestBackend.await(signIn::isFinishing);
        assertEquals(3, config().getInt("clock_cnt"));
        assertEquals(2, config().getInt("clock_score"));
    }

    @Test
    public void luckyDrawTakesCostProbabilityAndTimeWindow() throws Exception {
        Activity draw = Assistants.row(gid, R.id.flLuckDraw);
        tap(draw.findViewById(R.id.ivLuckDrawIntegralAdd));
        tap(draw.findViewById(R.id.ivWinningProbabilityAdd));
        assertEquals("2", text(draw, R.id.tvLuckDrawIntegral));
        // One tap on each add button gives a cost of 2 and a probability of 11.
        assertEquals("11", text(draw, R.id.tvWinningProbability));

        tap(draw.findViewById(R.id.rlTimePeriod));
        // The time picker is started with the current start time, 00:00; its result is fed back by
        // receiveResult as if the user chose 08:00 to 20:30.
        Intent picker = nextStarted();
        assertEquals(TimePeriodChooseActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("00:00", picker.getStringExtra("time_start"));
        shadowOf(draw).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("time_start", "08:00").putExtra("time_end", "20:30"));
        assertEquals("08:00–20:30", text(draw, R.id.tvOpenPeriod));

        tap(draw.findViewById(R.id.btnSave));
        TestBackend.await(draw::isFinishing);
        JSONObject c = config();
        assertEquals(2, c.getInt("lottery_score"));
        assertEquals(11, c.getInt("lottery_probability"));
        assertEquals("08:00", c.getString("lottery_starttime"));
        assertEquals("20:30", c.getString("lottery_endtime"));
        // The number of tries was never touched, yet the save still sends 1.
        assertEquals(1, c.getInt("lottery_cnt"));
    }
}
