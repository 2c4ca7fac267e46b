// Stand-in for SmartRefreshLayout 1.x's header.ClassicsHeader: the refresh header, here a spinner
// that SmartRefreshLayout shows while it refreshes. srlPrimaryColor colours its background.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class ClassicsHeader extends RelativeLayout implements RefreshHeader {
    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = DensityUtil.dp2px(16);
        setPadding(0, padding, 0, padding);
        int primaryColor = context.getResources().getIdentifier("srlPrimaryColor", "attr", context.getPackageName());
        if (attrs != null && primaryColor != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{primaryColor});
            if (a.hasValue(0)) {
                setBackgroundColor(a.getColor(0, 0));
            }
            a.recycle();
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        // Only a spinner is shown, unlike the library's header, which also draws an arrow, a
        // status title and the last update time.
        addView(new ProgressBar(context), params);
    }
}
