/*
 * Binds the name verification activity. The constructor finds the title, toolbar, three
 * ClearEditText inputs, commit button and keyboard view in the root view and stores them on the
 * activity. Debounced commit clicks go to the activity's onViewClicked. unbind nulls all seven
 * fields, detaches the commit listener and throws if the bindings were already cleared.
 */
package com.pelbenor.youyou.ui.activity.wallet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.ui.widget.keybord.KeyboardView;

/**
 * describe: 实名认证页面 真实姓名 、身份证号
 */
public class VerifyNameActivity_ViewBinding implements Unbinder {
    private VerifyNameActivity target;

    /**
     * Only the commit button gets a listener, so it is the only view kept here for unbind.
     */
    private View viewBtnCommit;

    @UiThread
    public VerifyNameActivity_ViewBinding(final VerifyNameActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
        target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", ClearEditText.class);
        target.etNumber = Utils.findRequiredViewAsType(source, R.id.etNumber, "field 'etNumber'", ClearEditText.class);
        // The layout id is etPhoneNumber while the field is mEtPhoneNumber. The message string
        // names the field, so a missing or wrong-typed view can be traced to it.
        target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'mEtPhoneNumber'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'onViewClicked'");
        target.btnCommit = Utils.castView(view, R.id.btnCommit, "field 'btnCommit'", AppCompatButton.class);
        viewBtnCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        // Also a required lookup, so the layout must contain the keyboard id or binding throws.
        target.mKeyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard, "field 'mKeyboardView'", KeyboardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VerifyNameActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the fields, so a second unbind fails at the check above.
        this.target = null;

        target.tvTitle = null;
        target.allToolbar = null;
        target.etName = null;
        target.etNumber = null;
        target.mEtPhoneNumber = null;
        target.btnCommit = null;
        target.mKeyboardView = null;

        // Detaching the listener ends the button's reference to the activity held by the anonymous
        // listener.
        viewBtnCommit.setOnClickListener(null);
        viewBtnCommit = null;
    }
}
