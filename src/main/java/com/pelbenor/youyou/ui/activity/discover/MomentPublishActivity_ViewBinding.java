/*
 * Binds MomentPublishActivity's annotated view fields to views found under source and routes
 * clicks on the publish area, the visibility label and the location label to onViewClicked. The
 * constructor has to run before the activity reads those fields. unbind reverses it by nulling the
 * fields and removing the three listeners, and a second unbind throws IllegalStateException
 * because target is already null.
 */
package com.pelbenor.youyou.ui.activity.discover;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.ui.widget.ExpandGridView;

public class MomentPublishActivity_ViewBinding implements Unbinder {
  private MomentPublishActivity target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners after the
   * activity's fields are cleared.
   */
  private View rlTitleBarRightView;

  private View tvVisiableView;

  private View tvAddLocationView;

  @UiThread
  public MomentPublishActivity_ViewBinding(MomentPublishActivity target, View source) {
    this.target = target;

    View view;
    // A required view that is missing or of another type stops binding with an error naming the
    // field from the description string.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.tvTitleBarRightText = Utils.findRequiredViewAsType(source, R.id.tvTitleBarRightText, "field 'tvTitleBarRightText'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rlTitleBarRight, "field 'rlTitleBarRight' and method 'onViewClicked'");
    target.rlTitleBarRight = Utils.castView(view, R.id.rlTitleBarRight, "field 'rlTitleBarRight'", RelativeLayout.class);
    rlTitleBarRightView = view;
    // DebouncingOnClickListener ignores a click that follows another in the same frame, so a quick
    // double tap on publish calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", ClearEditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", ExpandGridView.class);
    target.ivWebCover = Utils.findRequiredViewAsType(source, R.id.ivWebCover, "field 'ivWebCover'", SimpleDraweeView.class);
    target.tvWebTitle = Utils.findRequiredViewAsType(source, R.id.tvWebTitle, "field 'tvWebTitle'", AppCompatTextView.class);
    target.layoutWeb = Utils.findRequiredViewAsType(source, R.id.layoutWeb, "field 'layoutWeb'", LinearLayout.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'layoutContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvVisiable, "field 'tvVisiable' and method 'onViewClicked'");
    target.tvVisiable = Utils.castView(view, R.id.tvVisiable, "field 'tvVisiable'", TextView.class);
    tvVisiableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddLocation, "field 'tvAddLocation' and method 'onViewClicked'");
    target.tvAddLocation = Utils.castView(view, R.id.tvAddLocation, "field 'tvAddLocation'", TextView.class);
    tvAddLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentPublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail the null check above.
    this.target = null;

    target.tvTitle = null;
    target.tvTitleBarRightText = null;
    target.rlTitleBarRight = null;
    target.allToolbar = null;
    target.etContent = null;
    target.gridView = null;
    target.ivWebCover = null;
    target.tvWebTitle = null;
    target.layoutWeb = null;
    target.layoutContent = null;
    target.tvVisiable = null;
    target.tvAddLocation = null;

    // Listeners are removed so the views no longer hold the activity through onViewClicked after
    // unbinding.
    rlTitleBarRightView.setOnClickListener(null);
    rlTitleBarRightView = null;
    tvVisiableView.setOnClickListener(null);
    tvVisiableView = null;
    tvAddLocationView.setOnClickListener(null);
    tvAddLocationView = null;
  }
}
