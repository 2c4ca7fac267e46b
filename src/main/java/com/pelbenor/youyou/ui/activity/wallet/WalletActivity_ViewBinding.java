/*
 * Finds each WalletActivity view in the inflated layout, stores it in the activity's fields, and
 * sends clicks on seven of them to onViewClicked. The constructor binds everything, and unbind
 * reverses it once: it clears the activity's fields and detaches the listeners. A second unbind
 * fails.
 */
package com.pelbenor.youyou.ui.activity.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

/**
 * Holds the activity and its clickable views from construction until unbind, which is the only
 * place they are released.
 */
public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as used up and makes a second unbind throw.
   */
  private WalletActivity target;

  /**
   * Each clickable view is kept here, apart from the activity's field, so unbind can detach its
   * listener after the field is cleared.
   */
  private View rlTitleBarRightView;
  private View btnRechargeView;
  private View btnWithdrawView;
  private View tvRedEnvelopeView;
  private View tvSafeSettingView;
  private View tvBankCardView;
  private View tvHelperCenterView;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is not in the layout or the view has another type;
    // the quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.ivTitleBarRightImg = Utils.findRequiredViewAsType(source, R.id.ivTitleBarRightImg, "field 'ivTitleBarRightImg'", AppCompatImageView.class);
    // The view is looked up once and then cast, because the same object is needed both for the
    // field and for attaching the click listener.
    view = Utils.findRequiredView(source, R.id.rlTitleBarRight, "field 'rlTitleBarRight' and method 'onViewClicked'");
    target.rlTitleBarRight = Utils.castView(view, R.id.rlTitleBarRight, "field 'rlTitleBarRight'", RelativeLayout.class);
    rlTitleBarRightView = view;
    // The debouncing listener ignores extra clicks until its re-enable runs on the main thread, so
    // a double tap opens a screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards to the same onViewClicked, which chooses the action by the
        // view's id.
        target.onViewClicked(v);
      }
    });
    // Toolbar and amount views are only stored, with no listener.
    target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
    target.tvAmountHint = Utils.findRequiredViewAsType(source, R.id.tvAmountHint, "field 'tvAmountHint'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnRecharge, "field 'btnRecharge' and method 'onViewClicked'");
    target.btnRecharge = Utils.castView(view, R.id.btnRecharge, "field 'btnRecharge'", Button.class);
    btnRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWithdraw, "field 'btnWithdraw' and method 'onViewClicked'");
    target.btnWithdraw = Utils.castView(view, R.id.btnWithdraw, "field 'btnWithdraw'", Button.class);
    btnWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRedEnvelope, "field 'tvRedEnvelope' and method 'onViewClicked'");
    target.tvRedEnvelope = Utils.castView(view, R.id.tvRedEnvelope, "field 'tvRedEnvelope'", TextView.class);
    tvRedEnvelopeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSafeSetting, "field 'tvSafeSetting' and method 'onViewClicked'");
    target.tvSafeSetting = Utils.castView(view, R.id.tvSafeSetting, "field 'tvSafeSetting'", TextView.class);
    tvSafeSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBankCard, "field 'tvBankCard' and method 'onViewClicked'");
    target.tvBankCard = Utils.castView(view, R.id.tvBankCard, "field 'tvBankCard'", TextView.class);
    tvBankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvHelperCenter, "field 'tvHelperCenter' and method 'onViewClicked'");
    target.tvHelperCenter = Utils.castView(view, R.id.tvHelperCenter, "field 'tvHelperCenter'", TextView.class);
    tvHelperCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // layoutTop is stored but gets no listener.
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layoutTop, "field 'layoutTop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // Reading target first and throwing when it is null stops a second unbind from touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference before the rest of the cleanup, so the binding is marked used even if a
    // later step throws.
    this.target = null;

    // Nulling the activity's fields lets late callbacks, such as the wallet response, see the
    // views as gone.
    target.tvTitle = null;
    target.ivTitleBarRightImg = null;
    target.rlTitleBarRight = null;
    target.allToolbar = null;
    target.tvAmountHint = null;
    target.tvAmount = null;
    target.btnRecharge = null;
    target.btnWithdraw = null;
    target.tvRedEnvelope = null;
    target.tvSafeSetting = null;
    target.tvBankCard = null;
    target.tvHelperCenter = null;
    target.layoutTop = null;

    // The anonymous listeners hold the activity, so they are removed from each view before the
    // view references are dropped.
    rlTitleBarRightView.setOnClickListener(null);
    rlTitleBarRightView = null;
    btnRechargeView.setOnClickListener(null);
    btnRechargeView = null;
    btnWithdrawView.setOnClickListener(null);
    btnWithdrawView = null;
    tvRedEnvelopeView.setOnClickListener(null);
    tvRedEnvelopeView = null;
    tvSafeSettingView.setOnClickListener(null);
    tvSafeSettingView = null;
    tvBankCardView.setOnClickListener(null);
    tvBankCardView = null;
    tvHelperCenterView.setOnClickListener(null);
    tvHelperCenterView = null;
  }
}
