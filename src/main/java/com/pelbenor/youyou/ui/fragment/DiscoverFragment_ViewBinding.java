package com.pelbenor.youyou.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  private View viewGroupNews;

  private View viewFriendHi;

  @UiThread
  public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
    this.target = target;

    View view;
    target.tvNews = Utils.findRequiredViewAsType(source, R.id.tvNews, "field 'tvNews'", TextView.class);
    target.unreadNews = Utils.findRequiredViewAsType(source, R.id.unreadNews, "field 'unreadNews'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.group_news, "field 'groupNews' and method 'onViewClicked'");
    target.groupNews = Utils.castView(view, R.id.group_news, "field 'groupNews'", RelativeLayout.class);
    viewGroupNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFriend = Utils.findRequiredViewAsType(source, R.id.tvFriend, "field 'tvFriend'", TextView.class);
    target.unreadMoment = Utils.findRequiredViewAsType(source, R.id.unreadMoment, "field 'unreadMoment'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.friend_hi, "field 'friendHi' and method 'onViewClicked'");
    target.friendHi = Utils.castView(view, R.id.friend_hi, "field 'friendHi'", RelativeLayout.class);
    viewFriendHi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNews = null;
    target.unreadNews = null;
    target.groupNews = null;
    target.tvFriend = null;
    target.unreadMoment = null;
    target.friendHi = null;
    target.mTvTitle = null;
    target.allToolbar = null;

    viewGroupNews.setOnClickListener(null);
    viewGroupNews = null;
    viewFriendHi.setOnClickListener(null);
    viewFriendHi = null;
  }
}
