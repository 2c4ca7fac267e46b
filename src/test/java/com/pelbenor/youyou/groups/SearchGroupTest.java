/*
 * Searches for a group by its number and checks which join button each result gets, then follows
 * each join path to completion. The search helper opens a fresh search screen, types the code and
 * taps search without waiting. Each test then awaits the row buttons, taps one, answers the popup
 * or popups that follow, and waits for the screen to finish. Results are confirmed through the
 * server: membership, the owner's apply list, or the wallet balance.
 */
package com.pelbenor.youyou.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.group.SearchGroupActivity;
import com.pelbenor.youyou.ui.widget.keybord.KeyboardView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Job 57: search a group by its number and join it directly, by application, or by paying its fee. */
@RunWith(RobolectricTestRunner.class)
public class SearchGroupTest {

    /**
     * The search reply is not awaited here; callers wait on the rows or on a toast.
     */
    private SearchGroupActivity search(String code) throws Exception {
        SearchGroupActivity screen = Robolectric.buildActivity(SearchGroupActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etSearchContent)).setText(code);
        TestApp.tap(screen, R.id.tvSearch);
        return screen;
    }

    @Test
    public void joinsAnOpenGroupDirectly() throws Exception {
        JSONObject owner = Groups.account();
        String id = TestBackend.group(owner, "Open club", "", "is_public", "1", "join_direct", "1");
        JSONObject me = Groups.logIn(Groups.account());
        SearchGroupActivity screen = search(id);
        // The button labels tell the join modes apart: a direct join, an application, or a paid
        // join. Here only the direct-join label is expected.
        TestBackend.await(() -> Groups.rows(screen, R.id.lvList, R.id.btnOk).equals(Arrays.asList("直接加入")));
        assertEquals(Arrays.asList("Open club"), Groups.rows(screen, R.id.lvList, R.id.tvName));

        TestApp.tap(Groups.row(screen, R.id.lvList, R.id.tvName, "Open club").findViewById(R.id.btnOk));
        TestApp.tap(Groups.popup().findViewById(R.id.tvConfirm));
        // A successful join closes the search screen, so finishing is the signal that the join has
        // completed.
        TestBackend.await(screen::isFinishing);
        assertEquals("加群成功", ShadowToast.getTextOfLatestToast());
        assertTrue(TestBackend.call(me, "group/info", "groupId", id).getJSONObject("data")
                .getJSONObject("group_info").getInt("iam_joined") == 1);
    }

    @Test
    public void aFreeGroupListedBeforeAPaidOneIsJoinedDirectly() throws Exception {
        JSONObject owner = Groups.account();
        String key = owner.getString("mobile");
        // the server lists them in creation order: the paid row is bound last
        String id = TestBackend.group(owner, "Free " + key, "", "is_public", "1", "join_direct", "1");
        TestBackend.group(owner, "Paid " + key, "", "is_public", "1", "join_direct", "1", "join_amount", "5");
        JSONObject me = Groups.logIn(Groups.account());
        // Searching by the owner's mobile number matches both groups, because both names contain
        // it.
        SearchGroupActivity screen = search(key);
        // The labels must arrive in creation order. The free group's direct-join button comes
        // first and the paid group's button second.
        TestBackend.await(() -> Groups.rows(screen, R.id.lvList, R.id.btnOk).equals(Arrays.asList("直接加入", "付费入群")));

        TestApp.tap(Groups.row(screen, R.id.lvList, R.id.tvName, "Free " + key).findViewById(R.id.btnOk));
        View prompt = Groups.popup();
        // Tapping the free row must raise the plain join confirmation, not the payment flow.
        assertEquals("确定加入该群聊吗？", Groups.text(prompt, R.id.tvMessage));
        TestApp.tap(prompt.findViewById(R.id.tvConfirm));
        TestBackend.await(screen::isFinishing);
        assertEquals("加群成功", ShadowToast.getTextOfLatestToast());
        assertTrue(TestBackend.call(me, "group/info", "groupId", id).getJSONObject("data")
                .getJSONObject("group_info").getInt("iam_joined") == 1);
    }

    @Test
    public void appliesToAGroupThatNeedsApproval() throws Exception {
        JSONObject owner = Groups.account();
        String id = TestBackend.group(owner, "Closed club", "", "is_public", "1", "join_direct", "0");
        Groups.logIn(Groups.account());
        SearchGroupActivity screen = search(id);
        TestBackend.await(() -> Groups.rows(screen, R.id.lvList, R.id.btnOk).equals(Arrays.asList("申请入群")));

        TestApp.tap(Groups.row(screen, R.id.lvList, R.id.tvName, "Closed club").findViewById(R.id.btnOk));
        // Joining a closed group opens an input popup, and its extra-info text goes with the
        // application.
        android.view.View input = Groups.popup();
        ((EditText) input.findViewById(R.id.etExtraInfo)).setText("let me in");
        TestApp.tap(input.findViewById(R.id.tvConfirm));
        TestBackend.await(screen::isFinishing);
        assertEquals("申请已发送，等待群主审核", ShadowToast.getTextOfLatestToast());
        // The owner's group/bagList reply must hold exactly one pending application.
        JSONObject applies = TestBackend.call(owner, "group/bagList", "groupId", id).getJSONObject("data");
        assertEquals(1, applies.getJSONArray("apply_list").length());
    }

    @Test
    public void paysTheEntryFeeWithThePayPassword() throws Exception {
        JSONObject owner = Groups.account();
        String id = TestBackend.group(owner, "Paid club", "", "is_public", "1", "join_direct", "1", "join_amount", "5");
        JSONObject me = Groups.account();
        // Tops the wallet up with 20 through a weixin order. The reply's prepayid identifies the
        // order that the test backend marks as paid next.
        String order = TestBackend.call(me, "wallet/recharge", "amount", "20", "pay_code", "weixin")
                .getJSONObject("data").getJSONObject("wechatPay").getString("prepayid");
        assertTrue(TestBackend.get().markOrderPaid(order));
        // The pay password is set while the account is still only on the server. Logging in
        // afterwards lets the app pick up the ready wallet.
        TestBackend.call(me, "user/setPayPwd", "paypwd", "123456");
        Groups.logIn(me);

        SearchGroupActivity screen = search(id);
        TestBackend.await(() -> Groups.rows(screen, R.id.lvList, R.id.btnOk).equals(Arrays.asList("付费入群")));
        TestApp.tap(Groups.row(screen, R.id.lvList, R.id.tvName, "Paid club").findViewById(R.id.btnOk));
        // Confirming the first popup opens a second one, the payment sheet that popup() returns
        // next.
        TestApp.tap(Groups.popup().findViewById(R.id.tvConfirm));
        android.view.View sheet = Groups.popup();
        // The sheet is ready for digits once its balance line shows a "¥" amount.
        TestBackend.await(() -> ((android.widget.TextView) sheet.findViewById(R.id.tvSamllChange)).getText().toString().contains("¥"));
        KeyboardView keys = sheet.findViewById(R.id.keyboard);
        // The test treats keys 1–9 as positions 0–8 and 0 as position 10. So "123456" taps
        // positions 0, 1, 2, 3, 4, 5.
        for (char d : "123456".toCharArray()) keys.onItemClick(d == '0' ? 10 : d - '1');
        TestBackend.await(screen::isFinishing);
        assertEquals("加群成功", ShadowToast.getTextOfLatestToast());
        // The 20 topped up, minus the 5 entry fee, leaves "15.00".
        assertEquals("15.00", TestBackend.call(me, "wallet/info").getJSONObject("data").getString("money"));
    }

    @Test
    public void anUnknownOrPrivateNumberFindsNothing() throws Exception {
        JSONObject owner = Groups.account();
        // A group with is_public set to "0" cannot be found by its number. It gets the same toast
        // as a number that does not exist.
        String id = TestBackend.group(owner, "Hidden", "", "is_public", "0");
        Groups.logIn(Groups.account());
        search(id);
        TestBackend.await(() -> "群聊不存在或未公开".equals(ShadowToast.getTextOfLatestToast()));
    }
}
