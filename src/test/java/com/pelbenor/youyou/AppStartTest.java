/*
 * Checks where the app goes on start. Each test first prepares the stored login state;
 * routeFromSplash then launches Splash with the launcher intent and returns the intent of the
 * screen Splash opens next.
 */
package com.pelbenor.youyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.test.core.app.ApplicationProvider;

import com.pelbenor.youyou.ui.activity.HomeActivity;
import com.pelbenor.youyou.ui.activity.login.LoginActivity;
import com.pelbenor.youyou.ui.activity.lunch.SplashActivity;
import com.pelbenor.youyou.ui.fragment.ConversationFragment;
import com.pelbenor.youyou.utils.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1–2: the app starts and Splash routes by the stored token. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The launch intent comes from the manifest, so the launcher activity is the one Android
     * itself would start.
     */
    private Intent routeFromSplash() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        Intent[] next = new Intent[1];
        // The main looper is idled until Splash has started something, for at most 10 s;
        // getNextStartedActivity takes the intent off the list, so the array keeps the one found.
        TestBackend.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void freshInstallStartsTheAppAndRoutesToLogin() throws Exception {
        TestBackend.get();
        assertTrue(ApplicationProvider.getApplicationContext() instanceof HiApp);
        // Clearing settings removes any token an earlier test in the sandbox stored.
        SettingsStore.getInstance().clearAll();
        // the first start shows the guide first (common/GuideTest); after it, Splash routes to Login
        com.pelbenor.youyou.utils.LoginStore.getInstance().setGuideShown(true);
        assertEquals(LoginActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }

    @Test
    public void storedTokenRoutesToHomeWithItsTabs() throws Exception {
        TestBackend.get();
        TestBackend.register("13900000002", "secret2");
        // signed in on an earlier start: the next start goes straight to Home
        TestApp.logIn("13900000002", "secret2");

        // logIn already emptied the started-screen list, so the next intent seen is the one
        // Splash's own routing produced.
        Intent next = routeFromSplash();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        LinearLayout tabs = home.findViewById(R.id.llTabs);
        // Home's tab bar holds five children, and its first tab, tab0, is the conversation list,
        // shown at start.
        assertEquals(5, tabs.getChildCount());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("tab0") instanceof ConversationFragment);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("tab0").isVisible());
    }
}
