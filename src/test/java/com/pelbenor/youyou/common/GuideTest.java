/*
 * Verifies the first-launch path. With settings cleared and the guide flag reset, SplashActivity
 * starts GuideActivity, which marks the guide as shown when it is created. On the last of its
 * three pages the start button opens LoginActivity and finishes the guide. LoginStore's guide flag
 * is the state the two screens share.
 */
package com.pelbenor.youyou.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.login.LoginActivity;
import com.pelbenor.youyou.ui.activity.lunch.GuideActivity;
import com.pelbenor.youyou.ui.activity.lunch.SplashActivity;
import com.pelbenor.youyou.utils.LoginStore;
import com.pelbenor.youyou.utils.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** U1: the first start shows the guide pages; start on the last page opens Login, and later starts skip the guide. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Test
    public void firstStartShowsTheGuideThenLogin() throws Exception {
        TestBackend.get();
        TestApp.clearLeftovers();
        Application app = ApplicationProvider.getApplicationContext();
        // Both stores are reset so the splash decides as on a fresh install; the guide flag is set
        // false explicitly after clearAll.
        SettingsStore.getInstance().clearAll();
        LoginStore.getInstance().setGuideShown(false);
        // The package's launch intent is used so the splash receives the same intent as a launcher
        // start.
        Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        Intent[] next = new Intent[1];
        // The splash starts its next screen asynchronously; the array slot keeps the intent the
        // lambda found.
        TestBackend.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(GuideActivity.class.getName(), next[0].getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next[0]).setup().get();
        // The flag is already set once the guide is created, before any page has been viewed.
        assertTrue(LoginStore.getInstance().isGuideShown());
        ViewPager pages = guide.findViewById(R.id.vpGuide);
        assertEquals(3, pages.getAdapter().getCount());
        View start = guide.findViewById(R.id.ivStart);
        // Index 2 is the last of three pages, where the start button must be visible.
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        TestApp.tap(start);
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
