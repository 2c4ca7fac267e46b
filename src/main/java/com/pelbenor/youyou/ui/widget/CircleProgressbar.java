/*
 * Circular countdown view with a text label. A Runnable posted on the view's own handler adds one
 * to progress every timeMillis / 100 ms and redraws, until progress reaches 100. After each step
 * it notifies the listener with the id given to setProgressListener. start restarts from 0 and
 * stop cancels the next step. onDraw paints the inner fill and outline, then the text through the
 * superclass, then the progress arc starting at 12 o'clock.
 */
package com.pelbenor.youyou.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 圆形倒计时进度条：中间显示文字，外圈进度在 timeMillis 内从 0 走到 100，
 * 每走一步回调一次 OnProgressListener。
 */
public class CircleProgressbar extends AppCompatTextView {

    /**
     * 进度类型；COUNT 为 0 到 100 顺数。
     */
    public enum ProgressType {
        COUNT
    }

    public interface OnProgressListener {
        /**
         * @param what     setProgressListener 时传入的标识
         * @param progress 当前进度，0 到 100
         */
        void onProgress(int what, int progress);
    }

    private int outLineColor = Color.BLACK;
    /**
     * outLineWidth and progressLineWidth are used directly as stroke widths, so they are in
     * pixels, not dp.
     */
    private int outLineWidth = 2;
    private int inCircleColor = Color.TRANSPARENT;
    private int progressColor = Color.BLUE;
    private int progressLineWidth = 8;
    private ProgressType progressType = ProgressType.COUNT;
    /**
     * Default 3000 ms gives one step every 30 ms. A value below 100 makes the delay 0, so the
     * steps then run as fast as the message queue allows.
     */
    private long timeMillis = 3000;
    /**
     * Goes from 0 to 100. It is reset only by start, so after the run ends it stays at 100 until
     * the next start.
     */
    private int progress;

    private int listenerWhat;
    private OnProgressListener progressListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public CircleProgressbar(Context context) {
        this(context, null);
    }

    public CircleProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setOutLineColor(int outLineColor) {
        this.outLineColor = outLineColor;
        invalidate();
    }

    public void setInCircleColor(int inCircleColor) {
        this.inCircleColor = inCircleColor;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setProgressLineWidth(int progressLineWidth) {
        this.progressLineWidth = progressLineWidth;
        invalidate();
    }

    public void setProgressType(ProgressType progressType) {
        this.progressType = progressType;
        invalidate();
    }

    /**
     * 走完一圈所用的毫秒数。
     */
    public void setTimeMillis(long timeMillis) {
        // The new value is used from the next scheduled step on. Unlike the other setters, this
        // one does not redraw.
        this.timeMillis = timeMillis;
    }

    public void setProgressListener(int what, OnProgressListener listener) {
        this.listenerWhat = what;
        this.progressListener = listener;
    }

    /**
     * 从 0 开始计时。
     */
    public void start() {
        // Removes any pending step first, so calling start twice never runs two timers side by
        // side.
        stop();
        progress = 0;
        invalidate();
        postDelayed(progressRunnable, timeMillis / 100);
    }

    public void stop() {
        removeCallbacks(progressRunnable);
    }

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Clears any other queued copy of this step, so only one step is ever pending.
            removeCallbacks(this);
            progress++;
            invalidate();
            // Schedules the next step only while progress is below 100. The step that reaches 100
            // still notifies the listener but posts nothing more, which ends the run.
            if (progress < 100) {
                postDelayed(this, timeMillis / 100);
            }
            // 放在最后，监听里 stop() 或关闭界面也不会再排下一步
            if (progressListener != null) {
                progressListener.onProgress(listenerWhat, progress);
            }
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        int size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(inCircleColor);
        // The fill radius stops at the inner edge of the outline, so the fill and the outline do
        // not overlap.
        canvas.drawCircle(cx, cy, radius - outLineWidth, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outLineWidth);
        paint.setColor(outLineColor);
        // The stroke is centered on its path. Insetting the path by half the width keeps the whole
        // outline inside the view.
        canvas.drawCircle(cx, cy, radius - outLineWidth / 2f, paint);

        // The text is drawn after the circles so it stays visible on top of the fill, and before
        // the arc so the arc is drawn over it.
        super.onDraw(canvas);

        // Places the arc's path so its stroke sits just inside the outline: with the defaults 2 +
        // 8/2 = 6px from the view edge.
        float inset = outLineWidth + progressLineWidth / 2f;
        arcRect.set(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset);
        paint.setStrokeWidth(progressLineWidth);
        paint.setColor(progressColor);
        // The sweep grows clockwise from the top: progress 25 sweeps 90 degrees and 100 closes the
        // circle. The paint is still in STROKE style from the outline, so the arc is a line, not a
        // wedge.
        canvas.drawArc(arcRect, -90, 360 * progress / 100f, false, paint);
    }
}
