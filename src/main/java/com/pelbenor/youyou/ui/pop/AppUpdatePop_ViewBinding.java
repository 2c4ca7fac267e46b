/*
 * Binds and releases the update popup's four views. The constructor looks up each view by id in
 * the inflated layout and assigns it into the popup's fields, and unbind nulls them again.
 * Construction must happen before any use of those fields.
 */
package com.pelbenor.youyou.ui.pop;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.warkiz.widget.IndicatorSeekBar;
import com.pelbenor.youyou.R;

public class AppUpdatePop_ViewBinding implements Unbinder {
  private AppUpdatePop target;

  @UiThread
  public AppUpdatePop_ViewBinding(AppUpdatePop target, View source) {
    this.target = target;

    // Each lookup fails immediately if the id is absent or the view is not of the stated type; the
    // quoted text names the field in that error.
    target.mTvUpdateContent = Utils.findRequiredViewAsType(source, R.id.tvUpdateContent, "field 'mTvUpdateContent'", TextView.class);
    target.mBtnUpdate = Utils.findRequiredViewAsType(source, R.id.btnUpdate, "field 'mBtnUpdate'", Button.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'mIvClose'", ImageView.class);
    target.mIndicatorSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mIndicatorSeekBar'", IndicatorSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppUpdatePop target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUpdateContent = null;
    target.mBtnUpdate = null;
    target.mIvClose = null;
    target.mIndicatorSeekBar = null;
  }
}
