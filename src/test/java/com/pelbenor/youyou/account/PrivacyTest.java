/*
 * Checks the policy links on the two account screens. The privacy label on Login and the
 * user-agreement label on Register each start WebActivity with a URL in a bundle. Each captured
 * intent is then used to build WebActivity, which shows the matching title.
 */
package com.pelbenor.youyou.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.WebActivity;
import com.pelbenor.youyou.ui.activity.login.LoginActivity;
import com.pelbenor.youyou.ui.activity.login.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 8: the footer links of Login and Register open the privacy policy and the user agreement. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Returns the next intent started anywhere in the app, or null if the tap started nothing;
     * callers use it straight away.
     */
    private Intent tap(Activity screen, int id) {
        TestApp.tap(screen.findViewById(id));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void footerLinksOpenThePolicyPages() {
        TestBackend.get();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent privacy = tap(login, R.id.tvPrivacyLabel);
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        // The URL travels in a bundle extra named "bundle". Only its path ending is checked, so
        // the host part is free to differ.
        assertTrue(privacy.getBundleExtra("bundle").getString("url").endsWith("/privacy.html"));
        // Building WebActivity from the captured intent shows the title the page picks for that
        // URL.
        Activity page = Robolectric.buildActivity(WebActivity.class, privacy).setup().get();
        assertEquals(app.getString(R.string.privacy_text), ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());

        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The same check runs on Register's label, which leads to statement.html and the agreement
        // title.
        Intent agreement = tap(register, R.id.tvUserLabel);
        assertTrue(agreement.getBundleExtra("bundle").getString("url").endsWith("/statement.html"));
        page = Robolectric.buildActivity(WebActivity.class, agreement).setup().get();
        assertEquals(app.getString(R.string.protocol_text), ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
    }
}
