/*
 * Wires AnnouncementDetailsActivity's annotated fields to views found by id in the source view and
 * routes clicks on the edit and delete buttons to its onViewClicked. Each lookup throws an
 * exception naming the field if the id is missing or the view has another type. unbind reverses
 * all of this: it clears the fields and detaches both click listeners.
 */
package com.pelbenor.youyou.ui.activity.group.announcement;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.pelbenor.youyou.R;

public class AnnouncementDetailsActivity_ViewBinding implements Unbinder {
    private AnnouncementDetailsActivity target;

    /**
     * The two button views are kept here so unbind can still remove their listeners after it has
     * nulled the target's fields.
     */
    private View viewBtnEdit;
    private View viewBtnDelete;

    @UiThread
    public AnnouncementDetailsActivity_ViewBinding(final AnnouncementDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
        target.ivTitleBarRightImg = Utils.findRequiredViewAsType(source, R.id.ivTitleBarRightImg, "field 'ivTitleBarRightImg'", AppCompatImageView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
        target.mTvLockAccount = Utils.findRequiredViewAsType(source, R.id.tvLockAccount, "field 'mTvLockAccount'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
        // The edit button is looked up once as a plain View so the same reference can both be cast
        // for the field and receive the click listener.
        view = Utils.findRequiredView(source, R.id.btnEdit, "field 'mBtnEdit' and method 'onViewClicked'");
        target.mBtnEdit = Utils.castView(view, R.id.btnEdit, "field 'mBtnEdit'", Button.class);
        viewBtnEdit = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDelete, "field 'mBtnDelete' and method 'onViewClicked'");
        target.mBtnDelete = Utils.castView(view, R.id.btnDelete, "field 'mBtnDelete'", RoundTextView.class);
        viewBtnDelete = view;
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
        AnnouncementDetailsActivity target = this.target;
        // A second call to unbind throws, because target is set to null during the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.tvTitle = null;
        target.ivTitleBarRightImg = null;
        target.mTvTime = null;
        target.mTvLockAccount = null;
        target.mTvContent = null;
        target.mBtnEdit = null;
        target.mBtnDelete = null;

        viewBtnEdit.setOnClickListener(null);
        viewBtnEdit = null;
        viewBtnDelete.setOnClickListener(null);
        viewBtnDelete = null;
    }
}
