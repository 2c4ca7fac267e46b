/*
 * Looks up by id in the source view the five views that GroupAnnouncementActivity's fields need.
 * Each lookup throws an exception naming the field if the view is missing or of the wrong type. No
 * click listeners are bound here, because the activity sets its release listener in its own code.
 */
package com.pelbenor.youyou.ui.activity.group.announcement;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.EmptyViewLayout;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

public class GroupAnnouncementActivity_ViewBinding implements Unbinder {
    private GroupAnnouncementActivity target;

    @UiThread
    public GroupAnnouncementActivity_ViewBinding(GroupAnnouncementActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LQRRecyclerView.class);
        target.mElEmpty = Utils.findRequiredViewAsType(source, R.id.elEmpty, "field 'mElEmpty'", EmptyViewLayout.class);
        target.mTvOk = Utils.findRequiredViewAsType(source, R.id.tvTitleBarRightText, "field 'mTvOk'", TextView.class);
        target.mRlOk = Utils.findRequiredViewAsType(source, R.id.rlTitleBarRight, "field 'mRlOk'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupAnnouncementActivity target = this.target;
        // A second call to unbind throws because target was set to null on the first. Clearing the
        // fields lets the activity drop its view references after unbinding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRvList = null;
        target.mElEmpty = null;
        target.mTvOk = null;
        target.mRlOk = null;
    }
}
