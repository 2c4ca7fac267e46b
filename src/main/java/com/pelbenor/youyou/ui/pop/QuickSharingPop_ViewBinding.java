/*
 * Looks up the six views of a QuickSharingPop (QR image, name, hint, share card container,
 * platform label and share row), stores them in the popup's fields and nulls them on unbind. Every
 * lookup is required and checked against the expected class, so a missing id or a mismatched view
 * type fails here. QuickSharingPop's constructor writes to these views through initLoading right
 * away, so this binding has to happen before that.
 */
package com.pelbenor.youyou.ui.pop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelbenor.youyou.R;

public class QuickSharingPop_ViewBinding implements Unbinder {
    private QuickSharingPop target;

    @UiThread
    public QuickSharingPop_ViewBinding(QuickSharingPop target, View source) {
        this.target = target;

        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", SimpleDraweeView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
        target.mTvSharingExplain = Utils.findRequiredViewAsType(source, R.id.tvSharingExplain, "field 'mTvSharingExplain'", TextView.class);
        target.mRlShareContent = Utils.findRequiredViewAsType(source, R.id.rlShareContent, "field 'mRlShareContent'", RelativeLayout.class);
        target.mTvShareTypeName = Utils.findRequiredViewAsType(source, R.id.tvShareTypeName, "field 'mTvShareTypeName'", TextView.class);
        target.mLlSharing = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'mLlSharing'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Kept in a local so the fields can be cleared after this.target is nulled; a second
        // unbind throws instead of clearing twice.
        QuickSharingPop target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mIvAvatar = null;
        target.mTvName = null;
        target.mTvSharingExplain = null;
        target.mRlShareContent = null;
        target.mTvShareTypeName = null;
        target.mLlSharing = null;
    }
}
