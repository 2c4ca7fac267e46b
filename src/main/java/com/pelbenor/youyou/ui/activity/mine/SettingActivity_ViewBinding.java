/*
 * Connects SettingActivity to the views of its layout and routes their clicks to it. The
 * constructor looks up each view by id in source, stores nine of them in the activity's fields,
 * and gives nine clickable views a listener that forwards to the activity's single onViewClicked
 * method. Six views are both stored and clickable, three are only stored and three are only
 * clickable. The private view fields keep every clickable view so that unbind, which must come
 * after the constructor and may run only once, can detach the listeners and drop all references.
 */
package com.pelbenor.youyou.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.KeyValueTextView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and a null value here is how a second unbind call
   * is detected.
   */
  private SettingActivity target;

  /**
   * Each view* field holds one clickable view only so unbind can remove its listener later. This
   * includes the three views whose clicks are handled but that have no field on the activity.
   */
  private View viewKvChangePwd;

  private View viewKvPrivacy;

  private View viewTvNotice;

  private View viewKvCleanCache;

  private View viewTvLogOut;

  private View viewKvRealName;

  private View viewTvAppWhitelist;

  private View viewKvCleanChatRecords;

  private View viewKvNoticeManager;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.kvChangePwd, "field 'mKvChangePwd' and method 'onViewClicked'");
    target.mKvChangePwd = Utils.castView(view, R.id.kvChangePwd, "field 'mKvChangePwd'", KeyValueTextView.class);
    viewKvChangePwd = view;
    // Every listener passes the clicked view on unchanged, so onViewClicked has to tell the nine
    // views apart by id. The debouncing base class drops repeat clicks that arrive too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.kvPrivacy, "field 'mKvPrivacy' and method 'onViewClicked'");
    target.mKvPrivacy = Utils.castView(view, R.id.kvPrivacy, "field 'mKvPrivacy'", KeyValueTextView.class);
    viewKvPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNotice, "field 'tvNotice' and method 'onViewClicked'");
    target.tvNotice = Utils.castView(view, R.id.tvNotice, "field 'tvNotice'", TextView.class);
    viewTvNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound without a click handler are not kept in a view* field, because unbind only needs
    // to null the activity's field for them.
    target.settingTopLayout = Utils.findRequiredViewAsType(source, R.id.setting_top_layout, "field 'settingTopLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.kvCleanCache, "field 'kvCleanCache' and method 'onViewClicked'");
    target.kvCleanCache = Utils.castView(view, R.id.kvCleanCache, "field 'kvCleanCache'", KeyValueTextView.class);
    viewKvCleanCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The layout id is tvLogOut while the activity field is tvLoginOut. The quoted text only
    // appears in the error if the lookup fails.
    view = Utils.findRequiredView(source, R.id.tvLogOut, "field 'tvLoginOut' and method 'onViewClicked'");
    target.tvLoginOut = Utils.castView(view, R.id.tvLogOut, "field 'tvLoginOut'", TextView.class);
    viewTvLogOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.kvRealName, "field 'mKvRealName' and method 'onViewClicked'");
    target.mKvRealName = Utils.castView(view, R.id.kvRealName, "field 'mKvRealName'", KeyValueTextView.class);
    viewKvRealName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, views are looked up only to receive clicks, and the activity gets no reference
    // to them.
    view = Utils.findRequiredView(source, R.id.tvAppWhitelist, "method 'onViewClicked'");
    viewTvAppWhitelist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.kvCleanChatRecords, "method 'onViewClicked'");
    viewKvCleanChatRecords = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.kvNoticeManager, "method 'onViewClicked'");
    viewKvNoticeManager = view;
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
    // Reading and clearing this.target before anything else makes a repeated unbind throw instead
    // of touching views that were already released.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields leaves it holding no views after unbind.
    target.mKvChangePwd = null;
    target.mKvPrivacy = null;
    target.tvNotice = null;
    target.settingTopLayout = null;
    target.kvCleanCache = null;
    target.tvLoginOut = null;
    target.tvTitle = null;
    target.allToolbar = null;
    target.mKvRealName = null;

    // Each listener captures the activity, so it is removed before the view reference is dropped.
    // Otherwise a view outliving unbind could still call onViewClicked.
    viewKvChangePwd.setOnClickListener(null);
    viewKvChangePwd = null;
    viewKvPrivacy.setOnClickListener(null);
    viewKvPrivacy = null;
    viewTvNotice.setOnClickListener(null);
    viewTvNotice = null;
    viewKvCleanCache.setOnClickListener(null);
    viewKvCleanCache = null;
    viewTvLogOut.setOnClickListener(null);
    viewTvLogOut = null;
    viewKvRealName.setOnClickListener(null);
    viewKvRealName = null;
    viewTvAppWhitelist.setOnClickListener(null);
    viewTvAppWhitelist = null;
    viewKvCleanChatRecords.setOnClickListener(null);
    viewKvCleanChatRecords = null;
    viewKvNoticeManager.setOnClickListener(null);
    viewKvNoticeManager = null;
  }
}
