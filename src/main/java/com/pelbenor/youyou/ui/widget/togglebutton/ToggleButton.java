/*
 * Draws an on/off switch from one boolean, toggleOn, which setToggle and performClick write and
 * onDraw reads; every write goes through setToggle, so the view is invalidated and redrawn with
 * the matching track color and knob side.
 */
package com.pelbenor.youyou.ui.widget.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮。设了点击监听时点击本身不改变状态：监听里按 getToggleStatus() 取反发请求，
 * 成功后再用 setToggle() 设置新状态；没设监听时点击直接切换状态。
 */
public class ToggleButton extends View {

    private boolean toggleOn;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final int offColor = Color.parseColor("#EDEDED");
    private final int onColor = Color.parseColor("#28EB75");

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        knobPaint.setColor(Color.WHITE);
        // Without this the view takes no touch clicks, so performClick, and with it the toggling,
        // would never run.
        setClickable(true);
    }

    public boolean getToggleStatus() {
        return toggleOn;
    }

    public void setToggle(boolean on) {
        toggleOn = on;
        invalidate();
    }

    @Override
    public boolean performClick() {
        // The flip happens before super.performClick runs any listener, so with no listener the
        // state change and its redraw come from the same click.
        if (!hasOnClickListeners()) {
            setToggle(!toggleOn);
        }
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float radius = height / 2f;
        track.set(0, 0, width, height);
        trackPaint.setColor(toggleOn ? onColor : offColor);
        canvas.drawRoundRect(track, radius, radius, trackPaint);
        // 开时圆钮在右，关时在左
        float knobX = toggleOn ? width - radius : radius;
        // Example: a 100×50 view gives radius 25, so the knob centre sits at x 75 when on and 25
        // when off, drawn with radius 23 so a 2-pixel rim of track shows around it.
        canvas.drawCircle(knobX, radius, radius - 2, knobPaint);
    }
}
