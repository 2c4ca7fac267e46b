/*
 * Exercises two screens that are driven only by intent extras. The map preview's navigation popup
 * refuses to navigate until a given map package is installed. After that, it starts that package
 * with a navigation URI built from the lat and lng extras. The mall web view loads the HTML passed
 * under the bundle's url key, and when that key is absent it shows an error toast and finishes.
 * Each activity is built directly from an Intent, so no other screen takes part.
 */
package com.pelbenor.youyou.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.test.core.app.ApplicationProvider;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.activity.location.AMapPreviewActivity;
import com.pelbenor.youyou.ui.activity.mall.MallWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 178–179 and 182: a shared location's map page navigates with an installed map app; the bank-card pay page shows its HTML. */
@RunWith(RobolectricTestRunner.class)
public class MapAndPayPageTest {

    /**
     * The shared application context supplies the package manager, the popup record and the
     * started-activity record that both tests inspect.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void navigatingToASharedLocationNeedsTheMapApp() {
        TestApp.clearLeftovers();
        AMapPreviewActivity map = Robolectric.buildActivity(AMapPreviewActivity.class, new Intent(app, AMapPreviewActivity.class)
                .putExtra("lat", 22.54).putExtra("lng", 114.05).putExtra("poi", "Civic Center").putExtra("address", "Futian")).setup().get();
        // Tapping the navigation icon opens a popup; its content view, taken from the latest popup
        // window, holds the map-app choices tapped below.
        TestApp.tap(map.findViewById(R.id.ivNavigation));
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        TestApp.tap(pop.findViewById(R.id.tvGd));
        // With no package installed, the tap only produces this toast and starts nothing.
        assertEquals("请先安高德地图客户端", ShadowToast.getTextOfLatestToast());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Registering a PackageInfo with this package name is the only change before the second
        // tap on the same popup view, so it alone turns the toast into a navigation start.
        shadowOf(app.getPackageManager()).installPackage(amap);
        TestApp.tap(pop.findViewById(R.id.tvGd));
        Intent navigate = shadowOf(app).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navigate.getPackage());
        // The data string doubles as the failure message, so a mismatch prints the whole URI; the
        // lat 22.54 and lng 114.05 extras must appear as its lat and lon parameters.
        assertTrue(navigate.getDataString(), navigate.getDataString().startsWith("androidamap://navi?sourceApplication=amap&lat=22.54&lon=114.05"));
    }

    @Test
    public void thePayPageLoadsTheHtmlItIsGivenAndClosesWithoutIt() {
        Bundle page = new Bundle();
        page.putString("title", "UnionPay");
        // The url entry carries raw HTML rather than an address; it must reach loadDataWithBaseURL
        // unchanged, as the assertion on the web view's last loaded data checks.
        page.putString("url", "<html><body><form id='pay'></form></body></html>");
        MallWebViewActivity pay = Robolectric.buildActivity(MallWebViewActivity.class,
                new Intent(app, MallWebViewActivity.class).putExtra("bundle", page)).setup().get();
        WebView web = pay.findViewById(R.id.webView);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals("<html><body><form id='pay'></form></body></html>", shadowOf(web).getLastLoadDataWithBaseURL().data);

        // This bundle has a title but no url, which is the case that must toast the data error and
        // finish the activity.
        Bundle empty = new Bundle();
        empty.putString("title", "UnionPay");
        MallWebViewActivity broken = Robolectric.buildActivity(MallWebViewActivity.class,
                new Intent(app, MallWebViewActivity.class).putExtra("bundle", empty)).setup().get();
        assertEquals(broken.getString(R.string.intent_data_error), ShadowToast.getTextOfLatestToast());
        assertTrue(broken.isFinishing());
    }
}
