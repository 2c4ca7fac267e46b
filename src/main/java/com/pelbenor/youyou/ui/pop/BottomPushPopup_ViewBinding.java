/*
 * Binds the bottom sheet's six views into its fields when constructed and clears them in unbind.
 * Every id must exist in the layout with the declared type, or construction throws.
 */
package com.pelbenor.youyou.ui.pop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class BottomPushPopup_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the popup; it is null once the bindings are cleared.
   */
  private BottomPushPopup target;

  @UiThread
  public BottomPushPopup_ViewBinding(BottomPushPopup target, View source) {
    this.target = target;

    // Lookups run in field order, so the first missing id is the one reported.
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tvTop, "field 'tvTop'", TextView.class);
    target.tvMid = Utils.findRequiredViewAsType(source, R.id.tvMid, "field 'tvMid'", TextView.class);
    target.popMid = Utils.findRequiredViewAsType(source, R.id.popMid, "field 'popMid'", LinearLayout.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tvBottom, "field 'tvBottom'", TextView.class);
    target.popCancel = Utils.findRequiredViewAsType(source, R.id.popCancel, "field 'popCancel'", TextView.class);
    target.llPopup = Utils.findRequiredViewAsType(source, R.id.ll_popup, "field 'llPopup'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomPushPopup target = this.target;
    // Reading and nulling target first makes a repeated unbind throw rather than clear the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the popup's references to its views; using them afterwards throws a
    // NullPointerException.
    target.tvTop = null;
    target.tvMid = null;
    target.popMid = null;
    target.tvBottom = null;
    target.popCancel = null;
    target.llPopup = null;
  }
}
