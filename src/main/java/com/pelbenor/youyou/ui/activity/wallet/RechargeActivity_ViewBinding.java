/*
 * Connects the views of RechargeActivity's layout to its fields, sends their events to its
 * methods, and undoes all of this in unbind. The constructor looks up each required view by id and
 * casts it. It attaches a text watcher to etAmount that forwards only afterTextChanged to
 * onAmountChange. It gives btnNext and tvAgreement debounced click listeners that both call
 * onViewClicked. The views that carry listeners are kept in fields, so that after clearing the
 * target's fields unbind can detach exactly those listeners.
 */
package com.pelbenor.youyou.ui.activity.wallet;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null and uses that to detect a second call.
   */
  private RechargeActivity target;

  private View viewEtAmount;

  /**
   * Kept so that unbind can remove this same watcher instance.
   */
  private TextWatcher etAmountTextWatcher;

  private View viewBtnNext;

  private View viewTvAgreement;

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has a different
    // type. The quoted string names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.etAmount, "field 'etAmount' and method 'onAmountChange'");
    target.etAmount = Utils.castView(view, R.id.etAmount, "field 'etAmount'", ClearEditText.class);
    viewEtAmount = view;
    etAmountTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onAmountChange(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etAmountTextWatcher);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAgreement, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = Utils.castView(view, R.id.tvAgreement, "field 'tvAgreement'", TextView.class);
    viewTvAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LQRRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.allToolbar = null;
    target.etAmount = null;
    target.btnNext = null;
    target.tvAgreement = null;
    target.mRvList = null;

    ((TextView) viewEtAmount).removeTextChangedListener(etAmountTextWatcher);
    etAmountTextWatcher = null;
    viewEtAmount = null;
    // Removing the click listeners stops later clicks from calling onViewClicked on a target that
    // has been cleared.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewTvAgreement.setOnClickListener(null);
    viewTvAgreement = null;
  }
}
