/*
 * Binds the activity's three views by looking each id up in the source view, and
 * findRequiredViewAsType throws if one is missing or has the wrong type. unbind clears them all
 * again.
 */
package com.pelbenor.youyou.ui.activity.location;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.pelbenor.youyou.R;

public class AMapPreviewActivity_ViewBinding implements Unbinder {
    private AMapPreviewActivity target;

    @UiThread
    public AMapPreviewActivity_ViewBinding(AMapPreviewActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAMapView = Utils.findRequiredViewAsType(source, R.id.rc_ext_amap, "field 'mAMapView'", MapView.class);
        target.mIvNavigation = Utils.findRequiredViewAsType(source, R.id.ivNavigation, "field 'mIvNavigation'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AMapPreviewActivity target = this.target;
        // A second unbind fails here, because the first call sets target to null on the next line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mAMapView = null;
        target.mIvNavigation = null;

    }
}
