/*
 * Opens the help page from the Mine tab and drives its JavaScript bridge directly. openHelp signs
 * in fresh, taps the fifth tab and its question entry, and builds the started WebActivity. Some
 * bridge calls hand work to the main thread, so the tests idle the main looper before checking.
 * The first test checks the loaded address, the script answered after submitOauth, the browser
 * intent from borrowMoney and the finish after rejectOauth. The second supplies a share
 * description, opens the share board through menu item 1 and picks the app's own entry. The
 * resulting ForwardActivity bundle must carry the page link and that description.
 */
package com.pelbenor.youyou.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.account.Calls;
import com.pelbenor.youyou.ui.activity.HomeActivity;
import com.pelbenor.youyou.ui.activity.WebActivity;
import com.pelbenor.youyou.ui.activity.chat.ForwardActivity;
import com.pelbenor.youyou.ui.fragment.WebJsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

/** Jobs 180–181: Mine › Help opens the in-app web page with its JS bridge; its page is shared into a chat. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /**
     * Depth-first search for the first WebView under the view; it returns null when there is none.
     */
    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Each call clears leftover state and signs in with the given mobile, so each test begins from
     * its own account.
     */
    private static WebActivity openHelp(String phone) throws Exception {
        TestBackend.get();
        TestApp.clearLeftovers();
        Calls.signIn(phone, "secret");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestApp.tap(((LinearLayout) home.findViewById(R.id.llTabs)).getChildAt(4));
        TestApp.tap(home.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.mineQuestion));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(WebActivity.class, open).setup().get();
    }

    @Test
    public void helpPageLoadsWithTheBridgeThatAnswersTheUserIdAndCloses() throws Exception {
        WebActivity web = openHelp("13916018001");
        assertEquals(web.getString(R.string.mine_question), ((TextView) web.findViewById(R.id.tvTitle)).getText().toString());
        WebView page = findWebView(web.getWindow().getDecorView());
        // The loaded address is compared as a fixed value; the share test expects the same value
        // as shareUrl.
        assertEquals("http://www.company.example/h5/app.html", shadowOf(page).getLastLoadedUrl());
        // The bridge is registered under the script name "android".
        WebJsBridge bridge = (WebJsBridge) shadowOf(page).getJavascriptInterface("android");

        bridge.submitOauth();
        ShadowLooper.idleMainLooper();
        // The evaluated script must contain acceptParam and the user id that sign-in stored in
        // SettingsStore.
        String userId = com.pelbenor.youyou.utils.SettingsStore.getInstance().getUserId();
        assertTrue(shadowOf(page).getLastEvaluatedJavascript(), shadowOf(page).getLastEvaluatedJavascript().contains("acceptParam"));
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains(userId));

        bridge.borrowMoney("https://loan.example/apply");
        // The browser intent is asserted straight after the call, with no idle, so it must be
        // started synchronously.
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://loan.example/apply", browser.getDataString());

        bridge.rejectOauth();
        ShadowLooper.idleMainLooper();
        // rejectOauth must finish the activity once the main looper has run.
        assertTrue(web.isFinishing());
    }

    @Test
    public void sharingThePageToTheAppForwardsItsLink() throws Exception {
        WebActivity web = openHelp("13916018101");
        WebJsBridge bridge = (WebJsBridge) shadowOf(findWebView(web.getWindow().getDecorView())).getJavascriptInterface("android");
        // This description must come back as shareDesc in the forward bundle.
        bridge.getShareDescription("All the answers");
        ShadowLooper.idleMainLooper();
        web.onOptionsItemSelected(new RoboMenuItem(1));
        ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        List<CharSequence> items = Arrays.asList(board.getItems());
        // Selects the board entry whose label is the app name. If that entry is missing, indexOf
        // gives -1.
        board.clickOnItem(items.indexOf(web.getString(R.string.app_name)));
        Intent forward = shadowOf(web).getNextStartedActivity();
        assertEquals(ForwardActivity.class.getName(), forward.getComponent().getClassName());
        // The share type value is compared as it stands.
        assertEquals(201, forward.getBundleExtra("bundle").getInt("shareType"));
        assertEquals("http://www.company.example/h5/app.html", forward.getBundleExtra("bundle").getString("shareUrl"));
        assertEquals("All the answers", forward.getBundleExtra("bundle").getString("shareDesc"));
    }
}
