/*
 * Covers the friend blacklist and the switches for finding me by phone or ID. blacklistedFriend
 * sets up server state through the API: invite, agree, then blacklist. row finds a list row by its
 * nickname. The first test takes one friend off the blacklist on the server first, so the app's
 * removal is refused and that row stays. Removing the other friend succeeds and restores the
 * friendship. The second test flips both switches and checks the stored setting and the server's
 * forbidden flags.
 */
package com.pelbenor.youyou.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.mine.AddMeWayActivity;
import com.pelbenor.youyou.ui.activity.mine.BlackListActivity;
import com.pelbenor.youyou.ui.activity.mine.PrivacyActivity;
import com.pelbenor.youyou.ui.widget.togglebutton.ToggleButton;
import com.pelbenor.youyou.utils.SettingsStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 152–153: the friend blacklist and the ways others may find me. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    /** A registered friend of the signed-in account (invited by me, agreed by them), then blacklisted by me. */
    private static String blacklistedFriend(String mobile) throws Exception {
        JSONObject friend = TestBackend.register(mobile, "secret1");
        String accid = friend.getString("accid");
        Me.api("friend/invite", "to_id", accid, "message", "hi");
        // The friend agrees with their own token and names the signed-in user's id as to_id. The
        // friendship exists before the blacklist call.
        Me.apiAs(friend.getString("token"), "friend/agree", "to_id", SettingsStore.getInstance().getUserId());
        Me.api("friend/addBlack", "friend_id", accid);
        return accid;
    }

    /**
     * Only children that are laid out are scanned, so a row not on screen is reported as null. The
     * lists here hold two rows.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView nick = row.findViewById(R.id.tvNickName);
            if (nick != null && nick.getText().toString().equals(name)) return row;
        }
        return null;
    }

    @Test
    public void blacklistedFriendIsRemovedFromTheListAndBecomesAFriendAgain() throws Exception {
        Me.logIn("13911150001");
        String kept = blacklistedFriend("13911150002");
        String removed = blacklistedFriend("13911150003");

        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        TestApp.tap(privacy, R.id.tvBlackList);
        BlackListActivity black = Robolectric.buildActivity(BlackListActivity.class, TestApp.nextStarted()).setup().get();
        RecyclerView list = black.findViewById(R.id.recyclerView);
        // Rows appear only after the list loads from the server. Waiting for one and asserting the
        // other covers both.
        TestBackend.await(() -> row(list, "u13911150003") != null);
        assertTrue(row(list, "u13911150002") != null);
        Me.api("friend/deleteBlack", "friend_id", kept); // taken off elsewhere: the server refuses the app's removal

        TestApp.tap(row(list, "u13911150002").findViewById(R.id.tvDelete));
        // The server's not-on-blacklist toast appears, and the row is kept because the removal
        // failed.
        TestBackend.await(() -> "该用户不在黑名单中".equals(Me.toast()));
        assertTrue(row(list, "u13911150002") != null);

        // The friend count is read before the removal. It must grow by one, which shows the
        // removed user counts as a friend again.
        int friends = SettingsStore.getInstance().getFriendNum();
        TestApp.tap(row(list, "u13911150003").findViewById(R.id.tvDelete));
        TestBackend.await(() -> row(list, "u13911150003") == null);
        TestBackend.await(() -> SettingsStore.getInstance().getFriendNum() == friends + 1);
        // The server reports the former blacklisted user as a friend again (isfriend 1).
        assertEquals(1, Me.api("friend/profile", "friend_id", removed).getInt("isfriend"));
    }

    @Test
    public void findMeByPhoneAndByIdCanBeSwitchedOff() throws Exception {
        Me.logIn("13911150011");
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        TestApp.tap(privacy, R.id.tvAddMeWay);
        AddMeWayActivity ways = Robolectric.buildActivity(AddMeWayActivity.class, TestApp.nextStarted()).setup().get();
        ToggleButton byPhone = ways.findViewById(R.id.tbPhoneNumberAdd);
        ToggleButton byId = ways.findViewById(R.id.tbZhCodeAdd);
        // A new account starts with both ways switched on.
        assertTrue(byPhone.getToggleStatus());
        assertTrue(byId.getToggleStatus());

        byPhone.performClick();
        TestBackend.await(() -> !byPhone.getToggleStatus());
        assertFalse(SettingsStore.getInstance().isAddMyWayPhoneNumber());
        // Switching the phone way off sets forbidden_mobile to 1 and leaves forbidden_code at 0,
        // so each switch drives its own flag.
        assertEquals(1, Me.api("user/info").getInt("forbidden_mobile"));
        assertEquals(0, Me.api("user/info").getInt("forbidden_code"));

        byId.performClick();
        TestBackend.await(() -> !byId.getToggleStatus());
        assertEquals(1, Me.api("user/info").getInt("forbidden_code"));
        byPhone.performClick();
        TestBackend.await(byPhone::getToggleStatus);
        assertTrue(SettingsStore.getInstance().isAddMyWayPhoneNumber());
        // Switching the phone way back on clears forbidden_mobile on the server and sets the local
        // setting again.
        assertEquals(0, Me.api("user/info").getInt("forbidden_mobile"));
    }
}
