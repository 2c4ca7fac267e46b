/*
 * Tests the app's behaviour in the background. Messages arriving while Home is stopped raise
 * notifications, except from muted chats. Sending with the IM session gone forces a logout back to
 * Login. Friend-invite and moment events light their dots, and an uncaught exception is written to
 * the crash folder before the process exits. Singletons that an earlier app in the same sandbox
 * created are reset through forget, so this test's app builds its own. Each test first calls
 * TestBackend.get().
 */
package com.pelbenor.youyou.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.hyphenate.chat.EMClient;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.account.Calls;
import com.pelbenor.youyou.crash.CrashHandler;
import com.pelbenor.youyou.manager.NotifierManager;
import com.pelbenor.youyou.ui.activity.HomeActivity;
import com.pelbenor.youyou.ui.activity.chat.ChatActivity;
import com.pelbenor.youyou.ui.activity.login.LoginActivity;
import com.pelbenor.youyou.utils.LoginStore;
import com.pelbenor.youyou.utils.SettingsStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

/**
 * Jobs 183, 186, 187 and 190: notifications while in the background, logout when the IM session is
 * gone, red dots from IM events, crash logs.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    /**
     * The application context for this test; it is passed to the singletons and used for system
     * services.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    /** Sets a singleton the first app of the sandbox made back to null, so this test's app makes it anew. */
    private static void forget(Class<?> type) throws Exception {
        // Relies on each singleton keeping itself in a static field named instance;
        // getDeclaredField throws NoSuchFieldException otherwise. The null receiver in set works
        // because the field is static.
        Field instance = type.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void inTheBackgroundAMessageNotifiesOnceUnlessItsChatIsMuted() throws Exception {
        TestBackend.get();
        // The notifier is rebuilt on this app before any message can arrive.
        forget(NotifierManager.class);
        NotifierManager.init(app);
        JSONObject mine = TestBackend.register("13916018301", "secret");
        JSONObject bobs = TestBackend.register("13916018302", "secret");
        String me = mine.getString("accid");
        String bob = bobs.getString("accid");
        String carol = TestBackend.register("13916018303", "secret").getString("accid");
        TestBackend.befriend(mine, bobs);
        // Gives the second account a profile name, which the notification title must then show
        // instead of the accid.
        TestBackend.call(bobs, "user/profile", "username", "Bobby");
        TestBackend.call(mine, "chat/setNoDisturb", "chat_id", carol, "chat_type", "1");
        Intent start = TestApp.logIn("13916018301", "secret");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, start).setup();
        // Pausing and stopping Home puts the app in the background, the state this test needs.
        home.pause().stop();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        Calls.im(carol, me, "muted hello");
        TestBackend.await(() -> EMClient.getInstance().chatManager().getConversation(carol) != null);
        // Once the muted message's conversation exists, half a second more passes to show that no
        // notification follows.
        Thread.sleep(500);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        Calls.im(bob, me, "are you up?");
        Calls.im(bob, me, "second one");
        // 3 unread = the muted message plus the two others, since muting only suppresses the
        // notice.
        TestBackend.await(() -> EMClient.getInstance().chatManager().getUnreadMessageCount() == 3);
        TestBackend.await(() -> shadowOf(manager).size() == 1);
        // Two messages from one sender give one notification, and the extra wait checks that no
        // second one appears later.
        Thread.sleep(500);
        assertEquals(1, shadowOf(manager).size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("palmhi", shown.getChannelId());
        assertEquals("Bobby", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The notification text holds the first of the two messages.
        assertTrue(shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("are you up?"));
        // The saved intent shows that tapping the notification opens ChatActivity with the
        // sender's accid in the bundle.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(bob, open.getBundleExtra("bundle").getString("userId"));
    }

    @Test
    public void sendingWithoutAnImSessionLogsOut() throws Exception {
        TestBackend.get();
        // Leftovers are cleared before signing in, so this test starts from an empty state.
        TestApp.clearLeftovers();
        String me = Calls.signIn("13916018601", "secret").getString("accid");
        String bob = TestBackend.register("13916018602", "secret").getString("accid");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("userId", bob);
        bundle.putString("chatTitle", "Bob");
        bundle.putInt("chatType", 1);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app, ChatActivity.class).putExtra("bundle", bundle)).setup().get();
        // a message written while signed in goes out after the IM server has dropped the session
        com.hyphenate.chat.EMMessage message = com.hyphenate.chat.EMMessage.createTxtSendMessage("still there?", bob);
        EMClient.getInstance().logout(false);
        // presenter is a private field of BaseMVPActivity, read by reflection so sendWithProgress
        // can be called directly.
        Field presenter = com.pelbenor.youyou.base.BaseMVPActivity.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        ((com.pelbenor.youyou.ui.activity.chat.presenter.ChatPresenter) presenter.get(chat)).sendWithProgress(message);
        Intent[] next = new Intent[1];
        // Assigning inside the condition keeps the first intent found, because each read removes
        // it from the queue.
        TestBackend.await(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        // This chat was built without track, so closeAll would not clear it; it is reset here.
        ChatActivity.current = null;
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // The forced logout empties both the stored token and the last login account, and finishes
        // both screens.
        assertEquals("", SettingsStore.getInstance().getToken());
        assertEquals("", LoginStore.getInstance().getLastLoginAccount());
        assertTrue(chat.isFinishing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void friendRequestAndNewMomentEventsLightTheirDots() throws Exception {
        TestBackend.get();
        TestApp.clearLeftovers();
        JSONObject me = Calls.signIn("13916018701", "secret");
        JSONObject bob = TestBackend.register("13916018702", "secret");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The tab views are taken once, before any event, and polled later for their dots.
        View contacts = home.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        View discover = home.getSupportFragmentManager().findFragmentByTag("tab3").getView();
        View moments = discover.findViewById(R.id.unreadMoment);
        // The moment dot starts hidden.
        assertFalse(moments.getVisibility() == View.VISIBLE);

        TestApp.tap(((android.widget.LinearLayout) home.findViewById(R.id.llTabs)).getChildAt(1));
        // The invite is posted as a raw form body under the second account's token.
        TestBackend.post(bob.getString("token"), "friend/invite", "to_id=" + me.getString("accid") + "&message=hi&source=2");
        TestBackend.await(() -> {
            View dot = contacts.findViewById(R.id.ivNewFriendDot);
            return dot != null && dot.getVisibility() == View.VISIBLE;
        });
        // The invite is accepted before the moment is posted.
        TestBackend.call(me, "friend/agree", "to_id", bob.getString("accid"));

        // Bob posts a moment from his app; mine, still signed in to IM, hears of it
        TestBackend.call(bob, "moment/share", "contents", "hello from Bob");
        TestBackend.await(() -> moments.getVisibility() == View.VISIBLE);
        // Only the moment dot lights; the news dot stays hidden.
        assertFalse(discover.findViewById(R.id.unreadNews).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aCrashIsWrittenToTheCrashFolderBeforeTheProcessEnds() throws Exception {
        // The current default handler is saved so it can be restored in finally.
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        forget(CrashHandler.class);
        CrashHandler.getInstance(app);
        // getInstance has replaced the default uncaught-exception handler with a CrashHandler.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler);
        SecurityManager before = System.getSecurityManager();
        // A SecurityManager that allows every permission but turns System.exit into an exception
        // carrying the status. The handler's exit can then be observed without ending the test
        // JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom at checkout"));
            // Reached only if the handler returns without exiting.
            fail("the process should end");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Restored even on failure, so later tests keep the normal security manager and
            // exception handler.
            System.setSecurityManager(before);
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }
        // Exactly one log in the crash folder, holding the exception message, shows it was written
        // before the exit call.
        File[] logs = new File(com.pelbenor.youyou.utils.FileUtils.getCacheFilePath(app, "crash")).listFiles();
        assertNotNull(logs);
        assertEquals(1, logs.length);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8).contains("boom at checkout"));
    }
}
