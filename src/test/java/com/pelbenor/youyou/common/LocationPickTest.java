/*
 * Checks that a faked GPS fix flows from the location picker back into the news publishing screen.
 * The test grants location permissions, turns on the GPS provider and pushes a fixed latitude and
 * longitude into the location manager that LocationHelper's client uses. It does this before
 * either screen is built. It then opens the picker from the intent the news screen started, waits
 * for the place label, and sends. The picker's result is handed back to the news screen, which
 * must then show the same place text.
 */
package com.pelbenor.youyou.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.account.Calls;
import com.pelbenor.youyou.chat.LocationHelper;
import com.pelbenor.youyou.ui.activity.discover.NewsPublishActivity;
import com.pelbenor.youyou.ui.activity.location.AMapLocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Job 177: the location picker moves the map to where the phone is and attaches that place to group news. */
@RunWith(RobolectricTestRunner.class)
public class LocationPickTest {

    @Test
    public void thePhonesPlaceIsAttachedToTheNews() throws Exception {
        Calls.signIn("13917717701", "secret1");
        // LocationHelper keeps the location client of the first app of this sandbox: its device is the one to move
        Application app = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(LocationHelper.class, "client"), "context");
        // Permissions go to both the client's application and the current test application,
        // because the two need not be the same object.
        for (Application each : new Application[]{app, RuntimeEnvironment.getApplication()}) {
            shadowOf(each).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled on the same manager the fix is pushed into, so the simulated location is
        // offered through an enabled provider.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.2741);
        here.setLongitude(120.1551);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(here);

        NewsPublishActivity news = Robolectric.buildActivity(NewsPublishActivity.class).setup().get();
        TestApp.tap(news, R.id.tvAddLocation);
        // The recorded intent is used twice: to build the picker with the extras the news screen
        // chose, and to route the result back under the same request.
        ShadowActivity.IntentForResult open = shadowOf(news).getNextStartedActivityForResult();
        assertEquals(AMapLocationActivity.class.getName(), open.intent.getComponent().getClassName());
        AMapLocationActivity picker = Robolectric.buildActivity(AMapLocationActivity.class, open.intent).setup().get();
        TextView poi = picker.findViewById(R.id.tvPoi);
        // The place label fills in asynchronously, so the test waits for non-empty text and only
        // then captures it for the final comparison.
        TestBackend.await(() -> poi.getText().length() > 0);
        String place = poi.getText().toString();

        picker.findViewById(R.id.btnSendLocation).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The extras are read with a default of 0 and a tolerance of 1e-6, so a missing extra
        // fails instead of matching by accident.
        assertEquals(30.2741, shadowOf(picker).getResultIntent().getDoubleExtra("lat", 0), 1e-6);
        assertEquals(120.1551, shadowOf(picker).getResultIntent().getDoubleExtra("lng", 0), 1e-6);
        shadowOf(news).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The news screen's add-location label must end up showing exactly the text the picker
        // displayed, so the place name survives the round trip.
        assertEquals(place, ((TextView) news.findViewById(R.id.tvAddLocation)).getText().toString());
    }
}
