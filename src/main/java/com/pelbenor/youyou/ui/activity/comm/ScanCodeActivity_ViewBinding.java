/*
 * Connects the four view fields of ScanCodeActivity to views found by id under the given root
 * view, and clears them again on unbind. A missing view, or one of the wrong type, makes the
 * lookup throw, so the layout must contain all four ids.
 */
package com.pelbenor.youyou.ui.activity.comm;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.pelbenor.youyou.R;

public class ScanCodeActivity_ViewBinding implements Unbinder {
  /**
   * A null target marks that the bindings are already cleared.
   */
  private ScanCodeActivity target;

  @UiThread
  public ScanCodeActivity_ViewBinding(ScanCodeActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", AppCompatTextView.class);
    target.mTvAlbum = Utils.findRequiredViewAsType(source, R.id.tvTitleBarRightText, "field 'mTvAlbum'", AppCompatTextView.class);
    target.mZXingView = Utils.findRequiredViewAsType(source, R.id.zxingView, "field 'mZXingView'", ZXingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanCodeActivity target = this.target;
    // A second call to unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitle = null;
    target.mTvAlbum = null;
    target.mZXingView = null;
  }
}
