/*
 * Binds MallWebViewActivity's toolbar and WebView fields to the all_toolbar and webView views of
 * the root view. Unbind releases both of them.
 */
package com.pelbenor.youyou.ui.activity.mall;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class MallWebViewActivity_ViewBinding implements Unbinder {
	private MallWebViewActivity target;
	
	@UiThread
	public MallWebViewActivity_ViewBinding(MallWebViewActivity target, View source) {
		this.target = target;
		
		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
		// This throws when the layout lacks a webView view of type WebView, so setupWebView can
		// rely on mWebView being non-null.
		target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
	}
	
	@Override
	@CallSuper
	public void unbind() {
		MallWebViewActivity target = this.target;
		// The target is nulled on the first unbind, so calling unbind twice throws.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		
		target.mToolbar = null;
		target.mWebView = null;
	}
}
