/*
 * An ImageView that passes its window lifecycle and its drawing on to one ImageViewListener. A
 * full detach and a temporary detach both become onDetach, and the matching attaches become
 * onAttach. The listener therefore sees one attach and one detach for each period the view is
 * attached.
 */
package com.pelbenor.youyou.ui.widget.ninegridview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * 九宫格里的图片。图片加载器（FrescoImageLoader 用 DraweeHolder）通过 ImageViewListener
 * 接收本 View 的挂载、卸载和绘制，以便管理图片请求。
 */
public class GFImageView extends AppCompatImageView {

    public interface ImageViewListener {
        void onDetach();

        void onAttach();

        boolean verifyDrawable(Drawable who);

        void onDraw(Canvas canvas);
    }

    private ImageViewListener listener;

    public GFImageView(Context context) {
        super(context);
    }

    public GFImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnImageViewListener(ImageViewListener listener) {
        this.listener = listener;
        // 已经挂在窗口上时立刻通知，否则加载器要等下一次挂载才开始请求
        if (listener != null && isAttachedToWindow()) {
            listener.onAttach();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onAttach();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.onDetach();
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        if (listener != null) {
            listener.onDetach();
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        if (listener != null) {
            listener.onAttach();
        }
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        // Also accepting drawables that the listener recognises lets their invalidations redraw
        // this view.
        return super.verifyDrawable(who) || (listener != null && listener.verifyDrawable(who));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The listener draws first, and the ImageView's own drawable is painted on top of it.
        if (listener != null) {
            listener.onDraw(canvas);
        }
        super.onDraw(canvas);
    }
}
