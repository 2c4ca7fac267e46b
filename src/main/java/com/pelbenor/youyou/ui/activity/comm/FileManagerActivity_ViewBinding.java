/*
 * Connects FileManagerActivity's annotated fields to the views in source, wires the two click
 * handlers, and undoes both in unbind. Each required lookup fails with the quoted field
 * description if the view is missing or has the wrong type. The clickable views are kept in fields
 * so that unbind can clear their listeners after the activity's own references are nulled.
 */
package com.pelbenor.youyou.ui.activity.comm;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

public class FileManagerActivity_ViewBinding implements Unbinder {
  private FileManagerActivity activity;

  /**
   * Kept only so that unbind can remove the click listener set on rlFileType.
   */
  private View fileTypeView;

  /**
   * Plays the same role for rlTitleBarRight and its send handler.
   */
  private View titleBarRightView;

  @UiThread
  public FileManagerActivity_ViewBinding(final FileManagerActivity target, View source) {
    this.activity = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", LQRRecyclerView.class);
    target.tvFileType = Utils.findRequiredViewAsType(source, R.id.tvFileType, "field 'tvFileType'", TextView.class);
    // Uses findRequiredView and then castView instead of one typed lookup, because the raw view is
    // also needed to attach the click listener.
    view = Utils.findRequiredView(source, R.id.rlFileType, "field 'rlFileType' and method 'onFileType'");
    target.rlFileType = Utils.castView(view, R.id.rlFileType, "field 'rlFileType'", RelativeLayout.class);
    fileTypeView = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous one has been handled,
    // so a quick double tap calls onFileType once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFileType(v);
      }
    });
    target.ivTitleBarRightImg = Utils.findRequiredViewAsType(source, R.id.ivTitleBarRightImg, "field 'ivTitleBarRightImg'", AppCompatImageView.class);
    target.tvTitleBarRightText = Utils.findRequiredViewAsType(source, R.id.tvTitleBarRightText, "field 'tvTitleBarRightText'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rlTitleBarRight, "field 'rlTitleBarRight' and method 'onViewClicked'");
    target.rlTitleBarRight = Utils.castView(view, R.id.rlTitleBarRight, "field 'rlTitleBarRight'", RelativeLayout.class);
    titleBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Can run only once: a second call finds activity null and throws. The listeners are removed so
   * the views no longer hold references back to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    FileManagerActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.tvTitle = null;
    target.allToolbar = null;
    target.rvList = null;
    target.tvFileType = null;
    target.rlFileType = null;
    target.ivTitleBarRightImg = null;
    target.tvTitleBarRightText = null;
    target.rlTitleBarRight = null;

    fileTypeView.setOnClickListener(null);
    fileTypeView = null;
    titleBarRightView.setOnClickListener(null);
    titleBarRightView = null;
  }
}
