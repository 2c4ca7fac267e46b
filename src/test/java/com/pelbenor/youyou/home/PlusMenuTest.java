/*
 * Checks that each entry of the conversation tab's "+" popup starts its own screen. The test signs
 * in, grants the camera permission and builds HomeActivity, then calls choose once per entry. Each
 * call opens the popup again from the add icon in the "tab0" fragment, taps one entry in the
 * latest popup window and returns the intent Robolectric recorded as started.
 */
package com.pelbenor.youyou.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.test.core.app.ApplicationProvider;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.account.Calls;
import com.pelbenor.youyou.ui.activity.HomeActivity;
import com.pelbenor.youyou.ui.activity.friend.AddFriendActivity;
import com.pelbenor.youyou.ui.activity.friend.ChooseFriendActivity;
import com.pelbenor.youyou.ui.activity.group.SearchGroupActivity;
import com.pelbenor.youyou.ui.activity.comm.ScanCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 18: the conversation tab's "+" menu opens add friend, create group, search group and scan. */
@RunWith(RobolectricTestRunner.class)
public class PlusMenuTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private HomeActivity home;

    /**
     * The add icon is tapped on every call because the popup has to be shown again for each entry.
     * getLatestPopupWindow then returns that fresh popup. getNextStartedActivity takes the
     * recorded intent off the queue, so each call sees only the screen its own tap started.
     */
    private Intent choose(int item) {
        TestApp.tap(home.getSupportFragmentManager().findFragmentByTag("tab0").getView().findViewById(R.id.ivAdd));
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        View entry = menu.getContentView().findViewById(item);
        TestApp.tap(entry);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void menuItemsOpenTheirScreens() throws Exception {
        TestBackend.get();
        Calls.signIn("13912180001", "secret");
        // The permission is granted before the screen is built because the last assertion expects
        // the scan entry to start ScanCodeActivity.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        assertEquals(AddFriendActivity.class.getName(), choose(R.id.llAddFriend).getComponent().getClassName());
        Intent create = choose(R.id.llCreateGroup);
        assertEquals(ChooseFriendActivity.class.getName(), create.getComponent().getClassName());
        // Create group opens the friend chooser with choose_type 1. The default of 0 passed to
        // getIntExtra makes a missing extra fail this assertion.
        assertEquals(1, create.getIntExtra("choose_type", 0));
        assertEquals(SearchGroupActivity.class.getName(), choose(R.id.llSearchGroup).getComponent().getClassName());
        assertEquals(ScanCodeActivity.class.getName(), choose(R.id.llScan).getComponent().getClassName());
    }
}
