/*
 * Gives activities a fixed onCreate sequence: window setup, layout inflation from getLayoutId,
 * reading the launching intent's "bundle" extra, view binding, status bar, loading view,
 * listeners, adapter, then data loading. Subclasses override only the steps they need. It also
 * pairs analytics page start and end with resume and pause, and releases the bindings on destroy.
 */
package com.pelbenor.youyou.base;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaeger.library.StatusBarUtil;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.utils.AnalyticsUtils;
import com.pelbenor.youyou.utils.ResourceUtils;

/**
 * Base activity for app. Defines some basic initialized processes of view.
 */
public abstract class BaseActivity extends BaseTitleBarActivity {
	
	protected final String tag = this.getClass().getSimpleName();

	private boolean destroyed = false;
	private Unbinder unbinder;
	private View contentView = null;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs before setContentView, while window features and flags can still take effect.
		initWindow();

		contentView = LayoutInflater.from(this).inflate(getLayoutId(), null);
		setContentView(contentView);

		// getBundleExtra gives null when the intent has no "bundle" extra, and parseBundle then
		// receives that null.
		parseBundle(this.getIntent().getBundleExtra("bundle"));

		// Binding needs the content view set above, so it must stay after setContentView.
		unbinder = ButterKnife.bind(this);

		// 修改状态栏颜色
		initStatusBar();
		initLoadingView();

		initListeners();

		initAdapter();

		loadData();
	}

	protected void initStatusBar() {

		StatusBarUtil.setColor(this, ResourceUtils.getColor(this, R.color.colorPrimary));
	}

	protected abstract void initLoadingView();

	protected void parseBundle(@Nullable Bundle savedBundle) {}

	protected void initWindow() {}

	protected void initListeners() {}

	protected void initAdapter() {}

	protected void loadData() {}

	@Override
	protected void onStart() {
		super.onStart();
		if(isEventBusEnabled()){
			registerEventBus();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with trackPageEnd in onPause, so each resume opens a page period that the next
		// pause closes.
		AnalyticsUtils.trackPageStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsUtils.trackPageEnd(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.destroyed = true;

		// ButterKnife退出绑定
		if (unbinder != null) {
			unbinder.unbind();
		}

		if(contentView != null){
			//设置contentView为null
			contentView = null;
		}
	}

	@Override
	protected void handleMessage(Message msg) {
		/* default nothing */
	}

	/**
	 * Gets the layout id to inflate in {@link #onCreate(Bundle)}.
	 * 
	 * @return Layout id.
	 */
	public abstract int getLayoutId();

}
