/*
 * Follows the same onCreate sequence as BaseActivity, with initViews in place of the loading view.
 * A presenter of type P from createPresenter is attached to this activity before anything else,
 * then detached and dropped on destroy. Lifecycle callbacks also write debug log lines under the
 * subclass's simple name.
 */
package com.pelbenor.youyou.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaeger.library.StatusBarUtil;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.utils.AnalyticsUtils;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ResourceUtils;

/**
 * Base activity for app. Defines some basic initialized processes of view.
 */
public abstract class BaseMVPActivity<V,P extends BasePresenter<V>> extends BaseTitleBarActivity {
	
	protected final String tag = this.getClass().getSimpleName();
	protected P presenter;
	private boolean destroyed = false;
	private Unbinder unbinder;
	private View contentView = null;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Creating the presenter first means it already exists when initViews, initListeners and
		// loadData run. createPresenter may return null, in which case nothing is attached.
		presenter = createPresenter();
        //调用presenter的绑定
		if (presenter != null) {
			// The cast is unchecked, so the subclass itself must implement V for the presenter to
			// use it as its view.
			presenter.attachView((V) this);
		}

		initWindow();

		contentView = LayoutInflater.from(this).inflate(getLayoutId(), null);
		setContentView(contentView);

		parseBundle(this.getIntent().getBundleExtra("bundle"));

		unbinder = ButterKnife.bind(this);

		//修改状态栏颜色
		initStatusBar();

		initViews();

		initListeners();

		initAdapter();

		loadData();
	}

	protected void initStatusBar() {
		// Unlike BaseActivity, this passes a third argument of 0 and uses the activity field
		// rather than this.
		StatusBarUtil.setColor(activity, ResourceUtils.getColor(this, R.color.colorPrimary), 0);
	}

	protected abstract void initViews();

	protected void parseBundle(@Nullable Bundle savedBundle) {}

	protected void initWindow() {}

	protected void initListeners() {}

	protected void initAdapter() {}

	protected void loadData() {}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d(tag, "----------------onStart()");
		if(isEventBusEnabled()){
			registerEventBus();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppLogger.logDebug(tag, "----------------onResume()");
		AnalyticsUtils.trackPageStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		AppLogger.logDebug(tag, "----------------onStop()");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppLogger.logDebug(tag, "----------------onPause()");
		AnalyticsUtils.trackPageEnd(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		AppLogger.logDebug(tag, "----------------onRestart()");
	}

	@Override
	protected void onDestroy() {
		this.destroyed = true;

		super.onDestroy();
		// After detaching, the field is cleared, so later subclass code sees null rather than a
		// detached presenter.
		if (presenter != null ) {
			presenter.detachView();
			presenter = null;
		}

		// ButterKnife退出绑定
		if (unbinder != null) {
			unbinder.unbind();
		}

		if(contentView != null){
			//设置contentView为null
			contentView = null;
		}
	}

	/**
	 * Gets the layout id to inflate in {@link #onCreate(Bundle)}.
	 * 
	 * @return Layout id.
	 */
	protected abstract int getLayoutId();

	public abstract P createPresenter();

}
