/*
 * Draws an on/off switch as a pill-shaped track with a white round knob; the track is grey when
 * off and green when on. A tap flips the state, moves the knob to the other end, notifies the
 * SwitchListener and redraws. setSwitchState reuses the same handler only when the requested state
 * differs. onMeasure recomputes the knob's x position from the checked flag, placing it half a
 * height in from the left or right end.
 */
package com.pelbenor.youyou.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pelbenor.youyou.utils.ViewClickListener;

/**
 * 自定义滑动开关
 */
public class SlideSwitch extends View {

    // 默认显示关的状态
    private boolean checked = false;
    private Paint trackPaint, knobPaint;

    private int off_bg_color = Color.parseColor("#EDEDED");
    private int on_bg_color = Color.parseColor("#28EB75");

    /**
     * knob_x is the knob centre. With a view 100 wide and 40 high it is 20 when off and 100 - 20 =
     * 80 when on.
     */
    private int knob_x = 0, circle_y;
    private int radius;

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        knobPaint = new Paint();
        trackPaint = new Paint();
        knobPaint.setAntiAlias(true);
        trackPaint.setAntiAlias(true);

        knobPaint.setColor(Color.parseColor("#ffffff"));
        trackPaint.setColor(off_bg_color);
        // The clickHandler field initializer runs before the constructor body, so the handler
        // already exists when it is registered here.
        setOnClickListener(clickHandler);

    }

    //设置点击事件
    private ViewClickListener clickHandler = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (checked) {
                knob_x = getMeasuredHeight() / 2;
                trackPaint.setColor(off_bg_color);
            } else {
                // Turning on mirrors the off position: off knob_x is height/2, so width minus it
                // puts the knob equally far from the right end.
                knob_x = getMeasuredWidth() - knob_x;
                trackPaint.setColor(on_bg_color);
            }
            checked = !checked;
            if(switchListener != null) switchListener.onSwitchChanged(checked);
            invalidate();
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (checked) {
            knob_x = getMeasuredWidth() - getMeasuredHeight() / 2;
        } else {
            knob_x = getMeasuredHeight() / 2;
        }

        circle_y = getMeasuredHeight() / 2;
        // The radius is half the height, and onDraw subtracts 2 so the knob sits inside the track.
        radius = getMeasuredHeight() / 2;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getMeasuredHeight();
        RectF track = new RectF(0, 0, getMeasuredWidth(), height);
        // Corner radii of half the height give the track round ends.
        canvas.drawRoundRect(track, height / 2, height / 2, trackPaint);
        canvas.drawCircle(knob_x, circle_y, radius - 2, knobPaint);

    }

    //设置默认的为开状态
    public void setDefaultSwitchState(boolean b) {
        // Only turning on is handled, and the knob is placed only at the next onMeasure, so call
        // this before the view is measured.
        if (b) {
            trackPaint.setColor(on_bg_color);
            checked = true;
        }
    }

    //改变状态方法
    public void setSwitchState(boolean b) {
        // Returns when the state already matches, so listeners hear only real changes.
        if ((b && checked) || (!b && !checked)) {
            return;
        } else {
            clickHandler.onClick(this);
        }
    }

    /**
     * 自定义实现开关状态事件接口回调
     */
    public interface SwitchListener {
        void onSwitchChanged(boolean isChecked);
    }
    private SwitchListener switchListener;
    public void setOnSwitchListener(SwitchListener listener){
        this.switchListener = listener;
    }
}
