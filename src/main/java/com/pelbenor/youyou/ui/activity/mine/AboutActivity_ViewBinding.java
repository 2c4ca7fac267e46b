/*
 * Binds AboutActivity's views and routes clicks on the tutorial, version, privacy and
 * user-agreement views to onViewClicked. It keeps each clickable view in a field so unbind can
 * remove its listener and clear both the activity's fields and its own.
 */
package com.pelbenor.youyou.ui.activity.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class AboutActivity_ViewBinding implements Unbinder {
	private AboutActivity target;
	/**
	 * These hold the clicked views so unbind can detach their listeners after the target's fields
	 * are nulled.
	 */
	private View tutorialView;
	private View llVersionView;
	private View privacyLabelView;
	private View userLabelView;
	
	@UiThread
	public AboutActivity_ViewBinding(AboutActivity target, View source) {
		this.target = target;
		
		target.aboutVersionTextView = Utils.findRequiredViewAsType(source, R.id.about_version_text_view, "field 'aboutVersionTextView'", AppCompatTextView.class);
		// The view is looked up once and then cast, so the same instance serves as both the field
		// and the click source.
		View tutorialViewNew = Utils.findRequiredView(source, R.id.about_tutorial, "field 'aboutTutorial' and method 'onViewClicked'");
		target.aboutTutorial = Utils.castView(tutorialViewNew, R.id.about_tutorial, "field 'aboutTutorial'", AppCompatTextView.class);
		tutorialView = tutorialViewNew;
		// Butter Knife's debouncing listener drops extra clicks that arrive before the first one
		// has been handled.
		tutorialViewNew.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.aboutVersionCheck = Utils.findRequiredViewAsType(source, R.id.about_version_check, "field 'aboutVersionCheck'", AppCompatTextView.class);
		target.fllNewVersion = Utils.findRequiredViewAsType(source, R.id.fllNewVersion, "field 'fllNewVersion'", FrameLayout.class);
		target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tvVersionName, "field 'tvVersionName'", TextView.class);
		View llVersionViewnew = Utils.findRequiredView(source, R.id.llVersion, "field 'llVersion' and method 'onViewClicked'");
		target.llVersion = Utils.castView(llVersionViewnew, R.id.llVersion, "field 'llVersion'", LinearLayout.class);
		llVersionView = llVersionViewnew;
		llVersionViewnew.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
		target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
		// The privacy and user labels get click handling only, with no field in the activity.
		privacyLabelView = Utils.findRequiredView(source, R.id.tvPrivacyLabel, "method 'onViewClicked'");
		privacyLabelView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		userLabelView = Utils.findRequiredView(source, R.id.tvUserLabel, "method 'onViewClicked'");
		userLabelView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}
	
	@Override
	@CallSuper
	public void unbind() {
		AboutActivity target = this.target;
		// The target is nulled on the first unbind, so a second call throws.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		
		target.aboutVersionTextView = null;
		target.aboutTutorial = null;
		target.aboutVersionCheck = null;
		target.fllNewVersion = null;
		target.tvVersionName = null;
		target.llVersion = null;
		target.tvTitle = null;
		target.allToolbar = null;
		
		// Removing the listeners stops the views from keeping the activity reachable through the
		// anonymous listeners after unbind.
		tutorialView.setOnClickListener(null);
		tutorialView = null;
		llVersionView.setOnClickListener(null);
		llVersionView = null;
		privacyLabelView.setOnClickListener(null);
		privacyLabelView = null;
		userLabelView.setOnClickListener(null);
		userLabelView = null;
	}
}
