/*
 * Shows a dialog that cannot be cancelled, is centred and spans the full screen width, states a
 * recharge amount, and lets the user confirm or close. The amount comes from the "amount"
 * argument, read when the dialog is created and formatted into tvAmount. Confirm calls the
 * registered OnConfirmListener and then dismisses, while close only dismisses. Views are bound to
 * the dialog in onCreateDialog and unbound in onDestroyView.
 */
package com.pelbenor.youyou.ui.activity.wallet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.utils.ResourceUtils;

import java.util.Objects;

public class RechargeDialog extends DialogFragment {
    @BindView(R.id.ivClose)
    AppCompatImageView ivClose;
    @BindView(R.id.tvAmount)
    TextView tvAmount;
    @BindView(R.id.tvConfirm)
    AppCompatTextView tvConfirm;
    /**
     * Set in onCreateDialog. onDestroyView unbinds through it.
     */
    private Unbinder unbinder;
    /**
     * Without a listener, the confirm button does nothing, not even dismiss.
     */
    private OnConfirmListener confirmListener;
    private String amount;

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        //从arguments中获取值
        amount = Objects.requireNonNull(getArguments()).getString("amount");
        //创建dialog
        Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.custiom_dialog_fragment);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_recharge, null);
        dialog.setContentView(view);
        //设置参数 (设置dialog恒定大小)
        dialog.setCancelable(false);
        // Together with setCancelable(false), only the close icon or the confirm button can
        // dismiss the dialog.
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager m = getActivity().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = Objects.requireNonNull(dialogWindow).getAttributes();
        p.gravity = Gravity.CENTER;
        // Width is the full display width in pixels. For example, a 1080-pixel-wide screen gives a
        // 1080-pixel-wide dialog.
        p.width = (int) (dm.widthPixels);
        dialogWindow.setAttributes(p);
        //bind view
        unbinder = ButterKnife.bind(this, dialog);
        dialog.show();
        //init view
        initViews();
        return dialog;
    }

    private void initViews() {
        // The amount string is inserted into the recharge_amount format resource.
        tvAmount.setText(String.format(ResourceUtils.getString2(R.string.recharge_amount), amount));
        tvConfirm.setOnClickListener(this::onConfirmClick);
        ivClose.setOnClickListener(this::onCloseClick);
    }

    private void onConfirmClick(View view) {
        if (confirmListener != null) {
            confirmListener.onConfirm();
            dismiss();
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Callback run just before the dialog dismisses itself on confirm.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

}
