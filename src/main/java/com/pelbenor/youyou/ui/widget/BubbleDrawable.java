/*
 * A Drawable that fills a rounded-rectangle speech bubble with a triangular arrow on one side,
 * painted either in a solid color or with a bitmap shader. The Builder collects bounds, sizes,
 * arrow side and fill type, and build refuses to run without bounds. On each draw, drawBubble sets
 * up the shared paint according to bubbleType, clears the shared path, asks the append method for
 * the arrow side to trace the outline, and draws it. All geometry and the intrinsic size come from
 * the builder's RectF, not from the bounds the view system sets.
 */
package com.pelbenor.youyou.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class BubbleDrawable extends Drawable {

    /**
     * The builder's RectF, used directly by every path method and by the intrinsic size.
     */
    private RectF bounds;
    private float arrowWidth;
    /**
     * Holds twice the value given to Builder.setCornerRadius and is used as the side of each
     * corner arc's oval, so the visible radius is that value. For example, setCornerRadius(10)
     * stores 20 and gives 20×20 ovals with radius 10, while the default 20 gives radius 10.
     */
    private float cornerRadius;
    private float arrowHeight;
    /**
     * For LEFT and RIGHT this is an absolute y coordinate of the arrow's upper base corner; for
     * TOP and BOTTOM it is an x offset from bounds.left.
     */
    private float arrowPosition;
    private Bitmap bitmap;
    private int color;
    /**
     * Kept apart from the paint because COLOR mode rewrites the paint's alpha on every draw and
     * must combine this value again.
     */
    private int alpha = 255;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Created on the first BITMAP draw and reused afterwards, since the bitmap is fixed at build
     * time.
     */
    private BitmapShader bitmapShader;
    private ArrowLocation arrowLocation;
    private BubbleType bubbleType;
    /**
     * One path reused by every draw; drawBubble resets it before tracing.
     */
    private Path path = new Path();

    public enum BubbleType {
        COLOR, BITMAP
    }

    private BubbleDrawable(Builder builder) {
        this.bounds = builder.bounds;
        this.cornerRadius = builder.cornerRadius;
        this.arrowHeight = builder.arrowHeight;
        this.arrowWidth = builder.arrowWidth;
        this.arrowPosition = builder.arrowPosition;
        this.color = builder.color;
        this.bitmap = builder.bitmap;
        this.arrowLocation = builder.arrowLocation;
        this.bubbleType = builder.bubbleType;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        drawBubble(canvas);
    }

    /**
     * In COLOR mode the paint alpha set here is replaced on the next draw by the combined value
     * computed in drawBubble.
     */
    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    /**
     * Reported as translucent because the rounded corners and the space around the arrow stay
     * transparent.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Only the four enum cases exist; a null location makes the switch throw NullPointerException.
     */
    private void appendArrowPath(ArrowLocation arrowLocation, Path path) {
        switch (arrowLocation) {
            case LEFT:
                appendLeftArrowPath(bounds, path);
                break;
            case RIGHT:
                appendRightArrowPath(bounds, path);
                break;
            case TOP:
                appendTopArrowPath(bounds, path);
                break;
            case BOTTOM:
                appendBottomArrowPath(bounds, path);
                break;
        }
    }

    private void drawBubble(Canvas canvas) {
        switch (bubbleType) {
            case COLOR:
                paint.setColor(color);
                // Scales the color's own alpha by the drawable alpha in integer arithmetic. For
                // example, color alpha 200 and alpha 128 give 25600 / 255 = 100.
                paint.setAlpha(Color.alpha(color) * alpha / 255);
                break;
            case BITMAP:
                // BITMAP type with no bitmap draws nothing at all.
                if (bitmap == null) {
                    return;
                }
                if (bitmapShader == null) {
                    bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                            Shader.TileMode.CLAMP);
                }
                paint.setShader(bitmapShader);
                // The matrix is recomputed on every draw from the current bounds and the bitmap
                // size.
                updateShaderMatrix();
                break;
        }

        // Without the reset, each draw would add another outline to the previous ones.
        path.reset();
        appendArrowPath(arrowLocation, path);
        canvas.drawPath(path, paint);
    }

    /**
     * 绘制左向气泡
     */
    private void appendLeftArrowPath(RectF bounds, Path path) {
        //左边箭头
        path.moveTo(bounds.left + arrowWidth + cornerRadius, bounds.top);
        // bounds.width() serves as the right edge here, which equals bounds.right when bounds.left
        // is 0.
        path.lineTo(bounds.width() - cornerRadius, bounds.top);//线
        RectF oval = new RectF(bounds.right - cornerRadius, bounds.top, bounds.right, bounds.top + cornerRadius);
        // arcTo also draws a straight line from the current point to the arc start. The oval's
        // side is cornerRadius, so the arc spans half of it.
        path.arcTo(oval, 270, 90);//右上角圆弧

        path.lineTo(bounds.right, bounds.bottom - cornerRadius);//线
        RectF oval4 = new RectF(bounds.right - cornerRadius, bounds.bottom - cornerRadius, bounds.right, bounds.bottom);
        path.arcTo(oval4, 0, 90);//右下角圆弧

        path.lineTo(bounds.left + arrowWidth + cornerRadius, bounds.bottom);//线
        RectF oval5 = new RectF(bounds.left + arrowWidth, bounds.bottom - cornerRadius, bounds.left + arrowWidth + cornerRadius, bounds.bottom);
        path.arcTo(oval5, 90, 90);//左下角圆弧

        // Traces the arrow upward. With arrowPosition 50 and arrowHeight 25, it leaves the body at
        // y 75, reaches the tip at (left, 62.5) and returns at y 50.
        path.lineTo(bounds.left + arrowWidth, arrowPosition + arrowHeight);
        path.lineTo(bounds.left, arrowPosition + arrowHeight / 2);
        path.lineTo(bounds.left + arrowWidth, arrowPosition);

        path.lineTo(bounds.left + arrowWidth, bounds.top + cornerRadius);
        RectF oval3 = new RectF(bounds.left + arrowWidth, bounds.top, bounds.left + arrowWidth + cornerRadius, bounds.top + cornerRadius);
        path.arcTo(oval3, 180, 90);//左上角圆弧
        path.close();
    }


    /**
     * 绘制上方气泡
     */
    private void appendTopArrowPath(RectF bounds, Path path) {
        // The body's top edge sits arrowHeight below bounds.top, leaving room for the arrow above
        // it.
        path.moveTo(bounds.left + Math.min(arrowPosition, cornerRadius), bounds.top + arrowHeight);
        path.lineTo(bounds.left + arrowPosition, bounds.top + arrowHeight);
        // The tip is on bounds.top, centered on the base. For example, arrowPosition 50 and width
        // 25 give a base from 50 to 75 and a tip at 62.5 from the left.
        path.lineTo(bounds.left + arrowPosition + arrowWidth / 2, bounds.top);
        path.lineTo(bounds.left + arrowPosition + arrowWidth, bounds.top + arrowHeight);
        path.lineTo(bounds.right - cornerRadius, bounds.top + arrowHeight);
        RectF oval = new RectF(bounds.right - cornerRadius, bounds.top + arrowHeight, bounds.right, bounds.top + cornerRadius + arrowHeight);
        path.arcTo(oval, 270, 90);
        path.lineTo(bounds.right, bounds.bottom - cornerRadius);
        RectF oval4 = new RectF(bounds.right - cornerRadius, bounds.bottom - cornerRadius, bounds.right, bounds.bottom);
        path.arcTo(oval4, 0, 90);

        path.lineTo(bounds.left + cornerRadius, bounds.bottom);
        RectF oval5 = new RectF(bounds.left, bounds.bottom - cornerRadius, bounds.left + cornerRadius, bounds.bottom);
        path.arcTo(oval5, 90, 90);

        path.lineTo(bounds.left, bounds.top + arrowHeight + cornerRadius);
        RectF oval3 = new RectF(bounds.left, bounds.top + arrowHeight, bounds.left + cornerRadius, bounds.top + arrowHeight + cornerRadius);
        path.arcTo(oval3, 180, 90);
        path.close();
    }

    /**
     * 绘制右向气泡
     */
    private void appendRightArrowPath(RectF bounds, Path path) {
        // The body's right edge is pulled in by arrowWidth so that the arrow tip lands on
        // bounds.right.
        path.moveTo(bounds.left + cornerRadius, bounds.top);//重新moveto，画布矩形
        path.lineTo(bounds.width() - cornerRadius - arrowWidth, bounds.top);//线
        RectF oval = new RectF(bounds.right - cornerRadius - arrowWidth, bounds.top, bounds.right - arrowWidth, bounds.top + cornerRadius);
        path.arcTo(oval, 270, 90);//圆弧

        path.lineTo(bounds.right - arrowWidth, arrowPosition);//线
        // The tip sits halfway down the arrow's base, at arrowPosition plus arrowHeight / 2.
        path.lineTo(bounds.right, arrowPosition + arrowHeight / 2);//线
        path.lineTo(bounds.right - arrowWidth, arrowPosition + arrowHeight);//线

        path.lineTo(bounds.right - arrowWidth, bounds.bottom - cornerRadius);//线
        RectF oval1 = new RectF(bounds.right - cornerRadius - arrowWidth, bounds.bottom - cornerRadius, bounds.right - arrowWidth, bounds.bottom);
        path.arcTo(oval1, 0, 90);//圆弧

        path.lineTo(bounds.left + arrowWidth, bounds.bottom);//线
        RectF oval2 = new RectF(bounds.left, bounds.bottom - cornerRadius, bounds.left + cornerRadius, bounds.bottom);
        path.arcTo(oval2, 90, 90);//圆弧

        // With no lineTo before it, arcTo supplies the connecting line up the left edge from the
        // end of the previous arc.
        RectF oval3 = new RectF(bounds.left, bounds.top, bounds.left + cornerRadius, bounds.top + cornerRadius);
        path.arcTo(oval3, 180, 90);//圆弧
        path.close();//闭合封装path
    }

    /**
     * 绘制底部气泡
     */
    private void appendBottomArrowPath(RectF bounds, Path path) {
        path.moveTo(bounds.left + cornerRadius, bounds.top);//重新moveto，画布矩形
        path.lineTo(bounds.width() - cornerRadius, bounds.top);//线
        RectF oval = new RectF(bounds.right - cornerRadius, bounds.top, bounds.right, bounds.top + cornerRadius);
        path.arcTo(oval, 270, 90);//圆弧

        // The body's bottom edge is raised by arrowHeight so that the arrow tip reaches
        // bounds.bottom.
        path.lineTo(bounds.right, bounds.bottom - arrowHeight - cornerRadius);//线
        RectF oval1 = new RectF(bounds.right - cornerRadius, bounds.bottom - cornerRadius - arrowHeight, bounds.right, bounds.bottom - arrowHeight);
        path.arcTo(oval1, 0, 90);//圆弧

        // The bottom edge runs right to left, so the arrow is traced from its right base corner,
        // through the tip, to its left base corner.
        path.lineTo(bounds.left + arrowWidth + arrowPosition, bounds.bottom - arrowHeight);//线
        path.lineTo(bounds.left + arrowPosition + arrowWidth / 2, bounds.bottom);//线
        path.lineTo(bounds.left + arrowPosition, bounds.bottom - arrowHeight);//线

        path.lineTo(bounds.left + Math.min(cornerRadius, arrowPosition), bounds.bottom - arrowHeight);
        RectF oval2 = new RectF(bounds.left, bounds.bottom - cornerRadius - arrowHeight, bounds.left + cornerRadius, bounds.bottom - arrowHeight);
        path.arcTo(oval2, 90, 90);//圆弧

        path.lineTo(bounds.left, bounds.top + cornerRadius);//线
        RectF oval3 = new RectF(bounds.left, bounds.top, bounds.left + cornerRadius, bounds.top + cornerRadius);
        path.arcTo(oval3, 180, 90);//圆弧
        path.close();//闭合封装path
    }

    private void updateShaderMatrix() {
        Matrix matrix = new Matrix();
        matrix.set(null);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // Uniform scale that fits the whole bitmap inside the bounds. For example, bounds 200×100
        // and a bitmap 400×100 give min(0.5, 1.0) = 0.5, a 200×50 image; CLAMP repeats the edge
        // pixels over the rest.
        float scale = Math.min((float) getIntrinsicWidth() / bitmapWidth, (float) getIntrinsicHeight() / bitmapHeight);
        matrix.postScale(scale, scale);
        // Moves the scaled image so that its top-left corner matches the bubble's top-left corner.
        matrix.postTranslate(bounds.left, bounds.top);
        bitmapShader.setLocalMatrix(matrix);
    }

    @Override
    public int getIntrinsicWidth() {
        // Truncated to an int, so a width of 120.7 reports 120.
        return (int) bounds.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) bounds.height();
    }

    /**
     * Integer codes 0 to 3 let a side be stored or passed as an int.
     */
    public enum ArrowLocation {
        LEFT(0),
        RIGHT(1),
        TOP(2),
        BOTTOM(3);
        private int mValue;

        ArrowLocation(int value) {
            mValue = value;
        }

        /**
         * Unknown codes fall back to LEFT, so 7 maps to LEFT.
         */
        public static ArrowLocation mapIntToValue(final int stateInt) {
            for (ArrowLocation value : ArrowLocation.values()) {
                if (stateInt == value.getIntValue()) {
                    return value;
                }
            }
            return getDefault();
        }

        public static ArrowLocation getDefault() {
            return LEFT;
        }

        public int getIntValue() {
            return mValue;
        }

    }

    public static class Builder {
        /**
         * These defaults are public and not final; changing one affects only builders created
         * afterwards, because the fields below read them when a builder is constructed.
         */
        public static float DEFAULT_ARROW_WIDTH = 25;
        public static float DEFAULT_ARROW_HEIGHT = 25;
        public static float DEFAULT_CORNER_RADIUS = 20;
        public static float DEFAULT_ARROW_POSITION = 50;
        public static int DEFAULT_COLOR = Color.RED;

        private float arrowWidth = DEFAULT_ARROW_WIDTH;
        private float cornerRadius = DEFAULT_CORNER_RADIUS;
        private float arrowHeight = DEFAULT_ARROW_HEIGHT;
        private float arrowPosition = DEFAULT_ARROW_POSITION;
        private Bitmap bitmap;
        private int color = DEFAULT_COLOR;

        private BubbleType bubbleType = BubbleType.COLOR;
        private ArrowLocation arrowLocation = ArrowLocation.LEFT;
        private RectF bounds;

        public BubbleDrawable.Builder setBounds(RectF bounds) {
            this.bounds = bounds;
            return this;
        }

        public BubbleDrawable.Builder setArrowWidth(float arrowWidth) {
            this.arrowWidth = arrowWidth;
            return this;
        }

        public BubbleDrawable.Builder setCornerRadius(float cornerRadius) {
            // Stored doubled because the value is used as the side of the corner ovals; see the
            // drawable's cornerRadius field.
            this.cornerRadius = 2 * cornerRadius;
            return this;
        }

        public BubbleDrawable.Builder setArrowHeight(float arrowHeight) {
            this.arrowHeight = arrowHeight;
            return this;
        }

        public BubbleDrawable.Builder setArrowPosition(float arrowPosition) {
            this.arrowPosition = arrowPosition;
            return this;
        }

        public BubbleDrawable.Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            // A later setBubbleType(COLOR) switches the fill back to color and leaves the bitmap
            // unused.
            this.setBubbleType(BubbleType.BITMAP);
            return this;
        }

        public BubbleDrawable.Builder setArrowLocation(ArrowLocation location) {
            this.arrowLocation = location;
            return this;
        }

        public BubbleDrawable.Builder setBubbleType(BubbleType type) {
            this.bubbleType = type;
            return this;
        }

        public BubbleDrawable build() {
            // Only the bounds are checked. The same RectF is kept, so changing it after build
            // changes what is drawn.
            if (bounds == null) {
                throw new IllegalArgumentException("BubbleDrawable Rect can not be null");
            }
            return new BubbleDrawable(this);
        }

    }

}
