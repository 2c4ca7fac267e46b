// Stand-in for FlycoRoundView's RoundLinearLayout: a LinearLayout whose rv_* attributes give it a rounded background.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pelbenor.youyou.R;

public class RoundLinearLayout extends LinearLayout {
    /**
     * The library class exposes this delegate through a public getDelegate() so code can change
     * the rounded background's settings; this stub keeps it private and has no such getter.
     */
    private final RoundViewDelegate delegate;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundViewDelegate(this, context, attrs, R.styleable.RoundLinearLayout);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) delegate.setBgSelector();
    }
}
