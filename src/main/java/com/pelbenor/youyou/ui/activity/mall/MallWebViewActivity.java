/*
 * Shows a page in a WebView below an accent-coloured toolbar. The "title" and "url" values come
 * from the launch bundle. parseBundle stores them and closes the screen when url is empty.
 * initLoadingView colours the toolbar and uses the stored title. initListeners configures the
 * WebView and loads the url string as HTML. A loading message covers the page from when it starts
 * until it finishes.
 */
package com.pelbenor.youyou.ui.activity.mall;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.ToastUtils;

public class MallWebViewActivity extends BaseActivity {
	
	@BindView(R.id.all_toolbar)
	Toolbar mToolbar;
	@BindView(R.id.webView)
	WebView mWebView;
	
	/**
	 * Toolbar title from the bundle; it stays null when there is no bundle or no "title" entry.
	 */
	private String title;
	/**
	 * Passed to loadDataWithBaseURL as the page content, not opened as an address.
	 */
	private String url;
	
	@Override
	protected void initStatusBar() {
		StatusBarUtil.setColor(this, ResourceUtils.getColor(this, R.color.colorAccent));
	}
	
	@Override
	protected void initLoadingView() {
		mToolbar.setBackgroundColor(ResourceUtils.getColor(activity, R.color.colorAccent));
		setupToolbar(mToolbar, title);
	}
	
	@Override
	protected void parseBundle(@Nullable Bundle bundle) {
		if (bundle != null) {
			title = bundle.getString("title");
			url = bundle.getString("url");
			// An empty or missing url shows an error toast and finishes the activity. The method
			// still goes on to the log line below.
			if (TextUtils.isEmpty(url)) {
				ToastUtils.showToast(activity, getString(R.string.intent_data_error));
				finish();
			}
		}
		// This runs even with a null bundle, in which case url is logged as null.
		AppLogger.logInfo("mallWebView   mLinkUrl   " + url);
	}
	
	@Override
	protected void initListeners() {
		setupWebView();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView() {
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// These three settings stop the page from reaching local files while JavaScript is turned
		// on.
		webSettings.setAllowFileAccess(false);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setGeolocationEnabled(true);
		// the "url" extra carries the page content itself, loaded as HTML
		mWebView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// This runs on every page start, including redirects and navigations inside the
				// page. Each start is paired with dismissLoading in onPageFinished.
				showLoadingMessage("正在检查支付环境");
			}
			
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dismissLoading();
			}
		});
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_mall_web_view;
	}
}
