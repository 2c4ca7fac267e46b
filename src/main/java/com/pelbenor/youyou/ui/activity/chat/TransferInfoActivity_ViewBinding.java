/*
 * Binds the TransferInfoActivity layout's views to the activity's fields and wires the accept
 * button and the status link to the activity's shared onViewClicked handler; unbind clears the
 * fields and detaches both listeners.
 */
package com.pelbenor.youyou.ui.activity.chat;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class TransferInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value means the bindings are already released.
   */
  private TransferInfoActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View btnCommitView;

  private View tvStatusLinkView;

  @UiThread
  public TransferInfoActivity_ViewBinding(final TransferInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", AppCompatImageView.class);
    target.tvTransferTitle = Utils.findRequiredViewAsType(source, R.id.tvTransferTitle, "field 'tvTransferTitle'", AppCompatTextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", AppCompatTextView.class);
    // findRequiredView throws when the id is missing from the layout, so layout mismatches surface
    // at bind time.
    view = Utils.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btnCommit, "field 'btnCommit'", AppCompatButton.class);
    btnCommitView = view;
    // The clicked view is passed through so onViewClicked can switch on its id; the debouncing
    // listener ignores repeat clicks arriving in quick succession, which keeps a double tap from
    // sending two accept requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tvStatusLink, "field 'tvStatusLink' and method 'onViewClicked'");
    target.tvStatusLink = Utils.castView(view, R.id.tvStatusLink, "field 'tvStatusLink'", AppCompatTextView.class);
    tvStatusLinkView = view;
    // Same handler as the button; the transfer's status decides what a tap on the link does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layoutStatus, "field 'layoutStatus'", LinearLayout.class);
    target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tvBeginTime, "field 'tvBeginTime'", AppCompatTextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferInfoActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.allToolbar = null;
    target.ivStatus = null;
    target.tvTransferTitle = null;
    target.tvMoney = null;
    target.btnCommit = null;
    target.tvStatus = null;
    target.tvStatusLink = null;
    target.layoutStatus = null;
    target.tvBeginTime = null;
    target.tvEndTime = null;

    // Removing the listeners stops taps after unbind from reaching an activity whose fields are
    // now null.
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    tvStatusLinkView.setOnClickListener(null);
    tvStatusLinkView = null;
  }
}
