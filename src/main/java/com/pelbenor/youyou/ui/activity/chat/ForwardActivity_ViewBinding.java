/*
 * Wires the views of ForwardActivity's layout into its fields and connects the tvNewTalk click to
 * onViewClicked; unbind undoes all of this. The constructor looks up each view in source and fails
 * when a required id is missing or has the wrong type. unbind may run only once.
 */
package com.pelbenor.youyou.ui.activity.chat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class ForwardActivity_ViewBinding implements Unbinder {
    private ForwardActivity target;

    /**
     * Kept so that unbind can detach the click listener from this view after the target's fields
     * are cleared.
     */
    private View viewTvNewTalk;

    @UiThread
    public ForwardActivity_ViewBinding(final ForwardActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
        target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
        // The description names both the field and the method; it is used in the error raised when
        // the view is missing.
        view = Utils.findRequiredView(source, R.id.tvNewTalk, "field 'tvNewTalk' and method 'onViewClicked'");
        target.tvNewTalk = Utils.castView(view, R.id.tvNewTalk, "field 'tvNewTalk'", TextView.class);
        viewTvNewTalk = view;
        // The debouncing listener ignores clicks that follow in quick succession and forwards only
        // one to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ForwardActivity target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.allToolbar = null;
        target.tvNewTalk = null;
        target.recyclerView = null;

        viewTvNewTalk.setOnClickListener(null);
        viewTvNewTalk = null;
    }
}
