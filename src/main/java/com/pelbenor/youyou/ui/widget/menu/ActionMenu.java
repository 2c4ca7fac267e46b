/*
 * A horizontal popup menu whose items setItems rebuilds and which show places relative to a point
 * on the screen. Each item keeps its own index; a tap closes the popup and then reports the item
 * to the listener. The listener is read at the moment of the click.
 */
package com.pelbenor.youyou.ui.widget.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 长按条目时弹出的横排菜单，显示在手指按下的位置上方。
 * 点击某项先关闭菜单，再回调 onItemClick(该项 View, 下标)。
 */
public class ActionMenu extends PopupWindow {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    /**
     * Used only as the parent view whose window showAtLocation attaches to.
     */
    private final View anchor;
    private final LinearLayout llItems;
    private OnItemClickListener listener;

    public ActionMenu(Context context, View anchor) {
        super(context);
        this.context = context;
        this.anchor = anchor;
        llItems = new LinearLayout(context);
        llItems.setOrientation(LinearLayout.HORIZONTAL);
        llItems.setBackgroundColor(Color.parseColor("#CC000000"));
        setContentView(llItems);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setItems(String[] items) {
        // Old items are removed first, so calling setItems again replaces the menu instead of
        // adding to it.
        llItems.removeAllViews();
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            TextView item = new TextView(context);
            item.setText(items[i]);
            item.setTextColor(Color.WHITE);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            });
            llItems.addView(item);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 以屏幕坐标 point（手指按下处）为底边中点弹出菜单。
     */
    public void show(Point point) {
        // The popup has not been laid out yet, so the content is measured with no limits to learn
        // its natural size.
        llItems.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = point.x - llItems.getMeasuredWidth() / 2;
        int y = point.y - llItems.getMeasuredHeight();
        // Example: point (500, 800) and a 300 × 100 menu give (350, 700). A point at x = 100 would
        // give -50, which is clamped to 0 so the menu stays on screen at the left and top edges.
        showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(x, 0), Math.max(y, 0));
    }
}
