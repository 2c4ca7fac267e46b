/*
 * Covers the owner-only entries on group chat info: transferring ownership, changing the banner,
 * upgrading the member limit and setting an entry fee. Each test signs in a fresh owner, creates a
 * group, opens chat info and follows the screen a tap starts. Screens that return a result, the
 * image picker and the fee chooser, get their results handed back through receiveResult. The info
 * helper reads group_info as a given account, so iam_owner shows whether that account owns the
 * group; server checks go through it.
 */
package com.pelbenor.youyou.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.db.dao.GroupManager;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.comm.FreeChooseActivity;
import com.pelbenor.youyou.ui.activity.group.GroupChatInfoActivity;
import com.pelbenor.youyou.ui.activity.group.GroupMemberListActivity;
import com.pelbenor.youyou.ui.activity.group.GroupUpgradeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/** Jobs 68, 71-73: the owner transfers the group, changes its banner, sets its entry fee, upgrades it at 400 of 500 members. */
@RunWith(RobolectricTestRunner.class)
public class OwnerTest {

    /**
     * The result depends on the calling account; iam_owner is 1 only for the account that owns the
     * group.
     */
    private static JSONObject info(JSONObject as, String id) throws Exception {
        return TestBackend.call(as, "group/info", "groupId", id).getJSONObject("data").getJSONObject("group_info");
    }

    @Test
    public void theOwnerHandsTheGroupToAMember() throws Exception {
        JSONObject ann = Groups.account(), me = Groups.account();
        String id = TestBackend.group(me, "Club", ann.getString("accid"));
        // the members are the ones SyncData stored
        Groups.logIn(me);
        // Four cells are expected: the owner, ann, "+" and "−".
        GroupChatInfoActivity chatInfo = Groups.chatInfo(id, 4);
        TestApp.tap(chatInfo, R.id.tvGroupTransfer);
        GroupMemberListActivity list = Groups.follow(GroupMemberListActivity.class);
        String annName = "u" + ann.getString("mobile");
        TestBackend.await(() -> Groups.rows(list, R.id.rvList, R.id.tvName).contains(annName));
        TestApp.tap(Groups.row(list, R.id.rvList, R.id.tvName, annName));
        // texts joins every text in the popup, so the formatted group_transfer_hint_msg can be
        // found wherever it is nested.
        assertTrue(Groups.texts(Groups.popup()).contains(list.getString(R.string.group_transfer_hint_msg, annName)));
        // A second popup call idles the main looper again and returns the same popup's content,
        // which holds btnOk.
        TestApp.tap(Groups.popup().findViewById(R.id.btnOk));
        // Ownership moves: the owner's iam_owner drops to 0 and ann's becomes 1.
        TestBackend.await(() -> info(me, id).getInt("iam_owner") == 0);
        assertEquals(1, info(ann, id).getInt("iam_owner"));
        TestBackend.await(list::isFinishing);
    }

    @Test
    public void theOwnerChangesTheBanner() throws Exception {
        JSONObject me = Groups.logIn(Groups.account());
        String id = TestBackend.group(me, "Club", "");
        GroupChatInfoActivity chatInfo = Groups.chatInfo(id, 3);
        TestApp.tap(chatInfo, R.id.ivGroupChatBg);
        // Tapping the popup's delete_button starts an activity for result; its intent is read next
        // and answered below.
        TestApp.tap(Groups.popup().findViewById(R.id.delete_button));
        Intent picker = shadowOf(chatInfo).getNextStartedActivityForResult().intent;

        // Writes a real 8×8 PNG to a temp file, so the picked path points to an actual image file.
        File photo = File.createTempFile("banner", ".png");
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>(Collections.singletonList(media));
        // The picker's answer is a list of LocalMedia stored under
        // PictureConfig.EXTRA_RESULT_SELECTION; here it holds one item.
        shadowOf(chatInfo).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        TestBackend.await(() -> !info(me, id).getString("gg_bg").isEmpty());
        // The local group record's region must come to match the server's gg_bg, so the new banner
        // is stored locally too.
        TestBackend.await(() -> info(me, id).getString("gg_bg").equals(GroupManager.getInstance().getGroup(id).getRegion()));
    }

