package com.pelbenor.youyou.ui.activity.comm;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

/**
 * Binds the toolbar field of the chat background page. Clicks on the default option and the album
 * option are routed to onViewClicked through debouncing listeners. Both views are kept so that
 * unbind can detach their listeners. unbind clears all of these and throws if called a second
 * time.
 */
public class ChattingBgActivity_ViewBinding implements Unbinder {
  private ChattingBgActivity target;

  /**
   * This and viewAlbumChoose are held only so unbind can remove the click listeners set below.
   */
  private View viewUserDefaultBg;

  private View viewAlbumChoose;

  @UiThread
  public ChattingBgActivity_ViewBinding(final ChattingBgActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tvUserDefaultBg, "method 'onViewClicked'");
    viewUserDefaultBg = view;
    // ButterKnife's debouncing listener drops taps that arrive in quick succession, so one double
    // tap does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAlbumChoose, "method 'onViewClicked'");
    viewAlbumChoose = view;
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
    ChattingBgActivity target = this.target;
    // A second unbind throws here, because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;

    // Removing the listeners releases the anonymous classes that still reference the activity.
    viewUserDefaultBg.setOnClickListener(null);
    viewUserDefaultBg = null;
    viewAlbumChoose.setOnClickListener(null);
    viewAlbumChoose = null;
  }
}
