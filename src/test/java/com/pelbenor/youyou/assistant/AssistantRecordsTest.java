/*
 * Checks the owner's two record screens in the group assistant. On the points screen, an empty
 * amount is refused, and adding 5 points updates the member's row. A search by phone then narrows
 * the list to that member. For the prize records, a winning draw is set up entirely through server
 * calls, then the owner marks it delivered on screen and the server shows it paid.
 */
package com.pelbenor.youyou.assistant;

import static com.pelbenor.youyou.TestBackend.call;
import static com.pelbenor.youyou.TestApp.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 91–92: the owner manages members' points and marks lucky-draw prizes as delivered. */
@RunWith(RobolectricTestRunner.class)
public class AssistantRecordsTest {

    private JSONObject owner;
    private JSONObject member;
    private String gid;

    /**
     * Only the owner signs in through the UI; the member exists only as an account placed in the
     * group.
     */
    @Before
    public void ownerWithGroup() throws Exception {
        owner = Assistants.logIn(Assistants.account());
        member = Assistants.account();
        gid = Assistants.group(owner, member.getString("accid"));
    }

    /** The list's rows as shown on a laid-out screen. */
    private static RecyclerView laidOut(Activity screen) {
        // Measuring and laying out by hand makes the RecyclerView bind its rows, so getChildCount
        // and getChildAt see them; 2000 px of height is enough for the few rows here.
        RecyclerView list = screen.findViewById(R.id.rvList);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /**
     * Lays the list out again on each call, so a row's text reflects the latest data; returns null
     * when no row shows that name.
     */
    private static View rowOf(Activity screen, String name) {
        RecyclerView list = laidOut(screen);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tvName)).getText().toString())) return row;
        }
        return null;
    }

    @Test
    public void ownerAddsPointsToAMemberAndFindsThemBySearch() throws Exception {
        // The test expects the member to be shown as u followed by their phone.
        String name = "u" + member.getString("mobile");
        Activity points = Assistants.row(gid, R.id.kvIntegralManagement);
        TestBackend.await(() -> rowOf(points, name) != null);
        // Two rows: the owner and the member.
        assertEquals(2, laidOut(points).getChildCount());

        // An empty amount is refused by the screen at once, before any request.
        tap(rowOf(points, name).findViewById(R.id.btnOk));
        assertEquals("请输入积分数量", ShadowToast.getTextOfLatestToast());

        ((EditText) rowOf(points, name).findViewById(R.id.etText)).setText("5");
        tap(rowOf(points, name).findViewById(R.id.btnOk));
        // The row's points label changes only after the server answers, so the test waits for it
        // to read 5 points.
        TestBackend.await(() -> "5积分".equals(((TextView) rowOf(points, name).findViewById(R.id.tvIntegralNum)).getText().toString()));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        ((EditText) points.findViewById(R.id.etSearchContent)).setText(member.getString("mobile"));
        // The count is checked right after typing, so the search has to filter the list without a
        // server round trip.
        assertEquals(1, laidOut(points).getChildCount());
    }

    @Test
    public void ownerMarksAWinnersPrizeAsDelivered() throws Exception {
        // In order: a pay password is set, the assistant is activated with it, and the draw is
        // switched on. The draw is set to one try costing 1 point at probability 100, the member
        // gets that 1 point, and then draws and wins.
        call(owner, "user/setPayPwd", "paypwd", "135790");
        call(owner, "gtool/activate", "gid", gid, "type", "1", "pay_pwd", "135790");
        call(owner, "gtool/config", "gid", gid, "lottery_flg", "1");
        call(owner, "gtool/lotteryConfig", "gid", gid, "lottery_cnt", "1", "lottery_score", "1", "lottery_probability", "100");
        call(owner, "gtool/setScore", "gid", gid, "accid", member.getString("accid"), "score", "1");
        assertEquals("恭喜你中奖了", call(member, "gtool/lottery", "gid", gid).getString("msg"));

        String name = "u" + member.getString("mobile");
        Activity records = Assistants.row(gid, R.id.kvWinningRecord);
        TestBackend.await(() -> rowOf(records, name) != null);
        // Only the owner's grant button, shown on the winner's row, is used; the server's record
        // then carries pay_status 1.
        tap(rowOf(records, name).findViewById(R.id.btnGrant));
        TestBackend.await(() -> "发放成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, call(owner, "gtool/lotteryRecord", "gid", gid).getJSONArray("data").getJSONObject(0).getInt("pay_status"));
    }
}
