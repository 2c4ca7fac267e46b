/*
 * Binds the verify dialog's views. The constructor fetches the content text, both buttons and the
 * bottom layout from the root view onto the dialog fragment. It wires both buttons to the same
 * onViewClicked(View), which tells them apart by id. unbind clears these fields and both
 * listeners, and throws if called a second time.
 */
package com.pelbenor.youyou.ui.activity.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class VerifyDialog_ViewBinding implements Unbinder {
    private VerifyDialog target;

    /**
     * One reference per clickable view, kept only so unbind can remove their listeners.
     */
    private View viewBtnCancel;
    private View viewBtnConfirm;

    @UiThread
    public VerifyDialog_ViewBinding(final VerifyDialog target, View source) {
        this.target = target;

        View view;
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
        viewBtnCancel = view;
        // The clicked view itself is passed on, because the fragment's handler switches on its id
        // to pick cancel or confirm.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
        viewBtnConfirm = view;
        // Same debouncing wrapper as for cancel, so rapid repeat taps after an accepted one are
        // ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // A required lookup like the others, so the layout must contain layoutBottom or binding
        // throws.
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layoutBottom, "field 'layoutBottom'", LinearLayoutCompat.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VerifyDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first, so any later unbind call fails at the check above.
        this.target = null;

        target.tvContent = null;
        target.btnCancel = null;
        target.btnConfirm = null;
        target.layoutBottom = null;

        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
        viewBtnConfirm.setOnClickListener(null);
        viewBtnConfirm = null;
    }
}
