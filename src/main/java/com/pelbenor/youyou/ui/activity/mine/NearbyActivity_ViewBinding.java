/*
 * Connects NearbyActivity's bound view fields to the views of its inflated layout and routes the
 * start button's clicks to onViewClicked. unbind undoes all of this. The constructor looks up each
 * required id and casts it to the field's type. It also keeps the button in its own field so
 * unbind can detach its listener. unbind clears the target reference first, so a second call
 * throws. After unbind, every bound view field on the activity is null, and the activity's network
 * callbacks check for that.
 */
package com.pelbenor.youyou.ui.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class NearbyActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses its null state to detect a repeated
     * call.
     */
    private NearbyActivity target;

    private View viewBtnStart;

    @UiThread
    public NearbyActivity_ViewBinding(final NearbyActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
        target.nearbyLayout = Utils.findRequiredViewAsType(source, R.id.nearbyLayout, "field 'nearbyLayout'", ConstraintLayout.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", AppCompatTextView.class);
        // The description names both the field and the method, so the error for a missing view
        // points at both.
        view = Utils.findRequiredView(source, R.id.BtnStart, "field 'BtnStart' and method 'onViewClicked'");
        target.BtnStart = Utils.castView(view, R.id.BtnStart, "field 'BtnStart'", AppCompatButton.class);
        viewBtnStart = view;
        // The debouncing listener ignores clicks that follow too closely on the previous one, so a
        // quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.nearbyHintLayout = Utils.findRequiredViewAsType(source, R.id.nearby_hint_layout, "field 'nearbyHintLayout'", ConstraintLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
        target.ivTitleBarRightImg = Utils.findRequiredViewAsType(source, R.id.ivTitleBarRightImg, "field 'ivTitleBarRightImg'", AppCompatImageView.class);
        target.rlTitleBarRight = Utils.findRequiredViewAsType(source, R.id.rlTitleBarRight, "field 'rlTitleBarRight'", RelativeLayout.class);
        target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NearbyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvEmpty = null;
        target.nearbyLayout = null;
        target.tvHint = null;
        target.BtnStart = null;
        target.nearbyHintLayout = null;
        target.tvTitle = null;
        target.ivTitleBarRightImg = null;
        target.rlTitleBarRight = null;
        target.allToolbar = null;

        // The button is held here because the activity's field for it was already set to null
        // above.
        viewBtnStart.setOnClickListener(null);
        viewBtnStart = null;
    }
}
