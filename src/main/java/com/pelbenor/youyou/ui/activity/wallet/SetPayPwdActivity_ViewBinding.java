/*
 * Connects the wallet password activity to its layout. The constructor looks up the title,
 * toolbar, two password fields and the commit button in the given root view and stores them on the
 * activity. Commit clicks are routed to the activity's onViewClicked. unbind reverses this and may
 * run only once per binding; a second call throws.
 */
package com.pelbenor.youyou.ui.activity.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

/**
 * describe: 设置钱包密码页面
 */
public class SetPayPwdActivity_ViewBinding implements Unbinder {
    private SetPayPwdActivity target;

    /**
     * Kept only so unbind can detach the click listener; the button field on the activity is
     * nulled separately.
     */
    private View viewBtnCommit;

    @UiThread
    public SetPayPwdActivity_ViewBinding(final SetPayPwdActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
        target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
        target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.etConfirmPwd, "field 'etConfirmPwd'", EditText.class);
        // Looked up as a plain View first, so the same reference can be cast into btnCommit, kept
        // in viewBtnCommit and given the listener.
        view = Utils.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'onViewClicked'");
        target.btnCommit = Utils.castView(view, R.id.btnCommit, "field 'btnCommit'", Button.class);
        viewBtnCommit = view;
        // The debouncing listener ignores clicks that arrive right after an accepted one, so a
        // rapid double tap does not call onViewClicked twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetPayPwdActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeated call hits the exception above instead of
        // touching a released activity.
        this.target = null;

        target.tvTitle = null;
        target.allToolbar = null;
        target.etPassword = null;
        target.etConfirmPwd = null;
        target.btnCommit = null;

        // Removing the listener drops the button's reference to the activity held through the
        // anonymous listener.
        viewBtnCommit.setOnClickListener(null);
        viewBtnCommit = null;
    }
}
