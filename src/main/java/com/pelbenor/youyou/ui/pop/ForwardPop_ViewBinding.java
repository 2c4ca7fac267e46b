/*
 * Looks up the forward popup's six views by id and stores them in its fields, then nulls them on
 * unbind. The popup's setters depend on this binding having run.
 */
package com.pelbenor.youyou.ui.pop;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelbenor.youyou.R;

public class ForwardPop_ViewBinding implements Unbinder {
  private ForwardPop target;

  @UiThread
  public ForwardPop_ViewBinding(ForwardPop target, View source) {
    this.target = target;

    // Each lookup also checks the view's type, so a layout change that swaps a button for another
    // widget fails here rather than later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", AppCompatTextView.class);
    target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layoutInfo, "field 'layoutInfo'", RelativeLayout.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", AppCompatButton.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForwardPop target = this.target;
    // Unbind may run only once; the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any setter on the popup would dereference a null view.
    target.tvTitle = null;
    target.ivAvatar = null;
    target.tvNickName = null;
    target.layoutInfo = null;
    target.btnCancel = null;
    target.btnSend = null;
  }
}
