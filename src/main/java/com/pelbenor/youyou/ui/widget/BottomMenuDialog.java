/*
 * Bottom sheet style menu built in code. The constructor loads the layout, wires the cancel button
 * to dismiss, and docks the window at the bottom at full width. Each addItem call then appends a
 * 50dp text row to the container, with a 1px divider in front of every row except the first.
 */
package com.pelbenor.youyou.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelbenor.youyou.R;

/**
 * 从底部弹出的菜单：addItem 依次加菜单项，最下面是“取消”。
 * 菜单项点击后不会自动关闭，由监听自己 dismiss()。
 */
public class BottomMenuDialog extends Dialog {

    private final LinearLayout llMenuItems;

    public BottomMenuDialog(Context context) {
        super(context, R.style.DialogNoTitleStyle);
        setContentView(R.layout.dialog_bottom_menu);
        llMenuItems = findViewById(R.id.llMenuItems);
        findViewById(R.id.tvMenuCancel).setOnClickListener(v -> dismiss());
        // Window settings come after setContentView so they apply to the window that now holds the
        // content. The null check guards against a dialog that has no window.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.PopupBottomPushStyle);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void addItem(int textId, View.OnClickListener listener) {
        Context context = getContext();
        // A divider only goes before the second and later items: three items give five children
        // (item, divider, item, divider, item) and no trailing line.
        if (llMenuItems.getChildCount() > 0) {
            View divider = new View(context);
            divider.setBackgroundColor(ContextCompat.getColor(context, R.color.divider_line));
            llMenuItems.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        TextView item = new TextView(context);
        item.setText(textId);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setTextColor(ContextCompat.getColor(context, R.color.gray3));
        item.setOnClickListener(listener);
        // Converts 50dp to pixels, for example 150px at density 3. The cast truncates any
        // fraction.
        int height = (int) (50 * context.getResources().getDisplayMetrics().density);
        llMenuItems.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }
}
