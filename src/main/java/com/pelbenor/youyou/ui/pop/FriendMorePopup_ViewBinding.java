/*
 * Wires the friend menu. The blacklist entry is both stored into a field and given a click
 * handler, while delete, complain and cancel only get handlers. All four forward to the popup's
 * single onViewClicked. The views are kept here so unbind can remove the listeners, which would
 * otherwise keep calling into a popup whose fields were cleared.
 */
package com.pelbenor.youyou.ui.pop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class FriendMorePopup_ViewBinding implements Unbinder {
  private FriendMorePopup target;

  /**
   * Held only so unbind can detach their click listeners.
   */
  private View joinBlackListView;
  private View deleteView;
  private View complainView;
  private View cancelView;

  @UiThread
  public FriendMorePopup_ViewBinding(FriendMorePopup target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvJoinBlackList, "field 'mTvJoinBlackList' and method 'onViewClicked'");
    // castView checks the type of the view already found, so one lookup serves both the field and
    // the click handler.
    target.mTvJoinBlackList = Utils.castView(view, R.id.tvJoinBlackList, "field 'mTvJoinBlackList'", TextView.class);
    joinBlackListView = view;
    // The debouncing wrapper keeps a rapid double tap from firing onViewClicked twice before the
    // popup closes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDelete, "method 'onViewClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvComplaint, "method 'onViewClicked'");
    complainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Cancel has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendMorePopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvJoinBlackList = null;

    // Detaching the listeners before nulling the references stops later taps from reaching a popup
    // that is no longer bound.
    joinBlackListView.setOnClickListener(null);
    joinBlackListView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    complainView.setOnClickListener(null);
    complainView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
