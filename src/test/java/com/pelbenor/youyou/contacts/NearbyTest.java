/*
 * Robolectric tests for the people-nearby screen: a first visit shows a hint, starts location
 * after the dialog, lists a neighbour with their distance and opens their profile, and the title
 * menu clears my position and closes the screen. deviceAt() reaches into LocationHelper's AMap
 * client by reflection so that a simulated GPS fix reaches the location client. SettingsStore's
 * start-location flag records whether sharing is on.
 */
package com.pelbenor.youyou.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.chat.LocationHelper;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.friend.FriendInfoActivity;
import com.pelbenor.youyou.ui.activity.mine.NearbyActivity;
import com.pelbenor.youyou.utils.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Job 54: people nearby, from the device's position; tapping one opens their profile; clearing my position. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Puts the device at the position. LocationHelper keeps the AMap client it made with the first
     * Application of this process (one per process in the app, one per test here), so the
     * position is also set on that Application's LocationManager.
     */
    private static void deviceAt(double latitude, double longitude) throws Exception {
        // The private client field is read by reflection from the LocationHelper singleton.
        Field field = LocationHelper.class.getDeclaredField("client");
        field.setAccessible(true);
        AMapLocationClient client = (AMapLocationClient) field.get(LocationHelper.getInstance());
        // The client's private context field holds the Application it was created with.
        field = AMapLocationClient.class.getDeclaredField("context");
        field.setAccessible(true);
        // Location mode is set to high accuracy on the current Application's settings.
        Settings.Secure.putInt(app().getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        // Both Applications get the location permissions, an enabled GPS provider and the
        // simulated fix.
        for (Application each : new Application[]{app(), (Application) field.get(client)}) {
            shadowOf(each).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            LocationManager manager = (LocationManager) each.getSystemService(Context.LOCATION_SERVICE);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            fix.setTime(System.currentTimeMillis());
            shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            shadowOf(manager).simulateLocation(fix);
        }
    }

    /**
     * This repeats the explicit measure and layout that Robolectric needs before rows become
     * children.
     */
    private static RecyclerView list(NearbyActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    @Test
    public void firstVisitFindsPeopleNearbyAndOpensTheirProfile() throws Exception {
        Accounts.create().signIn();
        Accounts neighbour = Accounts.create();
        // The gis string puts longitude first, while deviceAt takes latitude first.
        TestBackend.call(neighbour.token, "friend/nearby", "gis", "116.4000,39.9000", "gisdesc", "北京");
        deviceAt(39.9010, 116.4000);

        NearbyActivity screen = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        // The first-visit hint shows until location is started.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nearby_hint_layout).getVisibility());
        TestApp.tap(screen.findViewById(R.id.BtnStart));
        // The dialog's positive button agrees to share my position.
        TestApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogPositive));

        TestBackend.await(() -> list(screen).getChildCount() > 0);
        View row = null;
        // Every row is scanned for the neighbour, because other accounts can also be listed as
        // nearby.
        for (int i = 0; i < list(screen).getChildCount(); i++) {
            View r = list(screen).getChildAt(i);
            if (("u" + neighbour.mobile).equals(((TextView) r.findViewById(R.id.tvNickName)).getText().toString())) row = r;
        }
        assertTrue(row != null);
        assertEquals("100米以内", ((TextView) row.findViewById(R.id.tvDistance)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.nearby_hint_layout).getVisibility());

        TestApp.tap(row);
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(FriendInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(neighbour.accid, next.getStringExtra("user_id"));
        // Source 5 is the value this screen sends with a tapped person.
        assertEquals(5, next.getIntExtra("source", 0));
    }

    @Test
    public void clearingMyLocationClosesTheScreen() throws Exception {
        Accounts.create().signIn();
        deviceAt(31.2300, 121.4700);
        // an earlier visit, whose start button ended the first-visit hint
        TestApp.tap(Robolectric.buildActivity(NearbyActivity.class).setup().get().findViewById(R.id.BtnStart));
        TestApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogNegative));

        NearbyActivity screen = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        // Either outcome shows that the screen has loaded directly, without waiting for the start
        // button.
        TestBackend.await(() -> screen.findViewById(R.id.tvEmpty).getVisibility() == View.VISIBLE
                || list(screen).getChildCount() > 0);
        assertTrue(SettingsStore.getInstance().isStartLocation());

        TestApp.tap(screen.findViewById(R.id.rlTitleBarRight));
        // Tapping the popup's content view is the clear-position action; the screen then finishes
        // and the start flag is off.
        TestApp.tap(shadowOf(app()).getLatestPopupWindow().getContentView());
        TestBackend.await(screen::isFinishing);
        assertTrue(!SettingsStore.getInstance().isStartLocation());
    }
}
