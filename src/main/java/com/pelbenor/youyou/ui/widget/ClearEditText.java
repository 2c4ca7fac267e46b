/*
 * Edit text with a clear button shown as the right compound drawable. The icon appears only while
 * the field has focus and holds text; onFocusChanged and onTextChanged both recompute that state.
 * A touch released over the icon's area empties the field. shake and markInvalid give feedback on
 * bad input, and setHintWithSize sizes the hint apart from the typed text.
 */
package com.pelbenor.youyou.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * 带清除按钮的输入框：获得焦点且有内容时右侧显示清除图标，点击清空；输入有误时可抖动提示。
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The icon is sized from the current text size, for example 48px for 40px text.
        // setCompoundDrawables uses a drawable's own bounds, so without setBounds the icon would
        // not show.
        clearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        setClearIconVisible(false);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 父类构造时也会回调，那时图标还没准备好
        if (clearDrawable != null) {
            setClearIconVisible(isFocused() && text.length() > 0);
        }
    }

    /**
     * 抬起的位置落在清除图标上时清空内容。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable, so the hit test runs only while the clear icon is shown.
        // The event is still passed to super, so normal cursor and focus handling continue.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The span from width minus total right padding to width minus plain right padding is
            // the strip taken by the right drawable and its padding.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchable) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot changes; left, top and bottom drawables set elsewhere are passed
        // back unchanged.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    /**
     * 输入的文字（不去空格）。
     */
    public String getStrText() {
        return getText() == null ? "" : getText().toString();
    }

    /**
     * 清空输入内容。
     */
    public void clear() {
        setText("");
    }

    /**
     * 左右抖动 1 秒，提示输入有误。
     */
    public void shake() {
        TranslateAnimation animation = new TranslateAnimation(0, 10, 0, 0);
        // CycleInterpolator(5) makes the 10px offset swing back and forth five times over 1000 ms,
        // about 200 ms per swing.
        animation.setInterpolator(new CycleInterpolator(5));
        animation.setDuration(1000);
        startAnimation(animation);
    }

    /**
     * 标记输入不合法：抖动并取得焦点。
     */
    public void markInvalid() {
        shake();
        requestFocus();
    }

    public void showInputError() {
        // Same effect as markInvalid: shake, then request focus.
        markInvalid();
    }

    /**
     * 设置指定字号（sp）的提示文字，不影响输入文字的字号。
     */
    public void setHintWithSize(String hint, int sizeSp) {
        SpannableString spannable = new SpannableString(hint);
        // The size span covers the whole hint string, so only the hint text takes this size.
        spannable.setSpan(new AbsoluteSizeSpan(sizeSp, true), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setHint(spannable);
    }
}
