/*
 * Finds the five views GroupNameInputPop needs by id and checks each one's type, then stores them
 * in the popup's fields. It adds no click handling; the popup sets its own listeners. unbind
 * clears the fields once, and a second call throws.
 */
package com.pelbenor.youyou.ui.pop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.ClearEditText;

public class GroupNameInputPop_ViewBinding implements Unbinder {
  private GroupNameInputPop target;

  @UiThread
  public GroupNameInputPop_ViewBinding(GroupNameInputPop target, View source) {
    this.target = target;

    // If a view is missing or has the wrong type, the lookup throws, and the message includes the
    // field description.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mEtInputName = Utils.findRequiredViewAsType(source, R.id.etInputName, "field 'mEtInputName'", ClearEditText.class);
    target.mTvNameHint = Utils.findRequiredViewAsType(source, R.id.tvNameHint, "field 'mTvNameHint'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'mTvCancel'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'mTvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupNameInputPop target = this.target;
    // target marks whether the bindings are still active; after the first unbind it is null, so a
    // repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mEtInputName = null;
    target.mTvNameHint = null;
    target.mTvCancel = null;
    target.mTvConfirm = null;
  }
}
