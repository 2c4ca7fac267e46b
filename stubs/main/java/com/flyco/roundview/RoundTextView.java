// Stand-in for FlycoRoundView's RoundTextView: a TextView whose rv_* attributes give it a rounded background.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelbenor.youyou.R;

public class RoundTextView extends TextView {
    /**
     * The library class exposes this delegate through a public getDelegate() so code can change
     * the rounded background's settings; this stub keeps it private and has no such getter.
     */
    private final RoundViewDelegate delegate;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundViewDelegate(this, context, attrs, R.styleable.RoundTextView);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) delegate.setBgSelector();
    }
}
