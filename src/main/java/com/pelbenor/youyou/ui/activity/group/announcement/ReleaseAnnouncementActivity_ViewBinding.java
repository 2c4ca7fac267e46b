/*
 * Binds the five view fields of ReleaseAnnouncementActivity to views found by id in a source view,
 * and clears them again on unbind. The constructor must run before the activity touches those
 * fields.
 */
package com.pelbenor.youyou.ui.activity.group.announcement;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class ReleaseAnnouncementActivity_ViewBinding implements Unbinder {
    private ReleaseAnnouncementActivity target;

    @UiThread
    public ReleaseAnnouncementActivity_ViewBinding(ReleaseAnnouncementActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the given
        // type, and the message names the field.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvOk = Utils.findRequiredViewAsType(source, R.id.tvTitleBarRightText, "field 'mTvOk'", TextView.class);
        target.mRlOk = Utils.findRequiredViewAsType(source, R.id.rlTitleBarRight, "field 'mRlOk'", RelativeLayout.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'mEtContent'", EditText.class);
        target.mTvInputLength = Utils.findRequiredViewAsType(source, R.id.tvInputLength, "field 'mTvInputLength'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReleaseAnnouncementActivity target = this.target;
        // Clearing target before nulling the fields makes a second unbind fail instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the references lets the views be collected even while the activity object lives
        // on.
        target.mToolbar = null;
        target.mTvOk = null;
        target.mRlOk = null;
        target.mEtContent = null;
        target.mTvInputLength = null;
    }
}
