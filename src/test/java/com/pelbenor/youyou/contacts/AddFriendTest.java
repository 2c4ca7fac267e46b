/*
 * Robolectric tests for the add-friend screen: searching by phone against the test backend, the
 * hint toasts for empty or unknown input, and the WeChat and QQ invite popups. Each test signs in
 * a fresh account from Accounts, builds a screen, taps views with TestApp.tap and polls with
 * TestBackend.await, because search results and popups arrive asynchronously. The search box and
 * invite buttons sit in the list's header row, so most lookups go through list(). The QQ case
 * starts from the choose-friend screen in group mode, not from the add-friend screen.
 */
package com.pelbenor.youyou.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.friend.AddFriendActivity;
import com.pelbenor.youyou.ui.activity.friend.ChooseFriendActivity;
import com.pelbenor.youyou.ui.activity.friend.FriendInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Jobs 44 and 45: find a user by phone or account code; invite through WeChat or QQ with my QR
 * image (Add friend) or the group's (Add group members).
 */
@RunWith(RobolectricTestRunner.class)
public class AddFriendTest {

    /**
     * setup() runs create, start and resume, so the views are inflated and ready to tap when this
     * returns.
     */
    private AddFriendActivity open() {
        return Robolectric.buildActivity(AddFriendActivity.class).setup().get();
    }

    /**
     * Robolectric gives the RecyclerView no real layout pass, so rows exist as children only after
     * this explicit measure and layout. Calling it again after data changes binds the new rows.
     * 480 by 2000 pixels fits the header and a result row.
     */
    private static RecyclerView list(AddFriendActivity screen) {
        RecyclerView list = screen.findViewById(R.id.rvList);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    @Test
    public void searchByPhoneOpensTheUsersProfile() throws Exception {
        Accounts.create().signIn();
        Accounts other = Accounts.create();
        AddFriendActivity screen = open();
        // Child 0 is the header holding the search box, the search button and the invite buttons.
        View header = list(screen).getChildAt(0);
        ((EditText) header.findViewById(R.id.etSearchContent)).setText(other.mobile);
        TestApp.tap(header.findViewById(R.id.tvSearch));
        // A found user is added after the header, so header plus one result gives two children.
        TestBackend.await(() -> list(screen).getChildCount() == 2);
        View row = list(screen).getChildAt(1);
        // A fresh account is expected to show "u" followed by its mobile number as its nickname.
        assertEquals("u" + other.mobile, ((TextView) row.findViewById(R.id.tvNickName)).getText().toString());

        TestApp.tap(row);
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FriendInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(other.accid, next.getStringExtra("user_id"));
        // Source 2 is the value that FriendRequestTest shows being reported as "手机号搜索" on the
        // request.
        assertEquals(2, next.getIntExtra("source", 0));
        // Opening a result also finishes the add-friend screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyOrUnknownSearchOnlyShowsAHint() throws Exception {
        Accounts.create().signIn();
        AddFriendActivity screen = open();
        View header = list(screen).getChildAt(0);
        // With nothing typed, only the hint toast appears.
        TestApp.tap(header.findViewById(R.id.tvSearch));
        assertEquals("请输入账号或手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) header.findViewById(R.id.etSearchContent)).setText("13099999999");
        TestApp.tap(header.findViewById(R.id.tvSearch));
        // The unknown number reaches the backend, so the test waits for the toast; the list then
        // still holds only the header.
        TestBackend.await(() -> "该用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list(screen).getChildCount());
    }

    @Test
    public void wechatInviteSharesMyQrImage() throws Exception {
        Accounts.create().signIn();
        AddFriendActivity screen = open();
        TestApp.tap(list(screen).getChildAt(0).findViewById(R.id.llAddWxFriend));
        // A one-element array lets the polling lambda store the popup, since a lambda can capture
        // only effectively final locals.
        PopupWindow[] popup = new PopupWindow[1];
        TestBackend.await(() -> (popup[0] = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null);
        View content = popup[0].getContentView();
        assertEquals("添加微信好友", ((TextView) content.findViewById(R.id.tvShareTypeName)).getText().toString());

        TestApp.tap(content.findViewById(R.id.llShare));
        // Share starts a chooser, and the real send intent is carried inside it as EXTRA_INTENT.
        Intent chooser = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The stream Uri must point to a file that already has bytes, so the QR image was written
        // before sharing.
        assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    }

    @Test
    public void qqInviteFromAddGroupMembersSharesTheGroupQrImage() throws Exception {
        Accounts me = Accounts.create().signIn();
        // The group is made on the backend, and its id is read from data.groupId in the reply.
        String groupId = TestBackend.call(me.token, "group/create", "groupName", "同学会").getJSONObject("data").getString("groupId");
        // choose_type 2 together with group_id opens the choose-friend screen for adding members
        // to that group.
        ChooseFriendActivity screen = Robolectric.buildActivity(ChooseFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseFriendActivity.class)
                        .putExtra("choose_type", 2).putExtra("group_id", groupId)).setup().get();
        TestApp.tap(screen.getRootView().findViewById(R.id.llAddQqFriend));
        PopupWindow[] popup = new PopupWindow[1];
        TestBackend.await(() -> (popup[0] = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null);
        View content = popup[0].getContentView();
        assertEquals("添加QQ好友", ((TextView) content.findViewById(R.id.tvShareTypeName)).getText().toString());

        TestApp.tap(content.findViewById(R.id.llShare));
        // The chooser is assumed present here; a missing one would fail with a
        // NullPointerException rather than an assertion.
        Intent send = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
    }
}
