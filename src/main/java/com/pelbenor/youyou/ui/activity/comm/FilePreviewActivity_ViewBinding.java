/*
 * Looks up FilePreviewActivity's root layout and toolbar in source, failing with the quoted field
 * name if either is missing or has the wrong type. unbind nulls both fields and the stored
 * activity, and a second call throws IllegalStateException because activity is already null.
 */
package com.pelbenor.youyou.ui.activity.comm;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class FilePreviewActivity_ViewBinding implements Unbinder {
  private FilePreviewActivity activity;

  @UiThread
  public FilePreviewActivity_ViewBinding(FilePreviewActivity target, View source) {
    this.activity = target;

    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'mRlRoot'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilePreviewActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mRlRoot = null;
    target.mToolbar = null;
  }
}
