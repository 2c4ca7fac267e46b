// Stand-in for FlycoRoundView's RoundViewDelegate: reads the rv_* attributes of a round view and
// gives the view a rounded, stroked background (with a pressed colour when one is set).
package com.flyco.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.pelbenor.youyou.R;

public class RoundViewDelegate {
    private final View view;
    private final int backgroundColor;
    private final int backgroundPressColor;
    private final int cornerRadius;
    private final int strokeWidth;
    private final int strokeColor;
    private final boolean isRadiusHalfHeight;

    // RoundTextView and RoundLinearLayout declare the same rv_* attributes, so the indexes agree.
    public RoundViewDelegate(View view, Context context, AttributeSet attrs, int[] styleable) {
        this.view = view;
        TypedArray ta = context.obtainStyledAttributes(attrs, styleable);
        // FlycoRoundView's delegate also reads per-corner radii, pressed stroke and text colours,
        // and a ripple switch; this stub reads only these six rv_* attributes.
        backgroundColor = ta.getColor(R.styleable.RoundTextView_rv_backgroundColor, 0);
        backgroundPressColor = ta.getColor(R.styleable.RoundTextView_rv_backgroundPressColor, Integer.MAX_VALUE);
        cornerRadius = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius, 0);
        strokeWidth = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_strokeWidth, 0);
        strokeColor = ta.getColor(R.styleable.RoundTextView_rv_strokeColor, 0);
        isRadiusHalfHeight = ta.getBoolean(R.styleable.RoundTextView_rv_isRadiusHalfHeight, false);
        ta.recycle();
    }

    /** Called from the view's onLayout, when its height (for rv_isRadiusHalfHeight) is known. */
    public void setBgSelector() {
        StateListDrawable bg = new StateListDrawable();
        if (backgroundPressColor != Integer.MAX_VALUE) {
            bg.addState(new int[]{android.R.attr.state_pressed}, shape(backgroundPressColor));
        }
        bg.addState(new int[]{}, shape(backgroundColor));
        view.setBackground(bg);
    }

    private GradientDrawable shape(int color) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        gd.setCornerRadius(isRadiusHalfHeight ? view.getHeight() / 2f : cornerRadius);
        gd.setStroke(strokeWidth, strokeColor);
        return gd;
    }
}
