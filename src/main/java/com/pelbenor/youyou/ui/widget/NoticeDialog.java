/*
 * A DialogFragment whose dialog is a MessageDialog with a cancel button and a go-to-settings
 * button, each passing the tap on to the registered OnNoticeListener.
 */
package com.pelbenor.youyou.ui.widget;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelbenor.youyou.R;

/**
 * 权限被拒后提示去设置页开启的对话框；按钮点击后由监听自己 dismiss()。
 */
public class NoticeDialog extends DialogFragment {

    public interface OnNoticeListener {
        void onConfirm();

        void onCancel();
    }

    private OnNoticeListener listener;

    public static NoticeDialog newInstance2() {
        return new NoticeDialog();
    }

    public void setOnNoticeListener(OnNoticeListener listener) {
        // The listener is read when a button is clicked, not when the dialog is built, so it can
        // be set before or after showing.
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        MessageDialog dialog = new MessageDialog(requireContext());
        dialog.setTitle(R.string.hint_title);
        dialog.setMessage(R.string.notice_dialog_message);
        // With no listener a tap does nothing, and the dialog stays open either way.
        dialog.setNegativeButton(R.string.cancel, v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        dialog.setPositiveButton(R.string.go_setting, v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
        return dialog;
    }
}
