/*
 * Tracks the soft keyboard by measuring how much of the decor view's root the visible window frame
 * leaves covered at the bottom; observe runs that measurement on every global layout pass and
 * hands the result to the callback.
 */
package com.pelbenor.youyou.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出/收起并给出键盘高度
 */
public class KeyboardObserver {

    public interface OnKeyboardChangeListener {
        /**
         * @param listener the layout listener that reported this, so the caller can remove it
         */
        void onKeyboardChange(int height, boolean isOpen, ViewTreeObserver.OnGlobalLayoutListener listener);
    }

    /**
     * Reports on every layout pass of the decor view until the caller removes the listener.
     */
    public static void observe(Activity activity, OnKeyboardChangeListener changeListener) {
        View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = getSoftInputHeight(activity);
                // Called on every layout pass, including ones where nothing changed, so the same
                // height may be reported repeatedly.
                changeListener.onKeyboardChange(height, height > 0, this);
            }
        });
    }

    /**
     * 当前软键盘高度：根视图底部被遮住的部分；遮住不到根视图 1/4 时视为没有键盘（导航栏等），返回 0
     */
    public static int getSoftInputHeight(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        int rootHeight = decorView.getRootView().getHeight();
        int covered = rootHeight - visible.bottom;
        // Example: root height 2000 and visible bottom 1200 give 800, above 500, so 800 is
        // returned; a covered strip of 120 gives 0.
        return covered > rootHeight / 4 ? covered : 0;
    }
}
