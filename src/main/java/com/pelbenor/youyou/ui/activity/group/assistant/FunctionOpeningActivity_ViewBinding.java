/*
 * Connects FunctionOpeningActivity to its layout. The constructor looks up four views by ID and
 * stores them in the activity's fields, and unbind clears them again so the activity no longer
 * holds those views.
 */
package com.pelbenor.youyou.ui.activity.group.assistant;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.KeyValueTextView;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

public class FunctionOpeningActivity_ViewBinding implements Unbinder {
    private FunctionOpeningActivity target;

    @UiThread
    public FunctionOpeningActivity_ViewBinding(FunctionOpeningActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the ID is absent from source or the
        // view has a different type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mKvExpireDate = Utils.findRequiredViewAsType(source, R.id.kvExpireDate, "field 'mKvExpireDate'", KeyValueTextView.class);
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LQRRecyclerView.class);
        target.mBtnOk = Utils.findRequiredViewAsType(source, R.id.btnOk, "field 'mBtnOk'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FunctionOpeningActivity target = this.target;
        // A second unbind finds target already null and throws, so bindings are cleared at most
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mKvExpireDate = null;
        target.mRvList = null;
        target.mBtnOk = null;
    }
}
