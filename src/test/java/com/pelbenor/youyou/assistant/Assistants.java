/*
 * Helpers shared by the group-assistant tests. They make accounts with the shared password
 * secret1, sign one in through the UI, and create groups through the server. They also read the
 * assistant's server state and open assistant screens the way a user reaches them. assistant
 * returns only once the assistant screen has its server info. row then taps an entry on it and
 * builds whichever activity that tap started.
 */
package com.pelbenor.youyou.assistant;

import static com.pelbenor.youyou.TestApp.nextStarted;
import static com.pelbenor.youyou.TestApp.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.group.GroupChatInfoActivity;
import com.pelbenor.youyou.ui.activity.group.assistant.GroupAssistantActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the group-assistant tests share: accounts, groups made through the server, opening screens. */
final class Assistants {

    private Assistants() {
    }

    /** A new account (unique phone): token, accid, mobile. */
    static JSONObject account() throws Exception {
        // Every account shares the password secret1, which logIn relies on; the phone begins with
        // 1375.
        return TestBackend.account("1375", "secret1");
    }

    /**
     * Signs in as that account the user's way: Login (which also logs the IM client in), then SyncData,
     * which stores the groups it has on the server by then.
     */
    static JSONObject logIn(JSONObject a) throws Exception {
        TestApp.logIn(a.getString("mobile"), "secret1");
        return a;
    }

    /** A group of {@code owner} with the given members (comma list), made through the server. */
    static String group(JSONObject owner, String members) throws Exception {
        // The group is named G plus the owner's phone and created with join_direct set to 1.
        return TestBackend.group(owner, "G" + owner.getString("mobile"), members, "join_direct", "1");
    }

    /** The assistant state as the server answers gtool/info ({info, config}). */
    static JSONObject gtool(JSONObject as, String gid) throws Exception {
        return TestBackend.call(as, "gtool/info", "gid", gid).getJSONObject("data");
    }

    /** Group info › Group assistant, once the assistant screen has its info from the server. */
    static GroupAssistantActivity assistant(String gid) throws Exception {
        // Group info is opened with the group id as an extra, and the assistant entry is tapped
        // only after it becomes visible.
        GroupChatInfoActivity info = Robolectric.buildActivity(GroupChatInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupChatInfoActivity.class).putExtra("group_id", gid)).setup().get();
        View entry = info.findViewById(R.id.tvGroupAssistants);
        TestBackend.await(() -> entry.getVisibility() == View.VISIBLE);
        tap(entry);
        Intent toAssistant = nextStarted();
        assertEquals(GroupAssistantActivity.class.getName(), toAssistant.getComponent().getClassName());
        GroupAssistantActivity assistant = Robolectric.buildActivity(GroupAssistantActivity.class, toAssistant).setup().get();
        // The function-opening row is tapped again until the intent it starts carries content in
        // its bundle, which shows the screen has its info. Every probe's intent is taken off the
        // queue by nextStarted.
        TestBackend.await(() -> {
            tap(assistant.findViewById(R.id.kvFunctionOpening));
            return nextStarted().getBundleExtra("bundle").containsKey("content");
        });
        return assistant;
    }

    /** Taps a row of the assistant screen and opens the screen it starts. */
    static Activity row(GroupAssistantActivity assistant, int row) throws Exception {
        // Builds whatever activity the tap started, found by the class name in the intent;
        // asSubclass throws if that class is not an Activity.
        tap(assistant.findViewById(row));
        Intent next = nextStarted();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
                next).setup().get();
    }

    /**
     * Opens a fresh assistant screen for each call, which also waits for its info.
     */
    static Activity row(String gid, int row) throws Exception {
        return row(assistant(gid), row);
    }
}
