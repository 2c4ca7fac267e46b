/*
 * Shows a centred dialog with a content text, a cancel button and a confirm button. onCreateDialog
 * builds the Dialog window itself from the dialog_verify layout and binds the views onto this
 * fragment. The bound click handler either just closes the dialog or first notifies an
 * OnConfirmListener. The caller creates it with newInstance, registers the listener with
 * setOnConfirmListener and shows it. onDestroyView releases the bindings made in onCreateDialog.
 */
package com.pelbenor.youyou.ui.activity.wallet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelbenor.youyou.R;

import java.util.Objects;

public class VerifyDialog extends DialogFragment {
    private Context context;

    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    @BindView(R.id.layoutBottom)
    LinearLayoutCompat layoutBottom;
    @BindView(R.id.tvContent)
    TextView tvContent;

    Unbinder unbinder;

    /**
     * Held only in this field and not in the fragment's arguments, so it must be set on the
     * instance that is shown. When it is null, confirm just closes the dialog.
     */
    private OnConfirmListener confirmListener;

    public static VerifyDialog newInstance() {
        VerifyDialog dialog = new VerifyDialog();
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        context = getActivity();
        // requireNonNull throws at once if the fragment is not attached to an activity when the
        // dialog is built.
        Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.custiom_dialog_fragment);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.dialog_verify, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // The width comes from the activity's default display, so the window spans the full screen
        // width while the gravity below keeps it centred.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        wl.width = display.getWidth();

        window.setAttributes(wl); // 设置显示位置

        // Binding against the Dialog works because the layout was set as the dialog's content
        // above. The returned Unbinder is the one onDestroyView calls later.
        unbinder = ButterKnife.bind(this, dialog);
        this.setCancelable(true);
        return dialog;
    }


    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.btnCancel, R.id.btnConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            // The listener is notified first, and the dialog then closes whether or not a listener
            // was set.
            case R.id.btnConfirm:
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
