/*
 * Binds ForwardGroupActivity's view fields from a root view and clears them again. The constructor
 * looks up each id with findRequiredViewAsType, which fails if the view is missing or has the
 * wrong type. unbind nulls the same fields and is allowed only once per binding.
 */
package com.pelbenor.youyou.ui.activity.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.ui.widget.EmptyViewLayout;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

public class ForwardGroupActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here is how a repeat unbind is detected.
   */
  private ForwardGroupActivity target;

  @UiThread
  public ForwardGroupActivity_ViewBinding(ForwardGroupActivity target, View source) {
    this.target = target;

    // Each lookup passes the field's name, so a missing or wrongly typed view reports which field
    // failed.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.mEtSearchContent = Utils.findRequiredViewAsType(source, R.id.etSearchContent, "field 'mEtSearchContent'", ClearEditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    target.mRvGroupList = Utils.findRequiredViewAsType(source, R.id.rvGroupList, "field 'mRvGroupList'", LQRRecyclerView.class);
    target.mElEmpty = Utils.findRequiredViewAsType(source, R.id.elEmpty, "field 'mElEmpty'", EmptyViewLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForwardGroupActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.allToolbar = null;
    target.ivSearch = null;
    target.mEtSearchContent = null;
    target.tvSearch = null;
    target.mRvGroupList = null;
    target.mElEmpty = null;
  }
}