    @Test
    public void aSmallGroupCannotBeUpgradedYet() throws Exception {
        JSONObject ann = Groups.account();
        JSONObject me = Groups.logIn(Groups.account());
        String id = TestBackend.group(me, "Club", ann.getString("accid"));
        GroupChatInfoActivity chatInfo = Groups.chatInfo(id, 4);
        // The upgrade row shows the current limit of 500.
        assertTrue(Groups.texts(chatInfo.findViewById(R.id.kvGroupUpgrade)).contains("500"));
        TestApp.tap(chatInfo, R.id.kvGroupUpgrade);
        GroupUpgradeActivity upgrade = Groups.follow(GroupUpgradeActivity.class);
        String shown = Groups.text(upgrade.getWindow().getDecorView(), R.id.tvGroupMemberNumberShow);
        // Two members are counted, the owner and ann, so all three upgrade buttons stay disabled.
        assertEquals("当前群成员2人，上限500人", shown);
        assertFalse(upgrade.findViewById(R.id.btnUpdate1).isEnabled());
        assertFalse(upgrade.findViewById(R.id.btnUpdate2).isEnabled());
        assertFalse(upgrade.findViewById(R.id.btnUpdate3).isEnabled());
    }

    @Test
    public void theOwnerUpgradesAGroupAtFourHundredMembers() throws Exception {
        // Creates 399 accounts in parallel; together with the owner that makes 400 members.
        // Checked exceptions are wrapped as RuntimeException because the stream's lambda cannot
        // throw them.
        String members = IntStream.range(0, 399).parallel().mapToObj(i -> {
            try {
                return Groups.account().getString("accid");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).collect(Collectors.joining(","));
        JSONObject me = Groups.logIn(Groups.account());
        String id = TestBackend.group(me, "Big", members);
        // The grid is expected to hold 10 cells even though the group has 400 members.
        GroupChatInfoActivity chatInfo = Groups.chatInfo(id, 10);
        TestApp.tap(chatInfo, R.id.kvGroupUpgrade);
        GroupUpgradeActivity upgrade = Groups.follow(GroupUpgradeActivity.class);
        assertEquals("当前群成员400人，上限500人", Groups.text(upgrade.getWindow().getDecorView(), R.id.tvGroupMemberNumberShow));
        // At 400 members btnUpdate1 is usable while btnUpdate2 stays disabled. The upgrade closes
        // the screen and raises maxMemberCount to 1000.
        assertFalse(upgrade.findViewById(R.id.btnUpdate2).isEnabled());
        TestApp.tap(upgrade, R.id.btnUpdate1);
        TestBackend.await(upgrade::isFinishing);
        assertEquals("群已升级为1000人群", ShadowToast.getTextOfLatestToast());
        assertEquals(1000, info(me, id).getInt("maxMemberCount"));
    }

    @Test
    public void theOwnerSetsAnEntryFee() throws Exception {
        JSONObject me = Groups.logIn(Groups.account());
        String id = TestBackend.group(me, "Club", "");
        GroupChatInfoActivity chatInfo = Groups.chatInfo(id, 3);
        // A new group starts out free to join, and the fee row's text says so.
        assertTrue(Groups.texts(chatInfo.findViewById(R.id.kvGroupFees)).contains("免费入群"));
        TestApp.tap(chatInfo, R.id.kvGroupFees);
        FreeChooseActivity fees = Groups.follow(FreeChooseActivity.class);
        // Confirming with no amount selected only shows the prompt toast and leaves the chooser
        // open.
        TestApp.tap(fees, R.id.btnOk);
        assertEquals("请选择付费金额", ShadowToast.getTextOfLatestToast());
        TestApp.tap(Groups.row(fees, R.id.rvList, R.id.tvName, "¥5"));
        TestApp.tap(fees, R.id.btnOk);
        assertTrue(fees.isFinishing());

        // The fee chooser's result is passed back to chat info by hand. The server is then
        // expected to store join_amount "5" and the fee row to show "¥5".
        shadowOf(chatInfo).receiveResult(shadowOf(chatInfo).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(fees).getResultIntent());
        TestBackend.await(() -> "5".equals(info(me, id).getString("join_amount")));
        assertTrue(Groups.texts(chatInfo.findViewById(R.id.kvGroupFees)).contains("¥5"));
    }
}
