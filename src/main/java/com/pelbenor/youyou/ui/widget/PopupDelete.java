/*
 * A popup that holds a single red text item and is shown under an anchor by toggle. showDeleteItem
 * sets the label and the action. Its click handler closes the popup before it runs the caller's
 * listener.
 */
package com.pelbenor.youyou.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelbenor.youyou.R;

/**
 * 标题栏右侧弹出的单项删除菜单：点击该项先关闭弹窗再回调。
 */
public class PopupDelete extends PopupWindow {

    private final TextView tvDelete;

    public PopupDelete(Context context) {
        super(context);
        tvDelete = new TextView(context);
        // 16 dp converted to pixels; at density 3 that is 48 px on every side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        tvDelete.setPadding(padding, padding, padding, padding);
        tvDelete.setGravity(Gravity.CENTER);
        tvDelete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvDelete.setTextColor(ContextCompat.getColor(context, R.color.color_red));
        tvDelete.setBackgroundColor(Color.WHITE);
        setContentView(tvDelete);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background together with focusable and outside-touchable lets a tap
        // outside the popup or the back key close it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void showDeleteItem(String text, View.OnClickListener listener) {
        tvDelete.setText(text);
        tvDelete.setOnClickListener(v -> {
            // Closing first keeps the popup from staying on screen while the listener runs, for
            // example when the listener opens a dialog.
            dismiss();
            listener.onClick(v);
        });
    }

    /**
     * 未显示时在 anchor 下方弹出，已显示时关闭。
     */
    public void toggle(View anchor) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(anchor);
        }
    }
}
