/*
 * Butter Knife binding for MomentRoomActivity: the constructor looks up each view ID in the source
 * view and stores it in the activity's matching field, and unbind undoes that. Each required
 * lookup throws with the quoted field description when a view is missing or has the wrong type.
 * The three clickable views route clicks to onViewClicked through debouncing listeners, and they
 * are kept here so unbind can detach them. unbind may run once; a second call throws because
 * target is already null.
 */
package com.pelbenor.youyou.ui.activity.discover;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.ButtonBarLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundTextView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.pelbenor.youyou.R;

public class MomentRoomActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which marks the bindings as cleared.
   */
  private MomentRoomActivity target;

  /**
   * Views given click listeners, kept only so unbind can remove those listeners.
   */
  private View ivBgClick;
  private View tvPublishClick;
  private View tvToChatClick;

  @UiThread
  public MomentRoomActivity_ViewBinding(MomentRoomActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener; the message names the field and the
    // method for the error text.
    view = Utils.findRequiredView(source, R.id.ivBg, "field 'ivBg' and method 'onViewClicked'");
    target.ivBg = Utils.castView(view, R.id.ivBg, "field 'ivBg'", SimpleDraweeView.class);
    ivBgClick = view;
    // DebouncingOnClickListener drops clicks that come in quick succession before forwarding to
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ClassicsHeader.class);
    // bgView needs no cast because its field is typed View.
    target.bgView = Utils.findRequiredView(source, R.id.bgView, "field 'bgView'");
    view = Utils.findRequiredView(source, R.id.tvPublish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tvPublish, "field 'tvPublish'", RoundTextView.class);
    tvPublishClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvToChat, "field 'tvToChat' and method 'onViewClicked'");
    target.tvToChat = Utils.castView(view, R.id.tvToChat, "field 'tvToChat'", RoundTextView.class);
    tvToChatClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    target.panel = Utils.findRequiredViewAsType(source, R.id.panel, "field 'panel'", RelativeLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.panelLyt = Utils.findRequiredViewAsType(source, R.id.panel_lyt, "field 'panelLyt'", RelativeLayout.class);
    target.collapse = Utils.findRequiredViewAsType(source, R.id.collapse, "field 'collapse'", CollapsingToolbarLayout.class);
    target.fmcCenterDynamic = Utils.findRequiredViewAsType(source, R.id.fmc_center_dynamic, "field 'fmcCenterDynamic'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivSmall = Utils.findRequiredViewAsType(source, R.id.ivSmall, "field 'ivSmall'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.buttonBarLayout = Utils.findRequiredViewAsType(source, R.id.buttonBarLayout, "field 'buttonBarLayout'", ButtonBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentRoomActivity target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.ivBg = null;
    target.header = null;
    target.bgView = null;
    target.tvPublish = null;
    target.tvToChat = null;
    target.tvNickname = null;
    target.panel = null;
    target.ivAvatar = null;
    target.panelLyt = null;
    target.collapse = null;
    target.fmcCenterDynamic = null;
    target.recyclerView = null;
    target.scrollView = null;
    target.refreshLayout = null;
    target.ivSmall = null;
    target.tvTitle = null;
    target.buttonBarLayout = null;
    target.toolbar = null;

    // Removing the listeners stops the views from calling back into the released activity.
    ivBgClick.setOnClickListener(null);
    ivBgClick = null;
    tvPublishClick.setOnClickListener(null);
    tvPublishClick = null;
    tvToChatClick.setOnClickListener(null);
    tvToChatClick = null;
  }
}
