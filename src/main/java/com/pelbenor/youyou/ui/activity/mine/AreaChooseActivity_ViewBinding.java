/*
 * Assigns AreaChooseActivity's list, title view and toolbar from the inflated layout, throwing if
 * an id is missing or has the wrong type. unbind clears the target and these fields, and a second
 * call throws IllegalStateException.
 */
package com.pelbenor.youyou.ui.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

public class AreaChooseActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; the null check in unbind relies on this.
   */
  private AreaChooseActivity target;

  @UiThread
  public AreaChooseActivity_ViewBinding(AreaChooseActivity target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LQRRecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views held by the activity once the bindings are cleared.
    target.mRvList = null;
    target.tvTitle = null;
    target.allToolbar = null;
  }
}
