/*
 * Connects FunctionSwitchActivity to its layout. The constructor finds the toolbar, four toggle
 * buttons and the clear-data text by ID and writes them into the activity's fields, and unbind
 * sets those fields back to null.
 */
package com.pelbenor.youyou.ui.activity.group.assistant;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.togglebutton.ToggleButton;

public class FunctionSwitchActivity_ViewBinding implements Unbinder {
    private FunctionSwitchActivity target;

    @UiThread
    public FunctionSwitchActivity_ViewBinding(FunctionSwitchActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field when the ID is missing or the view is
        // not of the requested type, so a mismatched layout shows up at bind time.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTbWelcome = Utils.findRequiredViewAsType(source, R.id.tbWelcome, "field 'mTbWelcome'", ToggleButton.class);
        target.mTbInvitation = Utils.findRequiredViewAsType(source, R.id.tbInvitation, "field 'mTbInvitation'", ToggleButton.class);
        target.mTbSignIn = Utils.findRequiredViewAsType(source, R.id.tbSignIn, "field 'mTbSignIn'", ToggleButton.class);
        target.mTbLuckDraw = Utils.findRequiredViewAsType(source, R.id.tbLuckDraw, "field 'mTbLuckDraw'", ToggleButton.class);
        target.mTvDataClear = Utils.findRequiredViewAsType(source, R.id.tvDataClear, "field 'mTvDataClear'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FunctionSwitchActivity target = this.target;
        // Unbinding twice throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTbWelcome = null;
        target.mTbInvitation = null;
        target.mTbSignIn = null;
        target.mTbLuckDraw = null;
        target.mTvDataClear = null;
    }
}
