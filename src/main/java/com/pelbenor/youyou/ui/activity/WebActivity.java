package com.pelbenor.youyou.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.just.agentweb.AgentWeb;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.activity.mall.MallWebViewActivity;
import com.pelbenor.youyou.ui.fragment.WebJsBridge;

/**
 * 应用内网页。与 MallWebViewActivity 共用布局、标题栏和 "bundle" 里的 "title"/"url"（url 为空时提示并关闭），
 * 但 url 是网址：由 AgentWeb 加载，页面上挂 WebJsBridge（JS 里的 android 对象）。"type_key" 为 1 的普通网页
 * 可在标题栏分享，2（协议等）不可以。
 */
public class WebActivity extends MallWebViewActivity {

    private WebJsBridge jsBridge;
    private boolean shareable;

    @Override
    protected void initListeners() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null || isFinishing()) {
            return;
        }
        // AgentWeb 自己建 WebView，放到布局里 webView 的位置上
        WebView placeholder = findViewById(R.id.webView);
        ViewGroup parent = (ViewGroup) placeholder.getParent();
        parent.removeView(placeholder);
        AgentWeb agentWeb = AgentWeb.with(this)
                .setAgentWebParent(parent, placeholder.getLayoutParams())
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(bundle.getString("url"));
        jsBridge = new WebJsBridge(agentWeb, this);
        jsBridge.setCustomTitle(bundle.getString("title"));
        agentWeb.getWebCreator().getWebView().addJavascriptInterface(jsBridge, "android");
        shareable = bundle.getInt("type_key") == 1;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (shareable) {
            menu.add(R.string.screen_web_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home && jsBridge != null) {
            jsBridge.launchShare();
        }
        return super.onOptionsItemSelected(item);
    }
}
