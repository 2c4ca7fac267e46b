/*
 * Both tests drive the version check against the test server's store. The first raises the
 * server's version and follows the prompt through a download attempt. The second leaves the server
 * at its default and expects the up-to-date toast. The server's version is always set back in
 * finally, because the store lives on for later tests in the sandbox.
 */
package com.pelbenor.youyou.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.login.LoginActivity;
import com.pelbenor.youyou.ui.activity.mine.AboutActivity;
import com.pelbenor.youyou.utils.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * Job 4: the login screen asks the server for the newest version and prompts for the update;
 * About › Version asks again and says so when the app is up to date.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Test
    public void newerServerVersionShowsTheUpdatePrompt() throws Exception {
        BackendServer server = TestBackend.get();
        Application app = ApplicationProvider.getApplicationContext();
        server.store.versionName = "1.1";
        server.store.versionCode = 2;
        try {
            // 0 is below the server's 2, so the check Login makes counts as newer whatever an
            // earlier test stored.
            SettingsStore.getInstance().setAppNewVersionCode(0);
            Robolectric.buildActivity(LoginActivity.class).setup();
            PopupWindow[] pop = new PopupWindow[1];
            // Polled until the latest popup exists and is showing, because the version reply
            // arrives off the main thread.
            TestBackend.await(() -> (pop[0] = shadowOf(app).getLatestPopupWindow()) != null && pop[0].isShowing());
            assertTrue(pop[0].getContentView().findViewById(R.id.btnUpdate).isShown());
            assertTrue(((TextView) pop[0].getContentView().findViewById(R.id.tvUpdateContent)).getText().length() > 0);
            assertEquals("1.1", SettingsStore.getInstance().getAppNewVersionName());
            assertEquals(2, SettingsStore.getInstance().getAppNewVersionCode());

            // the package is not on the server: the download fails and the update button comes back
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            View update = pop[0].getContentView().findViewById(R.id.btnUpdate);
            // The await runs inside the lock, so only after the block is left can the server
            // answer and the download fail.
            synchronized (server.store) {
                // the stand-in holds its answer while its store is locked: the download is seen running
                TestApp.tap(update);
                TestBackend.await(() -> !update.isShown());
            }
            // The button is back on screen only after the failed download restores it.
            TestBackend.await(update::isShown);
        } finally {
            server.store.versionName = "1.0";
            server.store.versionCode = 1;
        }
    }

    @Test
    public void aboutSaysUpToDateWhenTheServerHasNothingNewer() throws Exception {
        TestBackend.get();
        Calls.signIn("13912000401", "secret401");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TestApp.tap(about.findViewById(R.id.llVersion));
        // The toast says the app is already the newest version.
        TestBackend.await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // 1 matches the server's default versionCode, which the other test's finally sets back.
        assertEquals(1, SettingsStore.getInstance().getAppNewVersionCode());
    }
}
