/*
 * Connects MomentActivity's annotated fields to views found in the inflated layout, and wires the
 * title bar's right area to onViewClicked. The constructor looks up each id in source, checks its
 * type and assigns the view to the activity; unbind reverses this by nulling every field and
 * removing the click listener, and may run only once.
 */
package com.pelbenor.youyou.ui.activity.discover;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelbenor.youyou.R;

public class MomentActivity_ViewBinding implements Unbinder {
    private MomentActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View clickView;

    @UiThread
    public MomentActivity_ViewBinding(MomentActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws an exception naming the field when the id is missing or
        // has another type, so the layout must contain every bound view.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
        target.ivTitleBarRightImg = Utils.findRequiredViewAsType(source, R.id.ivTitleBarRightImg, "field 'ivTitleBarRightImg'", AppCompatImageView.class);
        // Found and cast in two steps because the same view feeds both the field and the click
        // listener.
        View viewR = Utils.findRequiredView(source, R.id.rlTitleBarRight, "field 'rlTitleBarRight' and method 'onViewClicked'");
        target.rlTitleBarRight = Utils.castView(viewR, R.id.rlTitleBarRight, "field 'rlTitleBarRight'", RelativeLayout.class);
        this.clickView = viewR;
        // The debouncing listener ignores repeat taps in quick succession, so rapid taps do not
        // call onViewClicked over and over.
        viewR.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MomentActivity momentActivity = this.target;
        if (momentActivity != null) {
            // target is cleared first, so a second unbind reaches the exception below.
            this.target = null;
            momentActivity.tvTitle = null;
            momentActivity.ivTitleBarRightImg = null;
            momentActivity.rlTitleBarRight = null;
            momentActivity.allToolbar = null;
            momentActivity.recyclerView = null;
            momentActivity.refreshLayout = null;
            this.clickView.setOnClickListener(null);
            this.clickView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
