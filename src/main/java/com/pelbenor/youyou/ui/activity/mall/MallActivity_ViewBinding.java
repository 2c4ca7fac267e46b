/*
 * Binds MallActivity's toolbar field to the all_toolbar view of the given root view, and clears
 * the field again on unbind.
 */
package com.pelbenor.youyou.ui.activity.mall;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class MallActivity_ViewBinding implements Unbinder {
	private MallActivity target;
	
	@UiThread
	public MallActivity_ViewBinding(MallActivity target, View source) {
		this.target = target;
		
		// If the layout has no all_toolbar view, or that view is not a Toolbar, this throws, so
		// the layout and the field type must match.
		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
	}
	
	@Override
	@CallSuper
	public void unbind() {
		MallActivity target = this.target;
		// The target is nulled on the first unbind, so a second call fails here instead of
		// silently doing nothing.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		
		target.mToolbar = null;
	}
}
