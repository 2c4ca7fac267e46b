/*
 * Binds LocationNavigationPop's three map-option views by id, and routes clicks on them and on the
 * cancel view to the popup's onViewClicked. The popup tells the four apart by view id. The clicked
 * views are kept so unbind can detach the listeners, and unbind may run only once.
 */
package com.pelbenor.youyou.ui.pop;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.pelbenor.youyou.R;

public class LocationNavigationPop_ViewBinding implements Unbinder {
  private LocationNavigationPop target;

  /**
   * Stored only so unbind can remove this view's click listener; bdView, gdView and cancelView
   * serve the same purpose.
   */
  private View txView;
  private View bdView;
  private View gdView;
  private View cancelView;

  @UiThread
  public LocationNavigationPop_ViewBinding(final LocationNavigationPop target, View source) {
    this.target = target;

    View view;
    // Found once as a plain View and then cast, so the same instance is both the field and the
    // click source.
    view = Utils.findRequiredView(source, R.id.tvTx, "field 'mTvTx' and method 'onViewClicked'");
    target.mTvTx = Utils.castView(view, R.id.tvTx, "field 'mTvTx'", RoundTextView.class);
    txView = view;
    // Debounced, so rapid repeat taps do not launch a map app twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBd, "field 'mTvBd' and method 'onViewClicked'");
    target.mTvBd = Utils.castView(view, R.id.tvBd, "field 'mTvBd'", RoundTextView.class);
    bdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGd, "field 'mTvGd' and method 'onViewClicked'");
    target.mTvGd = Utils.castView(view, R.id.tvGd, "field 'mTvGd'", RoundTextView.class);
    gdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cancel has no field in the popup; it is bound only to forward its click.
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationNavigationPop target = this.target;
    // Throws on a second unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTx = null;
    target.mTvBd = null;
    target.mTvGd = null;

    // Detaching the listeners drops their references to the popup.
    txView.setOnClickListener(null);
    txView = null;
    bdView.setOnClickListener(null);
    bdView = null;
    gdView.setOnClickListener(null);
    gdView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
