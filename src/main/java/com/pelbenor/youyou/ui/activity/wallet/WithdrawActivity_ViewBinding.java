/*
 * Binds the views of a WithdrawActivity layout to the activity's fields and routes clicks on six
 * of them to the activity's single onViewClicked handler. The constructor looks up each view by id
 * in source, casts it and stores it on the target. For each clickable view it also keeps the raw
 * View in a private field, so unbind can later remove its listener. unbind must run at most once,
 * after binding: it clears every bound field on the target, then detaches and drops each stored
 * click listener.
 */
package com.pelbenor.youyou.ui.activity.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

/**
 * Holds the target plus one View per clickable id; these six fields let unbind reach the views
 * after the target's own fields have been cleared.
 */
public class WithdrawActivity_ViewBinding implements Unbinder {
    private WithdrawActivity target;
    private View layoutBankView;
    private View layoutAddView;
    private View tvWithdrawView;
    private View btnCommitView;
    private View tvAgreenmentView;
    private View rlTitleBarRightView;

    /**
     * Each required lookup throws if the id is missing from source or the view has the wrong type,
     * so the layout must contain every id listed here; the description string only feeds that
     * error message.
     */
    @UiThread
    public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
        target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
        target.tvBankNumber = Utils.findRequiredViewAsType(source, R.id.tvBankNumber, "field 'tvBankNumber'", AppCompatTextView.class);
        // view is reused for each clickable id: found once, cast into the target field, cached in
        // its private field, then given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.layoutBank, "field 'layoutBank' and method 'onViewClicked'");
        target.layoutBank = Utils.castView(view, R.id.layoutBank, "field 'layoutBank'", RelativeLayout.class);
        layoutBankView = view;
        // The debouncing wrapper filters rapid repeat clicks before doClick passes the clicked
        // view on, so onViewClicked must tell the six sources apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutAdd, "field 'layoutAdd' and method 'onViewClicked'");
        target.layoutAdd = Utils.castView(view, R.id.layoutAdd, "field 'layoutAdd'", LinearLayout.class);
        layoutAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTimeTemp = Utils.findRequiredViewAsType(source, R.id.tvTimeTemp, "field 'tvTimeTemp'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvMoneyTemp = Utils.findRequiredViewAsType(source, R.id.tvMoneyTemp, "field 'tvMoneyTemp'", TextView.class);
        // The id here is tvWithdraw but the target field is tvValue; the field and the cached
        // tvWithdrawView refer to the same view.
        view = Utils.findRequiredView(source, R.id.tvWithdraw, "field 'tvValue' and method 'onViewClicked'");
        target.tvValue = Utils.castView(view, R.id.tvWithdraw, "field 'tvValue'", TextView.class);
        tvWithdrawView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
        target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tvAllMoney, "field 'tvAllMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'onViewClicked'");
        target.btnCommit = Utils.castView(view, R.id.btnCommit, "field 'btnCommit'", AppCompatButton.class);
        btnCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAgreenment, "field 'tvAgreenment' and method 'onViewClicked'");
        target.tvAgreenment = Utils.castView(view, R.id.tvAgreenment, "field 'tvAgreenment'", TextView.class);
        tvAgreenmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitleBarRightText = Utils.findRequiredViewAsType(source, R.id.tvTitleBarRightText, "field 'tvTitleBarRightText'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.rlTitleBarRight, "field 'rlTitleBarRight' and method 'onViewClicked'");
        target.rlTitleBarRight = Utils.castView(view, R.id.rlTitleBarRight, "field 'rlTitleBarRight'", RelativeLayout.class);
        rlTitleBarRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // allTitleView and line are bound as plain View with no cast, so a view of any type with
        // those ids is accepted.
        target.allTitleView = Utils.findRequiredView(source, R.id.all_title_view, "field 'allTitleView'");
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.ivTitleBarRightImg = Utils.findRequiredViewAsType(source, R.id.ivTitleBarRightImg, "field 'ivTitleBarRightImg'", AppCompatImageView.class);
    }

    /**
     * Clears this.target first, so a second call sees null and throws instead of running twice;
     * afterward the activity's view fields are all null and must not be used.
     */
    @Override
    @CallSuper
    public void unbind() {
        WithdrawActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.allToolbar = null;
        target.tvBankNumber = null;
        target.layoutBank = null;
        target.layoutAdd = null;
        target.tvTimeTemp = null;
        target.tvTime = null;
        target.tvMoneyTemp = null;
        target.tvValue = null;
        target.etMoney = null;
        target.tvAllMoney = null;
        target.btnCommit = null;
        target.tvAgreenment = null;
        target.tvTitleBarRightText = null;
        target.rlTitleBarRight = null;
        target.allTitleView = null;
        target.line = null;
        target.ivTitleBarRightImg = null;

        // Listeners are removed through the cached views because the target's own fields were
        // nulled above; each cache is then dropped so the binding holds no view.
        layoutBankView.setOnClickListener(null);
        layoutBankView = null;
        layoutAddView.setOnClickListener(null);
        layoutAddView = null;
        tvWithdrawView.setOnClickListener(null);
        tvWithdrawView = null;
        btnCommitView.setOnClickListener(null);
        btnCommitView = null;
        tvAgreenmentView.setOnClickListener(null);
        tvAgreenmentView = null;
        rlTitleBarRightView.setOnClickListener(null);
        rlTitleBarRightView = null;
    }
}
