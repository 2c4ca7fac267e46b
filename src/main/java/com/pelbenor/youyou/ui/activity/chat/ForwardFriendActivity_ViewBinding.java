/*
 * Binds the views of ForwardFriendActivity's layout into its fields by id and clears them again in
 * unbind. Each lookup fails when the id is missing or the view has the wrong type. No click
 * handlers are set here; the header's group row gets its listener in the activity itself. So
 * unbind only nulls fields.
 */
package com.pelbenor.youyou.ui.activity.chat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;
import com.pelbenor.youyou.ui.widget.QuickIndexBar;

public class ForwardFriendActivity_ViewBinding implements Unbinder {
    private ForwardFriendActivity target;

    @UiThread
    public ForwardFriendActivity_ViewBinding(ForwardFriendActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
        target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
        // Must be an LQRRecyclerView, because the activity returns it through getRecyclerView and
        // casts its adapter for the index bar.
        target.mRvContacts = Utils.findRequiredViewAsType(source, R.id.rvContacts, "field 'mRvContacts'", LQRRecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mQbIndex = Utils.findRequiredViewAsType(source, R.id.qib, "field 'mQbIndex'", QuickIndexBar.class);
        target.mTvLetter = Utils.findRequiredViewAsType(source, R.id.tvLetter, "field 'mTvLetter'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ForwardFriendActivity target = this.target;
        // Unbinding a second time throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.allToolbar = null;
        target.mRvContacts = null;
        target.mSmartRefreshLayout = null;
        target.mQbIndex = null;
        target.mTvLetter = null;
    }
}
