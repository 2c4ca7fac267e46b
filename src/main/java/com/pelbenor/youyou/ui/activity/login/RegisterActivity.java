/*
 * Registration screen that collects a nickname, phone number, SMS code, password and an optional
 * avatar, checks them locally, then passes them to RegisterPresenter. Typing in the phone field
 * enables or disables the send-code button. Tapping that button opens a CodeDialog, and only a
 * true result from the dialog asks the presenter to send an SMS. Tapping the avatar requests
 * storage permission and opens a single-image picker; the result returns through onActivityResult,
 * is uploaded, and the returned URL is kept in avatarUrl for the later register call. Registering
 * first requires record-audio and phone-state permission.
 */
package com.pelbenor.youyou.ui.activity.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.callback.ActionCallback;
import com.pelbenor.youyou.manager.PictureSelectorHelper;
import com.pelbenor.youyou.manager.QiniuUploader;
import com.pelbenor.youyou.ui.activity.WebActivity;
import com.pelbenor.youyou.ui.activity.login.presenter.RegisterPresenter;
import com.pelbenor.youyou.ui.activity.login.view.ButtonProvider;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.utils.PermissionUtils;
import com.pelbenor.youyou.utils.PhoneUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.ToastUtils;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.FileUtils;
import com.pelbenor.youyou.utils.KeyboardObserver;

import java.util.Arrays;
import java.util.List;

public class RegisterActivity extends BaseMVPActivity implements ButtonProvider {

    @BindView(R.id.etCode)
    ClearEditText etCode;
    @BindView(R.id.ivAvatar)
    SimpleDraweeView ivAvatar;
    @BindView(R.id.etNickName)
    ClearEditText etNickName;
    @BindView(R.id.etPhone)
    ClearEditText etPhone;
    @BindView(R.id.etPassword)
    ClearEditText etPassword;
    @BindView(R.id.btnRegister)
    Button btnRegister;
    @BindView(R.id.tvToLogin)
    AppCompatTextView tvToLogin;
    @BindView(R.id.tvToPwd)
    AppCompatTextView tvToPwd;

    @BindView(R.id.btnSendCode)
    Button mBtnSendCode;
    @BindView(R.id.tvPrivacyLabel)
    TextView tvPrivacyLabel;
    @BindView(R.id.tvUserLabel)
    TextView tvUserLabel;

    /**
     * Keeps its initial value until an avatar upload succeeds; registerWithPermission passes
     * whatever it holds at that moment to the presenter.
     */
    private String avatarUrl = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Delegates to initLoadingView, so the base class's presenter is a RegisterPresenter; the
     * casts in onCodeVerified and registerWithPermission rely on this.
     */
    @Override
    public BasePresenter createPresenter() {
        return initLoadingView();
    }

