/*
 * Binds the guide screen's pager and start button by view id into GuideActivity's fields, and
 * clears those fields again on unbind.
 */
package com.pelbenor.youyou.ui.activity.lunch;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity target, View source) {
        this.target = target;

        // The lookup fails when the id is absent from the source view or the view has another
        // type, and the error names the field.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vpGuide, "field 'mViewPager'", ViewPager.class);
        target.mIvStart = Utils.findRequiredViewAsType(source, R.id.ivStart, "field 'mIvStart'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideActivity target = this.target;
        // A second unbind throws, because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mIvStart = null;
    }
}
