/*
 * Image view that draws its picture inside a chat bubble with an arrow. The arrow side, arrow
 * size, arrow offset and corner radius are read once from XML attributes, with defaults given in
 * dp. On each draw, the normal ImageView rendering (scaleType included) goes into an offscreen
 * bitmap the size of the view. BubbleDrawable then paints that bitmap onto the real canvas,
 * clipped to the bubble shape.
 */
package com.pelbenor.youyou.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelbenor.youyou.R;

/**
 * 聊天气泡形状的图片：按 scaleType 画好的图片再裁成带箭头的圆角气泡（BubbleDrawable）。
 * 箭头方向、大小和圆角可在 XML 里设置。
 */
public class BubbleImageView extends AppCompatImageView {

    /**
     * Comes from the bubble_arrowLocation attribute and defaults to LEFT when that is not set.
     */
    private BubbleDrawable.ArrowLocation arrowLocation;
    private float arrowWidth;
    private float arrowHeight;
    private float arrowPosition;
    private float cornerRadius;

    /**
     * Offscreen copy of the view's normal drawing. It is kept between frames and reallocated only
     * when the view size changes.
     */
    private Bitmap contentBitmap;

    public BubbleImageView(Context context) {
        this(context, null);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BubbleImageView);
        arrowLocation = BubbleDrawable.ArrowLocation.mapIntToValue(
                a.getInt(R.styleable.BubbleImageView_bubble_arrowLocation, BubbleDrawable.ArrowLocation.LEFT.getIntValue()));
        // The defaults are dp values scaled to pixels: at density 2 the arrow is 12px wide and
        // 20px high, sits 24px along its edge, and the corners are 10px.
        arrowWidth = a.getDimension(R.styleable.BubbleImageView_bubble_arrowWidth, 6 * density);
        arrowHeight = a.getDimension(R.styleable.BubbleImageView_bubble_arrowHeight, 10 * density);
        arrowPosition = a.getDimension(R.styleable.BubbleImageView_bubble_arrowPosition, 12 * density);
        cornerRadius = a.getDimension(R.styleable.BubbleImageView_bubble_cornerRadius, 5 * density);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // With no drawable or a zero-sized view there is nothing to clip, so drawing falls back to
        // the plain ImageView. Returning early also avoids Bitmap.createBitmap failing with a zero
        // size.
        if (getDrawable() == null || width == 0 || height == 0) {
            super.onDraw(canvas);
            return;
        }
        // 先把图片画到同尺寸的位图上，再用位图填充气泡
        if (contentBitmap == null || contentBitmap.getWidth() != width || contentBitmap.getHeight() != height) {
            contentBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // The reused bitmap still holds the previous frame, so it is cleared to transparent first;
        // otherwise old pixels would show through transparent parts of the new image.
        contentBitmap.eraseColor(0);
        super.onDraw(new Canvas(contentBitmap));
        new BubbleDrawable.Builder()
                .setBounds(new RectF(0, 0, width, height))
                .setArrowLocation(arrowLocation)
                .setArrowWidth(arrowWidth)
                .setArrowHeight(arrowHeight)
                .setArrowPosition(arrowPosition)
                .setCornerRadius(cornerRadius)
                .setBitmap(contentBitmap)
                .build()
                .draw(canvas);
    }
}
