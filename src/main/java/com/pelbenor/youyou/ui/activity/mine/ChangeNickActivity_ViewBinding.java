/*
 * Connects ChangeNickActivity's six view fields, among them the nickname input, the hint text and
 * the title bar's confirm area, to views inside a given root. The constructor throws, naming the
 * field, when an id is absent or the view has the wrong type, and unbind nulls every field it set.
 */
package com.pelbenor.youyou.ui.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.ClearEditText;

public class ChangeNickActivity_ViewBinding implements Unbinder {
  private ChangeNickActivity target;

  @UiThread
  public ChangeNickActivity_ViewBinding(ChangeNickActivity target, View source) {
    this.target = target;

    target.etNickName = Utils.findRequiredViewAsType(source, R.id.etNickName, "field 'etNickName'", ClearEditText.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.tvTitleBarRightText = Utils.findRequiredViewAsType(source, R.id.tvTitleBarRightText, "field 'tvTitleBarRightText'", AppCompatTextView.class);
    target.rlTitleBarRight = Utils.findRequiredViewAsType(source, R.id.rlTitleBarRight, "field 'rlTitleBarRight'", RelativeLayout.class);
    target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeNickActivity target = this.target;
    // The target is null only after an earlier unbind, so a repeated call is rejected with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first releases the activity reference before the individual fields are
    // reset.
    this.target = null;

    target.etNickName = null;
    target.tvHint = null;
    target.tvTitle = null;
    target.tvTitleBarRightText = null;
    target.rlTitleBarRight = null;
    target.allToolbar = null;
  }
}
