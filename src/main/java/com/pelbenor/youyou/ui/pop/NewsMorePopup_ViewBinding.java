/*
 * Binds the tvComplaint and tvDelete text views of a NewsMorePopup from its inflated layout and
 * nulls them again on unbind. Both lookups are required and type-checked, so a layout missing
 * either id fails in the constructor.
 */
package com.pelbenor.youyou.ui.pop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class NewsMorePopup_ViewBinding implements Unbinder {
    private NewsMorePopup target;

    @UiThread
    public NewsMorePopup_ViewBinding(NewsMorePopup target, View source) {
        this.target = target;

        target.tvComplaint = Utils.findRequiredViewAsType(source, R.id.tvComplaint, "field 'tvComplaint'", TextView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before this.target is nulled so the fields can still be cleared; a
        // second unbind finds null and throws.
        NewsMorePopup target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvComplaint = null;
        target.tvDelete = null;
    }
}
