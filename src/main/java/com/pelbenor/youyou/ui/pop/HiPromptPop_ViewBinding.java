/*
 * Binds HiPromptPop's title, message, cancel and confirm text views from source by id, and clears
 * them again on unbind. No click listeners are attached here, because the popup sets its own.
 * unbind may run once; a second call throws.
 */
package com.pelbenor.youyou.ui.pop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class HiPromptPop_ViewBinding implements Unbinder {
    private HiPromptPop target;

    @UiThread
    public HiPromptPop_ViewBinding(HiPromptPop target, View source) {
        this.target = target;

        // Each lookup throws if the layout lacks the id or the view is not a TextView, so a
        // mismatched layout fails when binding.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'mTvMessage'", TextView.class);
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'mTvCancel'", TextView.class);
        target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'mTvConfirm'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HiPromptPop target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind call hit the exception above.
        this.target = null;

        target.mTvTitle = null;
        target.mTvMessage = null;
        target.mTvCancel = null;
        target.mTvConfirm = null;
    }
}
