/*
 * Connects a WebView page's JavaScript to the hosting activity through methods marked
 * @JavascriptInterface. These run on the WebView's bridge thread, not the UI thread, so each call
 * that touches the WebView, the activity or the share fields is posted to mainHandler. The page
 * can report the title, description and image one at a time, or send all four share values at once
 * with initShareFun, which also starts the share. launchShare fills any gaps from the WebView URL
 * and the page title and then passes everything to ShareHelper. The link-opening calls send a URL
 * to an external VIEW intent.
 */
package com.pelbenor.youyou.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.just.agentweb.AgentWeb;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.ui.activity.comm.ShareHelper;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;

public class WebJsBridge {

    private BaseTitleBarActivity activity;
    private AgentWeb agentWeb;
    private String pageTitle;
    private String shareDescription;
    private String shareImage;
    private String shareUrl;
    /**
     * Bound to the main looper, so posted work runs on the UI thread and the share fields are
     * always written from that one thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private String customTitle;

    public WebJsBridge(AgentWeb agentWeb, BaseTitleBarActivity baseActivity) {
        this.agentWeb = agentWeb;
        this.activity = baseActivity;
    }

    @JavascriptInterface
    public void submitOauth() {
        AppLogger.logInfo("agentWeb---------------授权 submitOauth");
            // The user id is read on the bridge thread, and only the JavaScript call back into the
            // page is posted, because quickCallJs drives the WebView, which must be used from the
            // UI thread.
            final String userId = SettingsStore.getInstance().getUserId();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    agentWeb.getJsAccessEntrace().quickCallJs("acceptParam", userId);

                }
            });
    }

    @JavascriptInterface
    public void getPageTitle(final String title) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                pageTitle = title;
                AppLogger.logInfo("agentWeb-----网页内容--Title" + pageTitle);
            }
        });
    }

    @JavascriptInterface
    public void getShareDescription(final String desc) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                shareDescription = desc;
                AppLogger.logInfo("agentWeb-----网页内容——desc" + shareDescription);
            }
        });
    }

    @JavascriptInterface
    public void getShareImage(final String imageUrl) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                shareImage = imageUrl;
                AppLogger.logInfo("agentWeb------网页内容--ImageUrl" + imageUrl);
            }
        });

    }

    @JavascriptInterface
    public void borrowMoney(String url) {
        openLink(url);
    }

    private void openLink(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("file://")) {
            ToastUtils.showToast(activity,url + " 该链接无法使用浏览器打开。");
            return;
        }
        Intent intent= new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void initShareFun(final String title, final String sharingUrl, final String sharingImageUrl, final String sharingDesc) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                pageTitle = title;
                shareUrl = sharingUrl;
                shareImage = sharingImageUrl;
                shareDescription = sharingDesc;
                launchShare();
            }
        });

    }

    @JavascriptInterface
    public void rejectOauth() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });

    }

    @JavascriptInterface
    public void downloadBorrowApk(String url) {
        openLink(url);
    }

    @JavascriptInterface
    public void goCustome(String url) {
        ToastUtils.showToast(activity,"客服------------");
    }

    /**
     * Read only when launchShare runs, so it must be set before the page triggers initShareFun.
     */
    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }

    /**
     * Must run on the UI thread because it reads the WebView's current URL. The fallbacks are
     * written back into the fields, so they stay in place for later shares.
     */
    public void launchShare() {
        if (StringUtils.isEmpty(shareUrl)) {
            shareUrl = agentWeb.getWebCreator().getWebView().getUrl();
        }
        if (StringUtils.isEmpty(shareDescription)) {
            shareDescription = pageTitle;
        }
        // The custom title wins when the page has none or a shorter one
        if (!StringUtils.isEmpty(customTitle)) {
            if (!StringUtils.isEmpty(pageTitle)) {
                // Example: page title "Loan" with custom "Loan Center" shares "Loan Center". Page
                // title "Loan Center Home" with custom "Loan" keeps the page title.
                if (customTitle.length() > pageTitle.length()) {
                    pageTitle = customTitle;
                }
            } else {
                pageTitle = customTitle;
            }
        }
        ShareHelper.share2(activity, 201, pageTitle, shareDescription, shareImage, shareUrl);
    }
}
