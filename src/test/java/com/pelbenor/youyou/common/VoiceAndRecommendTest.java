/*
 * Covers two flows. In the first, AudioRecordDialog is shown over MallActivity for a chat id and
 * title. Its send button is tapped before and after text is typed, and the trimmed text must
 * arrive as a successful one-to-one message. A send with no text must only toast and add no
 * message. In the second, a public and a private group are created while location permission is
 * granted but location is off. The Recommend tab must still list the public group and never the
 * private one.
 */
package com.pelbenor.youyou.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.account.Calls;
import com.pelbenor.youyou.ui.activity.HomeActivity;
import com.pelbenor.youyou.ui.activity.mall.MallActivity;
import com.pelbenor.youyou.ui.fragment.RecommendFragment;
import com.pelbenor.youyou.ui.widget.AudioRecordDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** U6: a spoken message, edited as text and sent; U9: Home › Recommend lists the public groups even with location off. */
@RunWith(RobolectricTestRunner.class)
public class VoiceAndRecommendTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * The dialog reads its conversation from "chatId" and its title from "chatTitle". Idling the
     * main looper lets the fragment transaction run, so getDialog is not null when the caller uses
     * it.
     */
    private static AudioRecordDialog speak(MallActivity host, String chatId) {
        AudioRecordDialog dialog = new AudioRecordDialog();
        Bundle args = new Bundle();
        args.putString("chatId", chatId);
        args.putString("chatTitle", "Bobby");
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), "voice");
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void theSpokenTextIsEditedThenSentToTheChat() throws Exception {
        TestBackend.get();
        TestApp.clearLeftovers();
        Calls.signIn("13916019401", "secret");
        String bob = TestBackend.register("13916019402", "secret").getString("accid");
        // MallActivity serves only as a host whose FragmentManager shows the dialog.
        MallActivity host = Robolectric.buildActivity(MallActivity.class).setup().get();

        AudioRecordDialog dialog = speak(host, bob);
        // The dialog title must come from the "chatTitle" argument.
        assertEquals("Bobby", ((TextView) dialog.getDialog().findViewById(R.id.tvTitle)).getText().toString());
        // The first tap on send comes before any text is typed. Only after the second tap, with
        // text present, is a message expected.
        TestApp.tap(dialog.getDialog().findViewById(R.id.btnSend));
        ((EditText) dialog.getDialog().findViewById(R.id.etContent)).setText("  see you at eight  ");
        TestApp.tap(dialog.getDialog().findViewById(R.id.btnSend));
        // Waits until the conversation's last message reports SUCCESS, which means the send has
        // completed.
        TestBackend.await(() -> {
            EMConversation chat = EMClient.getInstance().chatManager().getConversation(bob);
            return chat != null && chat.getLastMessage() != null && chat.getLastMessage().status() == EMMessage.Status.SUCCESS;
        });
        EMMessage sent = EMClient.getInstance().chatManager().getConversation(bob).getLastMessage();
        // The leading and trailing spaces typed into the field must be trimmed from the sent text.
        assertEquals("see you at eight", ((EMTextMessageBody) sent.getBody()).getMessage());
        assertEquals(EMMessage.ChatType.Chat, sent.getChatType());

        AudioRecordDialog empty = speak(host, bob);
        TestApp.tap(empty.getDialog().findViewById(R.id.btnSend));
        TestApp.tap(empty.getDialog().findViewById(R.id.btnSend));
        assertEquals("未识别到文字", ShadowToast.getTextOfLatestToast());
        // Two taps with no text must only toast: the conversation still holds just the one earlier
        // message.
        assertEquals(1, EMClient.getInstance().chatManager().getConversation(bob).getAllMessages().size());
    }

    @Test
    public void withLocationOffTheRecommendTabStillListsThePublicGroups() throws Exception {
        TestBackend.get();
        TestApp.clearLeftovers();
        JSONObject owner = TestBackend.register("13916019501", "secret");
        // The owner creates one public group that can be joined directly and one private group;
        // only the public one may appear in the list.
        TestBackend.group(owner, "Hikers 9501", owner.getString("accid"), "is_public", "1", "join_direct", "1");
        TestBackend.group(owner, "Private 9501", owner.getString("accid"), "is_public", "0");
        Calls.signIn("13916019502", "secret");
        // Permission is granted but the location mode is off, so the list cannot depend on a
        // location fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The third tab button opens the fragment tagged "tab2".
        TestApp.tap(((ViewGroup) home.findViewById(R.id.llTabs)).getChildAt(2));
        RecommendFragment tab = (RecommendFragment) home.getSupportFragmentManager().findFragmentByTag("tab2");
        assertEquals(home.getString(R.string.tab_recommend_title), ((TextView) tab.getView().findViewById(R.id.tvTitle)).getText().toString());
        ListView list = tab.getListView();
        // The list loads asynchronously; wait for an adapter with at least one item.
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        boolean hikers = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Calling getView with a null convertView inflates every item, so items off screen are
            // checked too.
            TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.tvName);
            assertTrue(!name.getText().toString().equals("Private 9501"));
            hikers |= name.getText().toString().equals("Hikers 9501");
        }
        assertTrue(hikers);
    }
}
