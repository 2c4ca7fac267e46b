/*
 * Drives the app the way a user would in the tests. signIn only writes the token and user id,
 * while logIn walks the real Login and SyncData screens against the test server. tap and the other
 * helpers make taps, events and list binding behave under Robolectric's paused main looper. Order
 * matters in logIn: outstanding requests are awaited before the data is cleared, and every pending
 * started-screen intent is drained before Login's tap, so the next one read is the one the login
 * caused.
 */
package com.pelbenor.youyou;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lzy.okgo.OkGo;
import com.pelbenor.youyou.ui.activity.HomeActivity;
import com.pelbenor.youyou.ui.activity.login.LoginActivity;
import com.pelbenor.youyou.ui.activity.login.SyncDataActivity;
import com.pelbenor.youyou.utils.AnalyticsUtils;
import com.pelbenor.youyou.utils.EncryptUtils;
import com.pelbenor.youyou.utils.SettingsStore;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The app side of the job tests: signing in as an account, a user's taps, what the screens show. */
public final class TestApp {

    private TestApp() {
    }

    /** Makes the app act as the account ({token, accid}): token and user id in SettingsStore. */
    public static JSONObject signIn(JSONObject account) throws Exception {
        SettingsStore.getInstance().setToken(account.getString("token"));
        SettingsStore.getInstance().setUserId(account.getString("accid"));
        return account;
    }

    /**
     * Signs in as a user does, once the app's requests so far are answered (a late reply would land
     * after the switch), from the state a log-out leaves (settings and stored rows cleared, IM logged
     * out): phone and password on Login, then SyncData until it opens Home. Login and SyncData finish
     * themselves and are closed, and the screens the login started are taken off Robolectric's lists
     * of started screens; Home's intent.
     */
    public static Intent logIn(String mobile, String password) throws Exception {
        TestBackend.get();
        // A reply still in flight would otherwise be handled after the clear below and could write
        // back the previous account's data.
        awaitRequests();
        AnalyticsUtils.signOutAndClearData();
        EMClient.getInstance().logout(false);
        // Granted in advance so screens that check these permissions find them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        // Each call takes one intent off the list; the loop ends when the list is empty.
        while (nextStarted() != null) {
            // screens an earlier step of the test started
        }
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.etAccount)).setText(mobile);
        ((EditText) login.get().findViewById(R.id.etPassword)).setText(password);
        // tap idles the main looper after the click; the backend's reply comes later, and the
        // await below waits for it.
        tap(login.get().findViewById(R.id.btnLogin));
        Intent[] next = new Intent[1];
        TestBackend.await(() -> (next[0] = nextStarted()) != null);
        // Any other screen fails here, and the message names the intent that was opened.
        if (!SyncDataActivity.class.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("login opened " + next[0]);
        }
        ActivityController<SyncDataActivity> sync = Robolectric.buildActivity(SyncDataActivity.class, next[0]).setup();
        // Login is closed only after SyncData is built, the order Android follows when one screen
        // replaces another.
        close(login);
        TestBackend.await(() -> (next[0] = nextStarted()) != null);
        if (!HomeActivity.class.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("sync opened " + next[0]);
        }
        close(sync);
        // Drops anything else queued, so a caller's next nextStarted() sees only screens it causes
        // itself; Home is not built here, and the caller builds it from the returned intent if it
        // needs it.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return next[0];
    }

    /**
     * Takes a screen that finished itself through to destroyed, as Android does once the next one is
     * shown; a screen left started would keep the app counted in the foreground.
     */
    private static void close(ActivityController<?> screen) {
        if (!screen.get().isFinishing()) {
            throw new AssertionError(screen.get() + " did not finish");
        }
        // Walks the lifecycle so the screen's onPause, onStop and onDestroy all run.
        screen.pause().stop().destroy();
    }

    /** Logs the IM client in as the account (password md5, as the app's login does). */
    public static void imLogin(String accid, String password) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // The callback runs on the SDK's thread; onError leaves the latch untouched, so a failed
        // login shows up as the 10 s timeout below.
        EMClient.getInstance().login(accid, EncryptUtils.md5(password), new EMCallBack() {
            @Override
            public void onSuccess() {
                done.countDown();
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        if (!done.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError("IM login");
        }
    }

    /**
     * A user's tap on a view. A test that ends with the main looper paused drops what its taps and
     * events had posted there, and the flags waiting for those runnables stay set for the next test
     * in the sandbox: ButterKnife's click listeners would ignore every tap, and EventBus would never
     * deliver another main-thread event. Both are set back before tapping, and the looper is idled after.
     */
    public static void tap(View view) {
        // Must run before performClick, since the click listener checks ButterKnife's flag.
        clearLeftovers();
        view.performClick();
        // Idling runs what the click posted, including the runnable that turns ButterKnife's flag
        // back on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Waits until the app's requests (OkGo's calls) have all been answered. */
    public static void awaitRequests() throws Exception {
        // Counts the OkHttp calls still running on OkGo's client; calls merely queued in the
        // dispatcher are not counted.
        TestBackend.await(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    /** Sets back the flags a previous test's dropped main-looper runnables left set. */
    public static void clearLeftovers() {
        try {
            // ButterKnife's static enabled flag, which stays cleared while a click's re-enable
            // runnable is pending.
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
            Field poster = EventBus.class.getDeclaredField("mainThreadPoster");
            poster.setAccessible(true);
            Field active = Class.forName("org.greenrobot.eventbus.HandlerPoster").getDeclaredField("handlerActive");
            active.setAccessible(true);
            // EventBus's main-thread poster keeps handlerActive set while it believes a message is
            // queued; setting it to false lets its next post send a new message.
            active.set(poster.get(EventBus.getDefault()), false);
        } catch (ReflectiveOperationException e) {
            // If either library renames its field, every tap fails here with the reflection error.
            throw new AssertionError(e);
        }
    }

    /** The screen the app started last (taken off the list). */
    public static Intent nextStarted() {
        // Robolectric returns null when no screen is waiting.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The popup shown last. */
    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Lays the view out 480 px wide and {@code height} high, so lists bind their rows. */
    public static <V extends View> V layout(V view, int height) {
        // EXACTLY specs force this size whatever the view asks for; layout then places the view at
        // the origin.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, height);
        return view;
    }
}
