/*
 * Shows a full-width dialog that cannot be cancelled by the back key or by tapping outside, and
 * that holds a Captcha puzzle and a close icon. onCreateDialog builds and sizes the window, binds
 * the two views through ButterKnife, and then wires the captcha callbacks in setupCaptcha. A
 * caller registers a CodeListener through setOnCodeIsTrueListener. On success the dialog reports
 * true and dismisses itself only when that listener is present. The binding is released in
 * onDestroyView.
 */
package com.pelbenor.youyou.ui.activity.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.codeview.Captcha;

import java.util.Objects;

public class CodeDialog  extends DialogFragment {

    @BindView(R.id.codeView)
    Captcha captcha;

    @BindView(R.id.ivClose)
    AppCompatImageView ivClose;

    private Unbinder unbinder;

    private CodeListener codeListener;

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireNonNull makes a detached fragment fail fast here instead of handing a null
        // context to the Dialog; the style resource supplies the dialog theme.
        Dialog dialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.custiom_dialog_fragment);

        //去掉标题栏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //加载布局文件
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_image_verify, null);


        //设置contentView
        dialog.setContentView(contentView);
        // Neither the back key nor an outside tap closes the dialog, so it ends through a passing
        // captcha with a listener set or through the close icon.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        //设置宽度为屏宽，居中显示。
        Window dialogWindow = dialog.getWindow();
        WindowManager windowManager = getActivity().getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics); // 获取屏幕宽、高用

        // Only gravity and width are changed; the height keeps whatever value the window
        // attributes already held.
        WindowManager.LayoutParams lp = Objects.requireNonNull(dialogWindow).getAttributes();
        lp.gravity = Gravity.CENTER; // 调整悬浮框显示的位置
        // The width is the display width in pixels; for example, a 1080-pixel-wide screen gives a
        // 1080-pixel-wide dialog.
        lp.width = metrics.widthPixels; // 令Dialog的宽度为屏幕宽度
        dialogWindow.setAttributes(lp);

        // Binding against the dialog is what fills captcha and ivClose at this point, and
        // setupCaptcha below depends on this order.
        unbinder = ButterKnife.bind(this, dialog);
        dialog.show();

        setupCaptcha();

        return dialog;
    }

    /**
     * 回调
     */
    void setOnCodeIsTrueListener(CodeListener codeListener) {
        this.codeListener = codeListener;
    }

    public interface CodeListener {
        void isTrue(boolean isTrue);
    }

    /**
     * 初始化
     */
    private void setupCaptcha(){
        // Each callback returns the message string for its outcome. Only success reaches
        // codeListener; the unstable and failed cases just return a retry text.
        captcha.setCaptchaListener(new Captcha.CaptchaListener() {
            @Override
            public String onVerifySuccess(long time) {
                if (codeListener!=null){
                    codeListener.isTrue(true);
                    dismiss();
                }
                // The elapsed time is embedded in milliseconds; for example, time 850 produces a
                // message ending in 850毫秒.
                return "验证通过，耗时"+time+"毫秒";
            }

            @Override
            public String onVerifyUnstable() {
               return "可能您的状态不佳,休息一会儿再试试";
            }

            @Override
            public String onVerifyFailed(int errType) {
                return "哎哟手滑验证失败再试一次";
            }
        });
        ivClose.setOnClickListener(this::onCloseClicked);
    }


    private void onCloseClicked(View view){
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the fields bound in onCreateDialog; unbinder is set only once onCreateDialog
        // has run.
        unbinder.unbind();
    }
}
