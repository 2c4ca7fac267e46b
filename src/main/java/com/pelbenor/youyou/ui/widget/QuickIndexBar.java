/*
 * A vertical index strip that draws 29 labels in cells of equal height and maps the finger's
 * position to a label. onSizeChanged works out the cell height that both onDraw and onTouchEvent
 * use. touchIndex remembers the current cell, so a drag reports a label only when it enters a new
 * cell. Lifting the finger or cancelling the gesture clears touchIndex and reports onTouchUp.
 */
package com.pelbenor.youyou.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 通讯录右侧的快速索引条：↑、☆、A–Z、#，从上到下均分高度。
 * 手指按下或滑到某个字母时回调 onLetterSelected，抬起时回调 onTouchUp。
 */
public class QuickIndexBar extends View {

    private static final String[] LETTERS = {"↑", "☆",
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnLetterUpdateListener {
        void onLetterSelected(String letter);

        void onTouchUp();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private float cellHeight;
    // 当前触摸到的字母下标，-1 表示没有
    private int touchIndex = -1;
    private OnLetterUpdateListener listener;

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        // 12 sp in pixels, so the labels follow the system font-size setting.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterUpdateListener(OnLetterUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, a bar 580 px tall gives 20 px per cell.
        cellHeight = h * 1f / LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < LETTERS.length; i++) {
            String letter = LETTERS[i];
            paint.getTextBounds(letter, 0, letter.length(), textBounds);
            float x = (getWidth() - paint.measureText(letter)) / 2;
            // The baseline sits half a text height below the middle of the cell, which centres the
            // glyph vertically. In a 20 px cell with 10 px text, row 2 draws at 40 + 15 = 55.
            float y = cellHeight * i + (cellHeight + textBounds.height()) / 2;
            canvas.drawText(letter, x, y, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // With 20 px cells, y = 45 gives index 2, which is A.
                int index = (int) (event.getY() / cellHeight);
                // 同一个字母只回调一次
                if (index != touchIndex && index >= 0 && index < LETTERS.length) {
                    touchIndex = index;
                    if (listener != null) {
                        listener.onLetterSelected(LETTERS[index]);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchIndex = -1;
                if (listener != null) {
                    listener.onTouchUp();
                }
                break;
        }
        // Returning true for every event keeps the gesture's MOVE and UP events coming to this
        // view.
        return true;
    }
}
