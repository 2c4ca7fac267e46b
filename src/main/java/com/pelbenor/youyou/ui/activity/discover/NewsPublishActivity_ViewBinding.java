/*
 * Binds NewsPublishActivity's view fields to views found in the given source view, and routes
 * clicks on three of them to the activity's onViewClicked. The constructor does all lookups and
 * wiring in one pass. unbind reverses it, and it can run only once per binding.
 */
package com.pelbenor.youyou.ui.activity.discover;

import android.view.View;
import android.widget.EditText;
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
import com.pelbenor.youyou.ui.widget.ExpandGridView;

public class NewsPublishActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, which sets it to null; unbind uses that null to detect a
   * second call.
   */
  private NewsPublishActivity target;

  /**
   * The clickable views are kept here, apart from the activity's fields, so that unbind can still
   * reach them to remove their listeners after it has nulled the fields.
   */
  private View rlTitleBarRightView;

  private View tvAddGroupView;

  private View tvAddLocationView;

  @UiThread
  public NewsPublishActivity_ViewBinding(NewsPublishActivity target, View source) {
    this.target = target;

    // Butter Knife's required lookups throw an IllegalStateException naming the field if the id is
    // missing or the view has the wrong type, so a layout change fails at bind time rather than
    // later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.tvTitleBarRightText = Utils.findRequiredViewAsType(source, R.id.tvTitleBarRightText, "field 'tvTitleBarRightText'", AppCompatTextView.class);
    View view;
    // The lookup and the cast are separate steps so the same untyped view can be stored for unbind
    // and given a listener; DebouncingOnClickListener drops a second click that arrives before the
    // first one has been handled.
    view = Utils.findRequiredView(source, R.id.rlTitleBarRight, "field 'rlTitleBarRight' and method 'onViewClicked'");
    target.rlTitleBarRight = Utils.castView(view, R.id.rlTitleBarRight, "field 'rlTitleBarRight'", RelativeLayout.class);
    rlTitleBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", ExpandGridView.class);
    target.ivWebCover = Utils.findRequiredViewAsType(source, R.id.ivWebCover, "field 'ivWebCover'", SimpleDraweeView.class);
    target.tvWebTitle = Utils.findRequiredViewAsType(source, R.id.tvWebTitle, "field 'tvWebTitle'", AppCompatTextView.class);
    target.layoutWeb = Utils.findRequiredViewAsType(source, R.id.layoutWeb, "field 'layoutWeb'", LinearLayout.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'layoutContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvAddGroup, "field 'tvAddGroup' and method 'onViewClicked'");
    target.tvAddGroup = Utils.castView(view, R.id.tvAddGroup, "field 'tvAddGroup'", TextView.class);
    tvAddGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddLocation, "field 'tvAddLocation' and method 'onViewClicked'");
    target.tvAddLocation = Utils.castView(view, R.id.tvAddLocation, "field 'tvAddLocation'", TextView.class);
    tvAddLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsPublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.tvAddGroup = null;
    target.tvAddLocation = null;

    // Detaching each listener stops the views from holding the anonymous listeners, which capture
    // the target activity after unbinding.
    rlTitleBarRightView.setOnClickListener(null);
    rlTitleBarRightView = null;
    tvAddGroupView.setOnClickListener(null);
    tvAddGroupView = null;
    tvAddLocationView.setOnClickListener(null);
    tvAddLocationView = null;
  }
}
