/*
 * ButterKnife view binding for RechargeChooseBankcardPop: the constructor looks up the list and
 * confirm views in the popup's content view and routes clicks on confirm, close and cancel to the
 * popup's single onViewClicked handler. References to the clicked views are kept so unbind can
 * detach their listeners, and a binding can be unbound once.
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
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

public class RechargeChooseBankcardPop_ViewBinding implements Unbinder {
  private RechargeChooseBankcardPop target;

  private View tvConfirmView;

  private View ivCloseView;

  private View tvCancelView;

  @UiThread
  public RechargeChooseBankcardPop_ViewBinding(final RechargeChooseBankcardPop target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming this description if the id is absent or the
    // view has another type.
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LQRRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'mTvConfirm'", TextView.class);
    tvConfirmView = view;
    // Debounced listeners ignore rapid repeat clicks, so a quick double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Close and cancel have no field in the popup; only their click is bound, and onViewClicked
    // must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onViewClicked'");
    tvCancelView = view;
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
    RechargeChooseBankcardPop target = this.target;
    // Calling unbind twice throws; target is cleared first so a second call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.mTvConfirm = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
