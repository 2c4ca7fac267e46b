/*
 * Binds the toolbar and the two key-value rows of RealNameInfoActivity by id and clears them in
 * unbind; this screen has no click handlers.
 */
package com.pelbenor.youyou.ui.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.KeyValueTextView;

public class RealNameInfoActivity_ViewBinding implements Unbinder {
    private RealNameInfoActivity target;

    @UiThread
    public RealNameInfoActivity_ViewBinding(RealNameInfoActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the layout or has the wrong type, so a
        // mismatch fails when the screen binds.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mKvRealName = Utils.findRequiredViewAsType(source, R.id.kvRealName, "field 'mKvRealName'", KeyValueTextView.class);
        target.mKvIdCardNumber = Utils.findRequiredViewAsType(source, R.id.kvIdCardNumber, "field 'mKvIdCardNumber'", KeyValueTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RealNameInfoActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mKvRealName = null;
        target.mKvIdCardNumber = null;
    }
}
