/*
 * Empty-state placeholder that the caller shows in place of a list. The constructor builds a
 * single centered TextView. Its text comes from the empty_text attribute, or a default string
 * resource when that attribute is not set. showEmpty and showContent only toggle this layout's own
 * visibility.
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
 * 列表为空时显示的提示（文字取 empty_text，默认“暂无数据”）：
 * showEmpty() 显示，showContent() 隐藏让出位置给列表。
 */
public class EmptyViewLayout extends LinearLayout {

    public EmptyViewLayout(Context context) {
        this(context, null);
    }

    public EmptyViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        TextView tvEmpty = new TextView(context);
        tvEmpty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvEmpty.setTextColor(ContextCompat.getColor(context, R.color.text_sub));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EmptyViewLayout);
        // getText returns null when the attribute is absent, and the null triggers the default
        // string below.
        CharSequence text = a.getText(R.styleable.EmptyViewLayout_empty_text);
        a.recycle();
        tvEmpty.setText(text != null ? text : context.getString(R.string.empty_view_no_data));
        addView(tvEmpty, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void showEmpty() {
        setVisibility(VISIBLE);
    }

    public void showContent() {
        // GONE rather than INVISIBLE, so the hidden placeholder gives its space back to the list.
        setVisibility(GONE);
    }
}
