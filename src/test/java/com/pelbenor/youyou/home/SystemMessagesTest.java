/*
 * Runs the group-join application flow against the test backend, through to the system-messages
 * screen. Each test signs in an owner, registers an applicant, creates a group and posts a join
 * application from the applicant. It then polls until the IM client holds a conversation under
 * SYSTEM, which is how the application reaches the device. The first test opens that conversation
 * from the home list, agrees in the dialog and checks the server's member list. The second test
 * has the owner ignore the application on the server first, so agreeing in the app drops the row
 * and its message and adds no member.
 */
package com.pelbenor.youyou.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.hyphenate.chat.EMClient;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.account.Calls;
import com.pelbenor.youyou.ui.activity.HomeActivity;
import com.pelbenor.youyou.ui.activity.chat.SystemListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Job 16: a group-join application arrives in "System messages" and the owner agrees to it; one
 * the server no longer holds is dropped from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMessagesTest {

    /**
     * Conversation id under which the IM client keeps the system messages. Both tests wait for
     * this conversation and inspect it.
     */
    private static final String SYSTEM = "60ccefdb05f4e32652543245c92a06647ee5";

    @Test
    public void ownerAgreesToAJoinApplication() throws Exception {
        TestBackend.get();
        Application app = ApplicationProvider.getApplicationContext();
        String token = Calls.signIn("13912160001", "secret").getString("token");
        JSONObject applicant = TestBackend.register("13912160002", "secret");
        String groupId = TestBackend.post(token, "group/create", "groupName=Hikers").getJSONObject("data").getString("groupId");
        TestBackend.post(applicant.getString("token"), "group/apply", "groupId=" + groupId + "&hello=let+me+in");
        // The application arrives asynchronously. Polling for the conversation before any screen
        // is built keeps the list from being built empty.
        TestBackend.await(() -> EMClient.getInstance().chatManager().getConversation(SYSTEM) != null);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView conversations = home.getSupportFragmentManager().findFragmentByTag("tab0").getView().findViewById(R.id.recyclerView);
        // Idling the main looper for 100 ms lets the adapter bind its rows, so getChildAt(0) below
        // is a real row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        conversations.getChildAt(0).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SystemListActivity.class.getName(), next.getComponent().getClassName());

        SystemListActivity screen = Robolectric.buildActivity(SystemListActivity.class, next).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Opening the list marks the system conversation as read, so its unread count must drop to
        // 0.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(SYSTEM).getUnreadMsgCount());
        // The row shows the hello text of the application. It was sent form-encoded as
        // "let+me+in", so each "+" comes back as a space.
        assertEquals("let me in", ((TextView) list.getChildAt(0).findViewById(R.id.tvMessage)).getText().toString());

        list.getChildAt(0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button agrees to the application. The request and the row removal finish
        // off the test thread, so the next step polls the adapter count instead of asserting at
        // once.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> list.getAdapter().getItemCount() == 0);
        String members = TestBackend.post(token, "group/users", "groupId=" + groupId).toString();
        // The member list is checked as raw JSON text for the applicant's accid. The text is also
        // the failure message, so a failed check prints the list.
        assertTrue(members, members.contains(applicant.getString("accid")));
    }

    @Test
    public void anApplicationHandledElsewhereIsDroppedOnAgree() throws Exception {
        TestBackend.get();
        String token = Calls.signIn("13912160101", "secret").getString("token");
        JSONObject applicant = TestBackend.register("13912160102", "secret");
        String groupId = TestBackend.post(token, "group/create", "groupName=Cyclists").getJSONObject("data").getString("groupId");
        TestBackend.post(applicant.getString("token"), "group/apply", "groupId=" + groupId + "&hello=hi");
        TestBackend.await(() -> EMClient.getInstance().chatManager().getConversation(SYSTEM) != null);
        // The owner ignores the application on the server before the screen opens. The row the app
        // shows is then one the server no longer holds.
        TestBackend.post(token, "group/ignore", "groupId=" + groupId + "&applyer_accounts=" + applicant.getString("accid"));

        // The screen is built directly here, without going through the home list.
        SystemListActivity screen = Robolectric.buildActivity(SystemListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> list.getAdapter().getItemCount() == 0);
        // Besides the row, the stale message itself is deleted from the local system conversation,
        // leaving it with no messages.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(SYSTEM).getAllMessages().size());
        String members = TestBackend.post(token, "group/users", "groupId=" + groupId).toString();
        // The applicant must not have joined, because the application was already handled on the
        // server.
        assertFalse(members, members.contains(applicant.getString("accid")));
    }
}
