/*
 * Binds six views of the withdrawal progress layout to WithdrawalProgressActivity's fields by id
 * and clears them again on unbind. No click listeners are attached here; the activity sets its own
 * OK handler.
 */
package com.pelbenor.youyou.ui.activity.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.KeyValueTextView;

public class WithdrawalProgressActivity_ViewBinding implements Unbinder {
    private WithdrawalProgressActivity target;

    /**
     * Every lookup is required, so a layout lacking any of these ids, or holding one with another
     * view type, makes the constructor throw.
     */
    @UiThread
    public WithdrawalProgressActivity_ViewBinding(WithdrawalProgressActivity target, View source) {
        this.target = target;

        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
        target.kvMoney = Utils.findRequiredViewAsType(source, R.id.kvMoney, "field 'kvMoney'", KeyValueTextView.class);
        target.kvBankcard = Utils.findRequiredViewAsType(source, R.id.kvBankcard, "field 'kvBankcard'", KeyValueTextView.class);
        target.kvFree = Utils.findRequiredViewAsType(source, R.id.kvFree, "field 'kvFree'", KeyValueTextView.class);
        target.btnOk = Utils.findRequiredViewAsType(source, R.id.btnOk, "field 'btnOk'", Button.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
    }

    /**
     * Nulls this.target before the fields, so a repeated call throws instead of clearing twice;
     * the activity's view fields are all null afterward.
     */
    @Override
    @CallSuper
    public void unbind() {
        WithdrawalProgressActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTime = null;
        target.kvMoney = null;
        target.kvBankcard = null;
        target.kvFree = null;
        target.btnOk = null;
        target.mToolbar = null;
    }
}
