/*
 * Connects the views in activity_moment_detail to MomentDetailActivity's @BindView fields, and
 * later releases them. The constructor looks up each id in the given root view and assigns it to
 * the matching field on the target. unbind clears the target and sets the same fields back to
 * null, so it may run only once per binding.
 */
package com.pelbenor.youyou.ui.activity.discover;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.ClearEditText;

public class MomentDetailActivity_ViewBinding implements Unbinder {
  private MomentDetailActivity target;

  /**
   * Utils.findRequiredView(AsType) fails when an id is missing from source or the view has another
   * type, so every listed id must be in the layout.
   */
  @UiThread
  public MomentDetailActivity_ViewBinding(MomentDetailActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.ivTitleBarRightImg = Utils.findRequiredViewAsType(source, R.id.ivTitleBarRightImg, "field 'ivTitleBarRightImg'", AppCompatImageView.class);
    target.tvTitleBarRightText = Utils.findRequiredViewAsType(source, R.id.tvTitleBarRightText, "field 'tvTitleBarRightText'", AppCompatTextView.class);
    target.rlTitleBarRight = Utils.findRequiredViewAsType(source, R.id.rlTitleBarRight, "field 'rlTitleBarRight'", RelativeLayout.class);
    target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
    target.allTitleView = Utils.findRequiredView(source, R.id.all_title_view, "field 'allTitleView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.btnComment = Utils.findRequiredViewAsType(source, R.id.btnComment, "field 'btnComment'", RoundTextView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'etComment'", ClearEditText.class);
    target.layoutInput = Utils.findRequiredViewAsType(source, R.id.layoutInput, "field 'layoutInput'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentDetailActivity target = this.target;
    // target is nulled at the start of unbind, so a second call finds null here and throws instead
    // of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only these @BindView fields are cleared; views the activity looked up itself from the header
    // are left in place.
    target.tvTitle = null;
    target.ivTitleBarRightImg = null;
    target.tvTitleBarRightText = null;
    target.rlTitleBarRight = null;
    target.allToolbar = null;
    target.allTitleView = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.btnComment = null;
    target.etComment = null;
    target.layoutInput = null;
  }
}
