/*
 * Checks that the Recommend tab ranks open groups by how near their owners were last seen to the
 * device. Two owners each create an open, direct-join group and record a position through a
 * nearby-people search. A third account then logs in with the device placed next to one owner. The
 * test opens the Home tab, waits for both rows, compares their order, and joins the nearer group
 * through its confirm popup. The server's group info proves the join.
 */
package com.pelbenor.youyou.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocationClient;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.chat.LocationHelper;
import com.pelbenor.youyou.ui.activity.HomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** Job 58: the Recommend tab lists groups nearest the device's position first; joining an open one. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

    /** Puts the device at the position, also for the Application LocationHelper's AMap client was made with. */
    private static void deviceAt(double latitude, double longitude) throws Exception {
        // "client" is read with a null receiver, so it is a static field on LocationHelper. The
        // AMap client's own "context" field then yields the Application that the client sends its
        // location calls to.
        Field field = LocationHelper.class.getDeclaredField("client");
        field.setAccessible(true);
        Object client = field.get(null);
        field = AMapLocationClient.class.getDeclaredField("context");
        field.setAccessible(true);
        Application app = RuntimeEnvironment.getApplication();
        // With high-accuracy mode set, the platform reports location as switched on. The GPS fixes
        // below can then reach both listeners.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        // Each Application has its own shadowed LocationManager. The fix is pushed to the test's
        // Application and to the client's Application, whichever one the helper reads.
        for (Application each : new Application[]{app, (Application) field.get(client)}) {
            shadowOf(each).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            LocationManager manager = (LocationManager) each.getSystemService(Context.LOCATION_SERVICE);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            // Stamps the fix with the current time, so it is not dated to zero.
            fix.setTime(System.currentTimeMillis());
            shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            shadowOf(manager).simulateLocation(fix);
        }
    }

    @Test
    public void joinsTheNearerOfTwoOpenGroups() throws Exception {
        // Each group name carries its owner's mobile number, so every run's names are distinct.
        // The name lookups below therefore find these groups and not leftovers from other tests.
        JSONObject farOwner = Groups.account(), owner = Groups.account();
        String far = "Far " + farOwner.getString("mobile"), name = "Near " + owner.getString("mobile");
        // After the name and the empty member list come key/value pairs. These make the group
        // public and open to direct joining.
        TestBackend.group(farOwner, far, "", "is_public", "1", "join_direct", "1");
        String id = TestBackend.group(owner, name, "", "is_public", "1", "join_direct", "1");
        // where the owners were last seen: their own nearby-people searches
        TestBackend.call(farOwner, "friend/nearby", "gis", "121.47,31.23");
        TestBackend.call(owner, "friend/nearby", "gis", "116.41,39.91");
        JSONObject me = Groups.logIn(Groups.account());
        // deviceAt takes latitude first, so this places the device about 0.01° from the near
        // owner's "116.41,39.91".
        deviceAt(39.9, 116.4);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Child 2 of the tab bar is the Recommend tab.
        TestApp.tap(((ViewGroup) home.findViewById(R.id.llTabs)).getChildAt(2));
        // The list fills asynchronously. Waiting for both names also ensures indexOf below never
        // returns -1, which would make the order check pass by accident.
        TestBackend.await(() -> Groups.rows(home, R.id.lvList, R.id.tvName).containsAll(Arrays.asList(name, far)));
        List<String> rows = Groups.rows(home, R.id.lvList, R.id.tvName);
        assertTrue(rows.toString(), rows.indexOf(name) < rows.indexOf(far));
        TestApp.tap(Groups.row(home, R.id.lvList, R.id.tvName, name).findViewById(R.id.btnOk));
        TestApp.tap(Groups.popup().findViewById(R.id.tvConfirm));
        TestBackend.await(() -> "加群成功".equals(ShadowToast.getTextOfLatestToast()));
        // iam_joined is read as the joining account, so 1 means the server holds the membership.
        assertEquals(1, TestBackend.call(me, "group/info", "groupId", id).getJSONObject("data")
                .getJSONObject("group_info").getInt("iam_joined"));
    }
}
