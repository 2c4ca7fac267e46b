/*
 * Binds the TransferActivity layout's views to the activity's fields and routes clicks on the
 * transfer button to onViewClicked; unbind reverses both steps.
 */
package com.pelbenor.youyou.ui.activity.chat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundTextView;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.ClearEditText;

public class TransferActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private TransferActivity target;

  /**
   * Kept separately so unbind can detach the click listener after the activity's field has been
   * nulled.
   */
  private View btnTransferView;

  @UiThread
  public TransferActivity_ViewBinding(final TransferActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", AppCompatTextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", ClearEditText.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", AppCompatEditText.class);
    // findRequiredView throws when the id is missing from the layout, so a renamed or removed view
    // fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.btnTransfer, "field 'btnTransfer' and method 'onViewClicked'");
    target.btnTransfer = Utils.castView(view, R.id.btnTransfer, "field 'btnTransfer'", RoundTextView.class);
    btnTransferView = view;
    // DebouncingOnClickListener ignores repeat clicks arriving in quick succession, so a double
    // tap does not run the amount checks and open the payment popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferActivity target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.allToolbar = null;
    target.ivAvatar = null;
    target.tvNickName = null;
    target.etMoney = null;
    target.etMessage = null;
    target.btnTransfer = null;

    btnTransferView.setOnClickListener(null);
    btnTransferView = null;
  }
}
