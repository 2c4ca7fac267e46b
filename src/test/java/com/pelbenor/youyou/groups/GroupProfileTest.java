/*
 * Opens GroupInfoActivity, the group profile a non-member sees, for groups that another account
 * creates on the backend, and checks what its single apply button does. The profile helper starts
 * the screen from an intent whose "bundle" extra holds the group id. It waits until the button
 * shows an expected label, which depends on the group's join settings and on whether the viewer is
 * already a member. A paid group instead shows a payment prompt whose text carries the fee.
 */
package com.pelbenor.youyou.groups;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.chat.ChatActivity;
import com.pelbenor.youyou.ui.activity.group.GroupInfoActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 59: a group's profile as a non-member (from a scanned group code): join, or open its chat. */
@RunWith(RobolectricTestRunner.class)
public class GroupProfileTest {

    /**
     * Builds a fresh screen on every call. Waiting for the button's label confirms which mode the
     * screen chose from the server's answer before any tap.
     */
    private static GroupInfoActivity profile(String groupId, String button) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("group_id", groupId);
        GroupInfoActivity screen = Robolectric.buildActivity(GroupInfoActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), GroupInfoActivity.class).putExtra("bundle", bundle)).setup().get();
        TestBackend.await(() -> button.equals(((TextView) screen.findViewById(R.id.btnApply)).getText().toString()));
        return screen;
    }

    @Test
    public void aNonMemberJoinsDirectlyThenOpensTheChat() throws Exception {
        JSONObject owner = Groups.account();
        // With join_direct set to "1", the button is expected to offer joining at once, with no
        // application step.
        String id = TestBackend.group(owner, "Hikers", "", "join_direct", "1");
        Groups.logIn(Groups.account());
        GroupInfoActivity screen = profile(id, "直接加入");
        assertEquals("Hikers", Groups.text(screen.getWindow().getDecorView(), R.id.tvName));
        assertEquals(id, Groups.text(screen.getWindow().getDecorView(), R.id.tvGroupCode));
        TestApp.tap(screen, R.id.btnApply);
        // The join goes through only after the confirm popup is accepted. The screen finishing is
        // the sign that the join succeeded, and the toast follows.
        TestApp.tap(Groups.popup().findViewById(R.id.tvConfirm));
        TestBackend.await(screen::isFinishing);
        assertEquals("加群成功", ShadowToast.getTextOfLatestToast());

        // The second screen is a new instance that now sees the user as a member. Its button
        // starts ChatActivity with the group id passed as userId in the bundle.
        GroupInfoActivity again = profile(id, "发消息");
        TestApp.tap(again, R.id.btnApply);
        Intent chat = TestApp.nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(id, chat.getBundleExtra("bundle").getString("userId"));
    }

    @Test
    public void aGroupWithAFeeAsksForPayment() throws Exception {
        JSONObject owner = Groups.account();
        // Even with join_direct set to "1", a join_amount of 5 makes the button ask for payment.
        // The popup's message must equal the payment_joined_group string formatted with "5".
        String id = TestBackend.group(owner, "Paid", "", "join_amount", "5", "join_direct", "1");
        Groups.logIn(Groups.account());
        GroupInfoActivity screen = profile(id, "付费入群");
        TestApp.tap(screen, R.id.btnApply);
        View prompt = Groups.popup();
        assertEquals(screen.getString(R.string.payment_joined_group, "5"), Groups.text(prompt, R.id.tvMessage));
    }
}
