/*
 * Fills the title, message, cancel and ok view fields of a PromptPopup from its inflated layout
 * and nulls them on unbind. Each lookup is required and checked against the expected class, so a
 * missing id or a view of another type fails in the constructor. PromptPopup's constructor already
 * uses mBtnCancel, so this binding has to run before that code.
 */
package com.pelbenor.youyou.ui.pop;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class PromptPopup_ViewBinding implements Unbinder {
    private PromptPopup target;

    @UiThread
    public PromptPopup_ViewBinding(PromptPopup target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'mTvMessage'", TextView.class);
        target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
        target.mBtnOk = Utils.findRequiredViewAsType(source, R.id.btnOk, "field 'mBtnOk'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the fields clearable after this.target is set to null; calling
        // unbind a second time throws.
        PromptPopup target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mTvTitle = null;
        target.mTvMessage = null;
        target.mBtnCancel = null;
        target.mBtnOk = null;
    }
}
