/*
 * Checks that the conversation list puts a pinned conversation first and orders the rest newest
 * first, both in the presenter's data and in the rows RecyclerView draws. The test registers an
 * account on the shared backend over plain HTTP and logs the IM client in as it. It then saves
 * three local messages with fixed times, pins one, refreshes ConversationPresenter and hands its
 * list to ConversationAdapter inside a measured and laid-out RecyclerView. logIn must come first,
 * because the saved messages and the pin are made while that IM session is active.
 */
package com.pelbenor.youyou.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.adapter.ConversationAdapter;
import com.pelbenor.youyou.ui.fragment.mvp.presenter.ConversationPresenter;
import com.pelbenor.youyou.utils.EncryptUtils;
import com.pelbenor.youyou.utils.SettingsStore;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/**
 * The conversation list: a pinned conversation comes first, the others newest first, and the
 * rows show each conversation's last message with the pinned one highlighted.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationAdapterTest {

    /**
     * Set once by startServer before any test runs; logIn reads SMS codes from it to complete
     * registration.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        // the shared one: the app fixes its server address once per sandbox
        server = TestBackend.get();
    }

    @Test
    public void pinnedFirstThenNewest() throws Exception {
        logIn("13800000001", "secret123");
        // The times are out of order on purpose: by time alone the order is user_b (3000), user_c
        // (2000), user_a (1000), so only the pin can move user_a to the front while the other two
        // stay newest first.
        saveSentMessage("user_a", "oldest", 1000);
        saveSentMessage("user_b", "newest", 3000);
        saveSentMessage("user_c", "middle", 2000);
        // Pinned after the messages exist and before refresh, so the refresh sees both the
        // conversations and the pin.
        SettingsStore.getInstance().addTop("user_a");

        // Built with null; only refresh and getConversations are called on it here.
        ConversationPresenter presenter = new ConversationPresenter(null);
        presenter.refresh();
        List<String> ids = new ArrayList<>();
        for (EMConversation conversation : presenter.getConversations()) {
            ids.add(conversation.conversationId());
        }
        assertEquals(Arrays.asList("user_a", "user_b", "user_c"), ids);

        // The theme wrapper gives the inflated rows the app theme's attributes. RecyclerView
        // creates child rows only after measure and layout, so without the two calls below
        // getChildCount would be zero.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new ConversationAdapter(context, presenter.getConversations()));
        // 2000 px is tall enough for all three rows to be laid out at once, so child index i is
        // adapter position i.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);

        assertEquals(3, list.getChildCount());
        List<String> contents = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            contents.add(((TextView) list.getChildAt(i).findViewById(R.id.tvContent)).getText().toString());
        }
        // The row text is passed as the failure message so a mismatch shows what the row actually
        // held; contains lets the row add text around the message body.
        assertTrue(contents.get(0), contents.get(0).contains("oldest"));
        assertTrue(contents.get(1), contents.get(1).contains("newest"));
        assertTrue(contents.get(2), contents.get(2).contains("middle"));
        // Both backgrounds are cast to ColorDrawable, so a row with any other background type
        // fails with a ClassCastException rather than an assertion.
        int pinnedColor = ContextCompat.getColor(context, R.color.color_content_background);
        assertEquals(pinnedColor, ((ColorDrawable) list.getChildAt(0).getBackground()).getColor());
        assertTrue(pinnedColor != ((ColorDrawable) list.getChildAt(1).getBackground()).getColor());
    }

    /**
     * Creates a text message addressed to the given id, stamps it with the given time and stores
     * it through the chat manager, which gives each recipient its own conversation.
     */
    private static void saveSentMessage(String to, String text, long time) {
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        // The time is set before saving because the list orders conversations by it.
        message.setMsgTime(time);
        EMClient.getInstance().chatManager().saveMessage(message);
    }

    /** Registers the account on the backend and logs the IM client in as it. */
    private static void logIn(String mobile, String password) throws Exception {
        // Register checks an SMS code, so one must be issued for the number first; server.smsCode
        // then reads that same code back.
        post("common/sendSms", "mobile", mobile, "scene", "1");
        JSONObject registered = post("user/register", "mobile", mobile, "password", password,
                "sms_code", server.smsCode(mobile), "username", "me");
        // The accid from the response's data object is the user name for the IM login.
        String accid = registered.getJSONObject("data").getString("accid");
        CountDownLatch done = new CountDownLatch(1);
        // The IM password is the MD5 of the plain password, not the plain password itself.
        EMClient.getInstance().login(accid, EncryptUtils.md5(password), new EMCallBack() {
            @Override
            public void onSuccess() {
                // Only success releases the latch; onError does nothing, so a failed login shows
                // up as the 10 second timeout in the assertion below.
                done.countDown();
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        assertTrue("IM login", done.await(10, TimeUnit.SECONDS));
    }

    /**
     * Takes params as alternating name and value, e.g. ("mobile", m, "scene", "1") becomes
     * mobile=m&scene=1. Only values are URL-encoded, and an odd count throws
     * ArrayIndexOutOfBoundsException. It POSTs the form and returns the response body parsed as
     * JSON.
     */
    private static JSONObject post(String path, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        // The path is appended directly to the youyou.server property, so that base URL has to end
        // with a separator.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("youyou.server") + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // HttpURLConnection throws from getInputStream on HTTP error statuses, so a failed call
        // ends the test with an IOException.
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which stops the loop; the buffer is never empty,
            // so a read never returns 0 here.
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
        }
        return new JSONObject(body.toString("UTF-8"));
    }
}
