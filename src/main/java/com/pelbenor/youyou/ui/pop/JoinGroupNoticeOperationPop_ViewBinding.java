/*
 * Binds JoinGroupNoticeOperationPop's agree, ignore and refuse text views from source by id, and
 * clears them on unbind. Click handling is left to the popup's own setters. A second unbind
 * throws.
 */
package com.pelbenor.youyou.ui.pop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class JoinGroupNoticeOperationPop_ViewBinding implements Unbinder {
    private JoinGroupNoticeOperationPop target;

    @UiThread
    public JoinGroupNoticeOperationPop_ViewBinding(JoinGroupNoticeOperationPop target, View source) {
        this.target = target;

        // Each lookup fails at once if the layout lacks the id or the view is not a TextView.
        target.mTvAgree = Utils.findRequiredViewAsType(source, R.id.tvAgree, "field 'mTvAgree'", TextView.class);
        target.mTvIgnore = Utils.findRequiredViewAsType(source, R.id.tvIgnore, "field 'mTvIgnore'", TextView.class);
        target.mTvRefuseNoReceive = Utils.findRequiredViewAsType(source, R.id.tvRefuseNoReceive, "field 'mTvRefuseNoReceive'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JoinGroupNoticeOperationPop target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A null target afterwards is what makes a repeated unbind throw.
        this.target = null;

        target.mTvAgree = null;
        target.mTvIgnore = null;
        target.mTvRefuseNoReceive = null;
    }
}
