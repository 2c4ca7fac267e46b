/*
 * Sets up a screen that uses the activity_mall layout, applies the default status bar style, shows
 * the bound toolbar with an empty title, and attaches a MallPresenter built around this activity.
 */
package com.pelbenor.youyou.ui.activity.mall;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.ui.activity.mall.mvp.presenter.MallPresenter;
import com.pelbenor.youyou.utils.StatusBarUtils;

public class MallActivity extends BaseMVPActivity<Object, MallPresenter> {
	
	@BindView(R.id.all_toolbar)
	Toolbar mToolbar;
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_mall;
	}
	
	@Override
	protected void initStatusBar() {
		StatusBarUtils.applyDefaultStatusBar(this);
	}
	
	@Override
	protected void initViews() {
		// The title is empty on purpose, so the toolbar shows no text and only its navigation
		// setup applies.
		setupToolbar(mToolbar, "");
	}
	
	@Override
	public MallPresenter createPresenter() {
		return new MallPresenter(this);
	}
}
