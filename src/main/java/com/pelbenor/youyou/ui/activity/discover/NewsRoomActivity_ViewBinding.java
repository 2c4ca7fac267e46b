/*
 * Binds the views of the NewsRoomActivity layout to the activity's fields and routes taps on three
 * of them to the activity's onViewClicked, then undoes both on unbind. The constructor looks up
 * each id under the given source view, casts it to the field's declared type and assigns it to the
 * target. For ivBg, tvPublish and tvToChat it also keeps the found view in a private field, so
 * that unbind can later remove the click listener. After construction, unbind may run once; a
 * second call throws IllegalStateException.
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

public class NewsRoomActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can null the activity's fields; it is set to null by unbind, which is how a
   * repeated unbind is detected.
   */
  private NewsRoomActivity target;

  /**
   * This field and the two like it below exist only so unbind can detach the click listener it set
   * on the view.
   */
  private View ivBgView;

  private View tvPublishView;

  private View tvToChatView;

  @UiThread
  public NewsRoomActivity_ViewBinding(NewsRoomActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source hierarchy; the description
    // string names both the field and the handler so that error points at what needs the view.
    view = Utils.findRequiredView(source, R.id.ivBg, "field 'ivBg' and method 'onViewClicked'");
    target.ivBg = Utils.castView(view, R.id.ivBg, "field 'ivBg'", SimpleDraweeView.class);
    ivBgView = view;
    // The debouncing listener filters rapid repeated taps before forwarding. onViewClicked
    // receives the tapped view, so one handler serves all three views and must tell them apart,
    // for example by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ClassicsHeader.class);
    view = Utils.findRequiredView(source, R.id.tvPublish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tvPublish, "field 'tvPublish'", RoundTextView.class);
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    target.tvGroupId = Utils.findRequiredViewAsType(source, R.id.tvGroupId, "field 'tvGroupId'", TextView.class);
    target.panel = Utils.findRequiredViewAsType(source, R.id.panel, "field 'panel'", RelativeLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.tvGroupCount = Utils.findRequiredViewAsType(source, R.id.tvGroupCount, "field 'tvGroupCount'", TextView.class);
    target.panelLyt = Utils.findRequiredViewAsType(source, R.id.panel_lyt, "field 'panelLyt'", RelativeLayout.class);
    target.collapse = Utils.findRequiredViewAsType(source, R.id.collapse, "field 'collapse'", CollapsingToolbarLayout.class);
    target.fmcCenterDynamic = Utils.findRequiredViewAsType(source, R.id.fmc_center_dynamic, "field 'fmcCenterDynamic'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // bgView is a plain View field, so no cast is needed and the untyped lookup is enough.
    target.bgView = Utils.findRequiredView(source, R.id.bgView, "field 'bgView'");
    target.ivSmall = Utils.findRequiredViewAsType(source, R.id.ivSmall, "field 'ivSmall'", SimpleDraweeView.class);
    target.buttonBarLayout = Utils.findRequiredViewAsType(source, R.id.buttonBarLayout, "field 'buttonBarLayout'", ButtonBarLayout.class);
    // The layout id tvToChat feeds a field named mRvToChat; if either name changes, the
    // description strings here must change with it.
    view = Utils.findRequiredView(source, R.id.tvToChat, "field 'mRvToChat' and method 'onViewClicked'");
    target.mRvToChat = Utils.castView(view, R.id.tvToChat, "field 'mRvToChat'", RoundTextView.class);
    tvToChatView = view;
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
    NewsRoomActivity target = this.target;
    // Reads the target into a local before clearing the field, so the nulling below still reaches
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.header = null;
    target.tvPublish = null;
    target.tvNickname = null;
    target.tvGroupId = null;
    target.panel = null;
    target.ivAvatar = null;
    target.tvGroupCount = null;
    target.panelLyt = null;
    target.collapse = null;
    target.fmcCenterDynamic = null;
    target.recyclerView = null;
    target.scrollView = null;
    target.refreshLayout = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.bgView = null;
    target.ivSmall = null;
    target.buttonBarLayout = null;
    target.mRvToChat = null;

    // Removing the listeners drops the anonymous listeners that capture the activity, so the views
    // no longer keep it reachable.
    ivBgView.setOnClickListener(null);
    ivBgView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
    tvToChatView.setOnClickListener(null);
    tvToChatView = null;
  }
}
