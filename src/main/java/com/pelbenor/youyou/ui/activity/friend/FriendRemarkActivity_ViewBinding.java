/*
 * Binds the four views of FriendRemarkActivity into its fields by id, failing at construction if
 * any is missing or of another type. No click listener is set here; the save click is attached in
 * FriendRemarkActivity.initListeners. unbind nulls the fields once.
 */
package com.pelbenor.youyou.ui.activity.friend;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.ClearEditText;

public class FriendRemarkActivity_ViewBinding implements Unbinder {
    private FriendRemarkActivity target;

    @UiThread
    public FriendRemarkActivity_ViewBinding(FriendRemarkActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitleBarRightText = Utils.findRequiredViewAsType(source, R.id.tvTitleBarRightText, "field 'mTvTitleBarRightText'", AppCompatTextView.class);
        target.mRlTitleBarRight = Utils.findRequiredViewAsType(source, R.id.rlTitleBarRight, "field 'mRlTitleBarRight'", RelativeLayout.class);
        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'mEtRemark'", ClearEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendRemarkActivity target = this.target;
        // Nulling target first makes a second unbind throw instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvTitleBarRightText = null;
        target.mRlTitleBarRight = null;
        target.mEtRemark = null;
    }
}
