/*
 * Four independent screen checks. The mall home sets a toolbar as its action bar with an empty
 * title and finishes on Up. The group blacklist shows its title when given a group_id and toasts a
 * data error without one. The map base screen places any content view inside its container under a
 * title bar whose back button finishes it. With the manufacturer field faked, two badge updates
 * leave exactly one notification. That means the later count replaces the earlier one instead of
 * stacking.
 */
package com.pelbenor.youyou.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.test.core.app.ApplicationProvider;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.activity.group.GroupBlacklistActivity;
import com.pelbenor.youyou.ui.activity.location.MapBaseActivity;
import com.pelbenor.youyou.ui.activity.mall.MallActivity;
import com.pelbenor.youyou.utils.BadgeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** U7, U8, U10, U11: the mall home, the old group blacklist, the map base screen and the app-icon badge. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    /**
     * The shared application context, used to build intents and to reach the notification manager.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void theMallHomeOpensWithItsToolbarAndUpCloses() {
        TestApp.clearLeftovers();
        MallActivity mall = Robolectric.buildActivity(MallActivity.class).setup().get();
        assertTrue(mall.getSupportActionBar() != null);
        assertEquals("", ((Toolbar) mall.findViewById(R.id.all_toolbar)).getTitle().toString());
        // A RoboMenuItem with android.R.id.home stands in for pressing Up, without inflating a
        // real menu.
        mall.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(mall.isFinishing());
    }

    @Test
    public void theGroupBlacklistNeedsItsGroupId() {
        TestApp.clearLeftovers();
        Bundle bundle = new Bundle();
        bundle.putString("group_id", "g100");
        GroupBlacklistActivity list = Robolectric.buildActivity(GroupBlacklistActivity.class,
                new Intent(app, GroupBlacklistActivity.class).putExtra("bundle", bundle)).setup().get();
        assertEquals(list.getString(R.string.group_blacklist), ((TextView) list.findViewById(R.id.tvTitle)).getText().toString());

        // Clearing toasts first ensures the toast asserted below comes from the second build,
        // which has an empty bundle.
        ShadowToast.reset();
        Robolectric.buildActivity(GroupBlacklistActivity.class,
                new Intent(app, GroupBlacklistActivity.class).putExtra("bundle", new Bundle())).setup();
        // The first activity is used only to resolve the string resource; the second build is not
        // kept.
        assertEquals(list.getString(R.string.intent_data_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMapBaseScreenWrapsItsContentUnderATitleBarWhoseBackCloses() {
        MapBaseActivity map = Robolectric.buildActivity(MapBaseActivity.class).setup().get();
        // The toolbar layout serves as sample content; exactly one Toolbar child in
        // rc_base_container shows that setContentView was routed into the container.
        map.setContentView(R.layout.include_toolbar);
        ViewGroup container = map.findViewById(R.id.rc_base_container);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof Toolbar);
        assertFalse(map.isFinishing());
        map.findViewById(R.id.rc_action_bar_back).performClick();
        assertTrue(map.isFinishing());
    }

    @Test
    public void onXiaomiTheBadgeCountIsPostedAsOneNotification() {
        String maker = Build.MANUFACTURER;
        // The static MANUFACTURER field is overwritten by reflection, and the finally block
        // restores it so later tests in the same run see the real value even if a call throws.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        try {
            // The calls pass counts of 150 and then 3, yet the manager holds a single notification
            // afterwards, so the second post replaces the first.
            BadgeUtils.setBadgeCount(app, 150, R.mipmap.ic_launcher);
            BadgeUtils.setBadgeCount(app, 3, R.mipmap.ic_launcher);
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification badge = shadowOf(manager).getNotification(0);
        // The channel id and small icon confirm the badge notification is built from the icon
        // resource passed in.
        assertEquals("MIUI", badge.getChannelId());
        assertEquals(R.mipmap.ic_launcher, badge.getSmallIcon().getResId());
    }
}
