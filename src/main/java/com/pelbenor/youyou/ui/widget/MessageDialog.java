/*
 * A dialog with its own layout that holds a title, a message and up to two buttons. The
 * constructor inflates the layout and sizes the window. Each button setter shows that button and
 * then calls updateDivider, so the buttons can be set in any order and the divider still ends up
 * right.
 */
package com.pelbenor.youyou.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.pelbenor.youyou.R;

/**
 * 提示对话框：标题、内容和“取消/确定”两个按钮。只设置了的按钮才显示；
 * 按钮点击后不会自动关闭，由监听自己 dismiss()。
 */
public class MessageDialog extends Dialog {

    private final TextView tvTitle;
    private final TextView tvMessage;
    private final TextView tvNegative;
    private final TextView tvPositive;
    private final View vButtonDivider;

    public MessageDialog(Context context) {
        super(context, R.style.DialogNoTitleStyle);
        setContentView(R.layout.dialog_message);
        tvTitle = findViewById(R.id.tvDialogTitle);
        tvMessage = findViewById(R.id.tvDialogMessage);
        tvNegative = findViewById(R.id.tvDialogNegative);
        tvPositive = findViewById(R.id.tvDialogPositive);
        vButtonDivider = findViewById(R.id.vDialogButtonDivider);
        // 宽度为屏宽的 80%
        Window window = getWindow();
        if (window != null) {
            // This must run after setContentView. For example, a screen 1080 px wide gives a
            // window 864 px wide, and the height follows the content.
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }

    public void setMessage(CharSequence message) {
        tvMessage.setText(message);
    }

    public void setMessage(int messageId) {
        tvMessage.setText(messageId);
    }

    public void setNegativeButton(int textId, View.OnClickListener listener) {
        tvNegative.setText(textId);
        tvNegative.setOnClickListener(listener);
        tvNegative.setVisibility(View.VISIBLE);
        // Both button setters call this, so the divider is right whichever button was set last.
        updateDivider();
    }

    public void setPositiveButton(int textId, View.OnClickListener listener) {
        tvPositive.setText(textId);
        tvPositive.setOnClickListener(listener);
        tvPositive.setVisibility(View.VISIBLE);
        updateDivider();
    }

    /**
     * 两个按钮都显示时才要中间的分隔线。
     */
    private void updateDivider() {
        boolean both = tvNegative.getVisibility() == View.VISIBLE && tvPositive.getVisibility() == View.VISIBLE;
        vButtonDivider.setVisibility(both ? View.VISIBLE : View.GONE);
    }
}
