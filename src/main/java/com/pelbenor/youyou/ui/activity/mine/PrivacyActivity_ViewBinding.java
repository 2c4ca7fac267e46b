/*
 * Binds PrivacyActivity's toolbar field and puts debouncing click listeners on the two setting
 * rows. Each listener passes the clicked view to onViewClicked, whose id check picks the
 * destination. The two row views are kept in fields only so unbind can remove their listeners.
 * unbind clears the target first, so calling it twice throws.
 */
package com.pelbenor.youyou.ui.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
    private PrivacyActivity target;

    private View viewBlackList;

    private View viewAddMeWay;

    @UiThread
    public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
        this.target = target;

        View view;
        target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
        // The rows have no field on the activity, only a method binding, so each view is looked up
        // without a cast.
        view = Utils.findRequiredView(source, R.id.tvBlackList, "method 'onViewClicked'");
        viewBlackList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAddMeWay, "method 'onViewClicked'");
        viewAddMeWay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.allToolbar = null;

        // Removing the listeners drops the references from the row views back to the activity's
        // handler.
        viewBlackList.setOnClickListener(null);
        viewBlackList = null;
        viewAddMeWay.setOnClickListener(null);
        viewAddMeWay = null;
    }
}
