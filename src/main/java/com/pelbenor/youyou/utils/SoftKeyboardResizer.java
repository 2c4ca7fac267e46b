/*
 * Keeps an activity's layout above the soft keyboard by watching layout passes of its root content
 * view and resizing that view. The first pass records the untouched height. Each later change in
 * visible height either shrinks the view to the visible area, when more than a quarter of the
 * screen is covered, or restores the recorded height.
 */
package com.pelbenor.youyou.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

/*软键盘弹出时调整Activity内容视图的高度，并补上状态栏高度*/
public class SoftKeyboardResizer {
    // 获取activity的根视图
    private View contentView;
    // 第一次布局完成后的View高度
    private int originalHeight;
    /**
     * Pixel height of the status bar, read once at construction; it is 0 when the reflective
     * lookup fails.
     */
    private int statusBarHeight;
    // 是否是第一次布局
    private boolean firstLayout = true;
    // View高度上一次变化的高度，用于连续视图高度变化判断
    private int previousVisibleHeight;
    // 用于调整View的高度的辅助布局参数
    private FrameLayout.LayoutParams contentParams;

    // 方便在Activity中直接调用
    public static void assistActivity(Activity activity) {
        // The registered layout listener holds the new object, so nothing else needs to keep it.
        // Call this after setContentView, because the first child of the content frame is used.
        new SoftKeyboardResizer(activity);
    }

    private SoftKeyboardResizer(Activity activity) {
        statusBarHeight = getStatusBarHeight(activity);
        FrameLayout content = activity.findViewById(android.R.id.content);
        this.contentView = content.getChildAt(0);
        this.contentView.setBackgroundColor(0);
        // 给Activity根视图添加一个ViewTreeObserver
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // 第一次布局完成后记录当前View的高度
                        if (firstLayout) {
                            originalHeight = contentView.getHeight();
                            firstLayout = false;
                        }
                        // 获取View高度并进行调整
                        adjustContentHeight();
                    }
                });
        // The content frame is a FrameLayout, so its child's params are FrameLayout params, and
        // their height is what later layout passes apply.
        this.contentParams = (FrameLayout.LayoutParams) this.contentView
                .getLayoutParams();
    }

    /**
     * 此处为判断逻辑 该判断逻辑要考虑到同一时间窗口可能不只有键盘一个，可能还有titile等其他布局
     */
    private void adjustContentHeight() {
        // 当前可见高度
        int currentVisibleHeight = getVisibleHeight();
        // 如果可见高度没有变化则不进行重新布局
        if (currentVisibleHeight != previousVisibleHeight) {
            // 根试图Rect
            int rootViewRectHeight = contentView.getRootView().getHeight();
            // Covered height. For example, a 2000 px root with 1200 px visible gives 800, which
            // exceeds 2000/4 = 500, so with a 60 px status bar the view becomes 1260 px.
            int heightDifference = rootViewRectHeight - currentVisibleHeight;
            // 当根布局的高度-当前view范围的高度大于根布局的1/4肯定是有东西当道了。这里可能要考虑一下键盘弹出，Dialog也弹出的问题
            if (heightDifference > (rootViewRectHeight / 4)) {
                // 如果系统版本不低于19，则需要加上状态栏高度
                if (Build.VERSION.SDK_INT >= 19) {
                    // 如果键盘弹出，则设置view的高度为 键盘弹出时的可见高度+状态栏高度
                    contentParams.height = rootViewRectHeight - heightDifference + statusBarHeight;
                } else {
                    contentParams.height = rootViewRectHeight - heightDifference;
                }
            } else {
                // 键盘收起的时候布局还原
                contentParams.height = originalHeight;
            }
            // The previous height starts at 0, so the first pass always sets a height:
            // originalHeight when nothing covers the screen.
            contentView.requestLayout();
            // 记录上一次变化的高度
            previousVisibleHeight = currentVisibleHeight;
        }
    }

    /**
     * 获取当前可见高度
     */
    private int getVisibleHeight() {
        Rect r = new Rect();
        this.contentView.getWindowVisibleDisplayFrame(r);
        // The visible frame leaves out areas covered by the status bar and the keyboard, so its
        // height is the room left for content.
        return r.bottom - r.top;
    }

    /**
     * 反射获取状态栏高度
     */
    private int getStatusBarHeight(Activity activity) {
        try {
            // Gets the internal dimen resource id by reflection and converts it to pixels; any
            // failure is caught and yields 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");// 该方法可以获取系统源码状态栏高度
            int x = Integer.parseInt(field.get(obj).toString());

            Resources resources = activity.getResources();
            int result = resources.getDimensionPixelSize(x);
            Log.i("wu", "状态栏高度==   " + result);

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