    public RegisterPresenter initLoadingView() {
        return new RegisterPresenter(this);
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, ResourceUtils.getColor(this, R.color.white));
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RegisterActivity activity = this;
        // Re-registered on every resume. The callback hands over its own layout listener so
        // saveKeyboardHeight can detach it from the decor view.
        KeyboardObserver.observe(this, (height, isOpen, listener) -> activity.saveKeyboardHeight(height, isOpen, listener));
    }

    // Stores the soft keyboard height the first time it is shown, then stops listening.
    private void saveKeyboardHeight(int height, boolean isOpen, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // Reports with the keyboard closed or a zero height are ignored, so the listener stays
        // attached until a real open height arrives.
        if (isOpen && height > 0) {
            SettingsStore.getInstance().setSoftKeyboardHeight(height);
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }

    }

    /**
     * Runs after every edit with the whole field text. The button is enabled with the green
     * background only while the full text passes PhoneUtils.isPhoneNumber; otherwise it is
     * disabled and gray.
     */
    @OnTextChanged(value = R.id.etPhone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPhoneChange(Editable editable) {
        boolean phoneNumber = PhoneUtils.isPhoneNumber(editable.toString());
        if (phoneNumber) {
            mBtnSendCode.setEnabled(true);
            mBtnSendCode.setBackgroundResource(R.drawable.button_green_selector);
        } else {
            mBtnSendCode.setEnabled(false);
            mBtnSendCode.setBackgroundResource(R.drawable.button_gray_selector);
        }
    }

    @OnClick({R.id.btnRegister,
            R.id.btnSendCode,
            R.id.tvToLogin,
            R.id.tvToPwd,
            R.id.tvPrivacyLabel,
            R.id.tvUserLabel,
            R.id.ivAvatar})
    public void onViewClicked(View view) {
        // Single handler for the seven views the binding wires to it; the view id picks the
        // action.
        switch (view.getId()) {
            case R.id.btnRegister:
                attemptRegister();
                break;
            case R.id.btnSendCode:
                onSendCodeClicked();
                break;
            case R.id.tvToLogin:
                openActivity(LoginActivity.class);
                break;
            case R.id.tvToPwd:
                openActivity(ForgotPassowrdActivity.class);
                break;
            case R.id.tvPrivacyLabel:
                // The privacy and user-agreement entries both open WebActivity with a url,
                // type_key 2 and a localized title; they differ only in the page and the title
                // string.
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://app.example/privacy.html");
                bundle.putInt("type_key", 2);
                bundle.putString("title", ResourceUtils.getString2(R.string.privacy_text));
                openActivityWithBundle(WebActivity.class, bundle);
                break;
            case R.id.tvUserLabel:
                Bundle bundle1 = new Bundle();
                bundle1.putString("url", "http://app.example/statement.html");
                bundle1.putInt("type_key", 2);
                bundle1.putString("title", ResourceUtils.getString2(R.string.protocol_text));
                openActivityWithBundle(WebActivity.class, bundle1);
                break;
            case R.id.ivAvatar:
                pickAvatar();
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void pickAvatar() {
        // Both storage permissions are requested together, and RxPermissions emits one Boolean
        // that is true only if every requested permission is granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(b -> RegisterActivity.this.onStoragePermissionResult(b));
    }

    /**
     * If granted, opens the single-image picker, whose pick arrives later in onActivityResult. If
     * refused, passes the same two permissions to PermissionUtils.
     */
    private void onStoragePermissionResult(Boolean b) throws Exception {
        if (b) {
            PictureSelectorHelper.getInstance().openSingleImage(this);
        } else {
            List<String> permissions = Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE);
            PermissionUtils.requestPermissions(this, permissions);
        }
    }

    private void onSendCodeClicked() {
        // Any exception while building or showing the dialog is printed and swallowed, so the tap
        // then has no visible effect.
        try {
            showCodeDialog();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void showCodeDialog() {
        CodeDialog dialog = new CodeDialog();
        RegisterActivity activity = this;
        // The SMS request depends only on the dialog's boolean. A false result does nothing.
        dialog.setOnCodeIsTrueListener(b -> activity.onCodeVerified(b));
        dialog.show(getSupportFragmentManager(), null);
    }

    private void onCodeVerified(boolean b) {
        if (b) {
            // The phone number is read when the dialog reports back, not when the button was
            // tapped, so edits made while the dialog was open are what get sent.
            String mobile = etPhone.getStrText();
            ((RegisterPresenter) presenter).sendSmsCode(mobile);
        }
    }

    @SuppressLint("CheckResult")
    private void attemptRegister() {
        String phone = etPhone.getStrText();
        String password = etPassword.getStrText();
        String userName = etNickName.getStrText();
        String code = etCode.getStrText();
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showToastRes(this, R.string.name_is_null);
            etNickName.clear();
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToastRes(this, R.string.phone_number_is_null);
            etPhone.clear();
            return;
        }
        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils.showToastRes(activity, R.string.Illegal_phone_number);
            etPhone.clear();
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToastRes(this, R.string.code_is_null);
            etCode.clear();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToastRes(this, R.string.password_is_null);
            etPassword.clear();
            return;
        }

        if (password.contains(" ")) {
            ToastUtils.showToastRes(this, R.string.password_contain_spaces);
            etPassword.clear();
            return;
        }

        if (password.length() < 6 || password.length() > 16) {
            ToastUtils.showToastRes(this, R.string.passwords_invalid);
            etPassword.clear();
            return;
        }
        // Permissions are requested only after every check passes. The lambda captures the values
        // already validated, so edits made while the permission prompt is open do not change this
        // attempt.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
                .subscribe(b -> RegisterActivity.this.registerWithPermission(userName, phone, password, code, b));
    }

    /**
     * avatarUrl is read when the permission result arrives, not when the register button was
     * tapped. A refusal hands the two permissions to PermissionUtils and does not register.
     */
    private void registerWithPermission(String userName, String phone, String password, String code, Boolean b) throws Exception {
        if (b) {
            ((RegisterPresenter) presenter).register(userName, phone, password, code, avatarUrl);
        } else {
            List<String> permissions = Arrays.asList(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
            PermissionUtils.requestPermissions(this, permissions);
        }
    }

    /**
     * The ButtonProvider implementation returns the send-code button.
     */
    @Override
    public Button getLoginButton() {
        return mBtnSendCode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result that carries data is treated as a picker result; requestCode is not
        // checked.
        if (resultCode == RESULT_OK && data != null) {
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            if (localMediaList != null && localMediaList.size() > 0) {
                // Only the first picked item is used. Its cropped path is preferred when that file
                // exists; otherwise the original path is used.
                uploadAvatar(FileUtils.isFileExists(localMediaList.get(0).getCutPath())
                        ? localMediaList.get(0).getCutPath() : localMediaList.get(0).getPath());
            }
        }
    }

    private void uploadAvatar(String path) {
        // The loading indicator stays up until one of the two callbacks dismisses it.
        showLoadingRes(R.string.loading_upload);
        QiniuUploader.getInstance().uploadAvatar(path, new ActionCallback() {
            @Override
            public void onSuccess(String url) {
                // The preview loads the local file, while the returned remote URL is what gets
                // stored for registration.
                Phoenix.with(ivAvatar).load(path);
                avatarUrl = url;
                dismissLoading();
            }

            @Override
            public void onFailure(String message) {
                // On failure avatarUrl keeps its previous value, so an earlier successful upload
                // still counts.
                ToastUtils.showToast(activity,message);
                dismissLoading();
            }
        });
    }
}
