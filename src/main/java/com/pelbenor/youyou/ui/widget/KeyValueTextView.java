/*
 * One settings row: a key label on the left and a value label filling the rest of the width with
 * its text aligned to the right. Both texts come from the kv_key and kv_value attributes at
 * construction. Only the value can be changed later, through setValueText, because only tvValue is
 * kept as a field.
 */
package com.pelbenor.youyou.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelbenor.youyou.R;

/**
 * 设置页的一行：左边是名称（kv_key），右边是值（kv_value，可用 setValueText 修改）。
 */
public class KeyValueTextView extends LinearLayout {

    private final TextView tvValue;

    public KeyValueTextView(Context context) {
        this(context, null);
    }

    public KeyValueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        TextView tvKey = new TextView(context);
        tvKey.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvKey.setTextColor(ContextCompat.getColor(context, R.color.gray3));
        addView(tvKey, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tvValue = new TextView(context);
        tvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvValue.setTextColor(ContextCompat.getColor(context, R.color.text_sub));
        tvValue.setGravity(Gravity.END);
        tvValue.setSingleLine(true);
        // Width 0 with weight 1 hands the value all space the key does not use. Single-line mode
        // keeps long values from wrapping the row.
        addView(tvValue, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KeyValueTextView);
        tvKey.setText(a.getText(R.styleable.KeyValueTextView_kv_key));
        tvValue.setText(a.getText(R.styleable.KeyValueTextView_kv_value));
        a.recycle();
    }

    public void setValueText(String value) {
        tvValue.setText(value);
    }
}
