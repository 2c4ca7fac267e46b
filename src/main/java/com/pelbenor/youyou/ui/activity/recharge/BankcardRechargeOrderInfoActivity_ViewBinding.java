/*
 * Binds the recharge confirmation screen's views into BankcardRechargeOrderInfoActivity fields and
 * routes clicks on the send-code text and the OK button to its onViewClicked. The constructor
 * looks up each view in the given source, failing if one is missing or of the wrong type. It keeps
 * the two clickable views so unbind can detach their listeners. unbind clears every bound field
 * and listener; a second call throws.
 */
package com.pelbenor.youyou.ui.activity.recharge;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.ClearEditText;

public class BankcardRechargeOrderInfoActivity_ViewBinding implements Unbinder{
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private BankcardRechargeOrderInfoActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View sendCodeView;

  /**
   * Kept only so unbind can remove the OK button's click listener.
   */
  private View okButtonView;

  @UiThread
  public BankcardRechargeOrderInfoActivity_ViewBinding(final BankcardRechargeOrderInfoActivity target,
      View source){
    this.target = target;

    View view;
    // Each lookup names its field in the message, so a missing or mistyped view reports which
    // field failed.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvRealName = Utils.findRequiredViewAsType(source, R.id.tvRealName, "field 'mTvRealName'", TextView.class);
    target.mTvIDCard = Utils.findRequiredViewAsType(source, R.id.tvIDCard, "field 'mTvIDCard'", TextView.class);
    target.mTvBankCard = Utils.findRequiredViewAsType(source, R.id.tvBankCard, "field 'mTvBankCard'", TextView.class);
    target.mTvBankCardNumber = Utils.findRequiredViewAsType(source, R.id.tvBankCardNumber, "field 'mTvBankCardNumber'", TextView.class);
    target.mTvRechargeMoney = Utils.findRequiredViewAsType(source, R.id.tvRechargeMoney, "field 'mTvRechargeMoney'", TextView.class);
    target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'mTvPhoneNumber'", TextView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'mEtCode'", ClearEditText.class);
    // The view is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.tvSendCode, "field 'mTvSendCode' and method 'onViewClicked'");
    target.mTvSendCode = Utils.castView(view, R.id.tvSendCode, "field 'mTvSendCode'", TextView.class);
    sendCodeView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap does not send
    // two code requests.
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v){
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'mBtnOk' and method 'onViewClicked'");
    target.mBtnOk = Utils.castView(view, R.id.btnOk, "field 'mBtnOk'", Button.class);
    okButtonView = view;
    // Same debouncing for OK, so one tap submits the recharge once.
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v){
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind(){
    BankcardRechargeOrderInfoActivity target = this.target;
    // A second unbind finds target already null and throws.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvRealName = null;
    target.mTvIDCard = null;
    target.mTvBankCard = null;
    target.mTvBankCardNumber = null;
    target.mTvRechargeMoney = null;
    target.mTvPhoneNumber = null;
    target.mEtCode = null;
    target.mTvSendCode = null;
    target.mBtnOk = null;

    // Listeners are removed so these views stop referring to the activity after unbinding.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
