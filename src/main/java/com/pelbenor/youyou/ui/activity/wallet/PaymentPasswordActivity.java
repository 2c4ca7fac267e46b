/*
 * Drives a multi-step payment password flow in which every step is a fresh instance of this
 * activity, chosen by the int type in its bundle. Setting a password goes from 1 (enter) to 2
 * (confirm), and changing one goes from 3 (verify old) to 4 (enter new) to 5 (confirm new). Each
 * step passes its digits forward in the bundle and finishes itself. parseBundle reads type and the
 * carried values, initViews picks the heading and hint, and loadData wires the keypad and reacts
 * to a full entry. Confirmed values go to PayPasswordPresenter.
 */
package com.pelbenor.youyou.ui.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.ui.activity.wallet.paypwd.PayPasswordPresenter;
import com.pelbenor.youyou.ui.widget.keybord.KeyboardView;
import com.pelbenor.youyou.ui.widget.keybord.PasswordInputView;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ToastUtils;

public class PaymentPasswordActivity extends BaseMVPActivity {

    /**
     * Stays 0 when no bundle or no type key was given, in which case no heading is set and
     * completions do nothing.
     */
    private int type;
    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.passwordInput)
    PasswordInputView mPasswordInput;
    @BindView(R.id.keyboard)
    KeyboardView mKeyboard;
    @BindView(R.id.tyType)
    TextView mTvType;
    @BindView(R.id.tyTypeHint)
    TextView mTvTypeHint;
    /**
     * First entry, carried into a confirm step (types 2 and 5) and compared there against the
     * second entry.
     */
    private String content;
    /**
     * Old password entered in step 3, carried through types 4 and 5 and sent with the change
     * request.
     */
    private String oldPassword;
    /**
     * Stops one step from opening its next step more than once if completion fires again before
     * finish takes effect.
     */
    private boolean submitted;

    @Override
    public BasePresenter createPresenter() {
        return createPayPasswordPresenter();
    }

    @Override
    protected void parseBundle(Bundle bundle) {

        if (bundle != null) {
            type = bundle.getInt("type");
            if (type == 2) {
                content = bundle.getString("content");
                AppLogger.logInfo("支付密码   Bundle   ");
            } else if (type == 4) {
                oldPassword = bundle.getString("old_pay_password");
                AppLogger.logInfo("支付密码   Bundle  旧的支付密码  ");
            } else if (type == 5) {
                content = bundle.getString("content");
                oldPassword = bundle.getString("old_pay_password");
                AppLogger.logInfo("支付密码   Bundle  旧的支付密码  ");

            }
        }
    }

    @Override
    protected void initViews() {
        initToolbarTitle(mToolbar, R.string.payment_password);
        if (type == 1) {
            mTvType.setText(R.string.set_payment_password);
            mTvTypeHint.setText(R.string.set_payment_password_hint);
        } else if (type == 2) {
            mTvType.setText(R.string.set_payment_password);
            mTvTypeHint.setText(R.string.payment_password_input_again_hint);
        } else if (type == 3) {
            mTvType.setText(R.string.change_payment_password);
            mTvTypeHint.setText(R.string.verify_payment_password_hint);
        } else if (type == 4) {
            mTvType.setText(R.string.change_payment_password);
            mTvTypeHint.setText(R.string.set_payment_password_hint);
        } else if (type == 5) {
            mTvType.setText(R.string.change_payment_password);
            mTvTypeHint.setText(R.string.payment_password_input_again_hint);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment_password;
    }


    @Override
    protected void loadData() {
        super.loadData();
        // Each keypad change passes the full current string to mPasswordInput, and completion is
        // reported through the listener below.
        mKeyboard.setOnInputListener(s -> setPasswordText(s));
        mPasswordInput.setOnClickListener((v) -> onPasswordInputClick(v));
        mPasswordInput.setComparePassword(new PasswordInputView.PasswordCompareListener() {
            @Override
            public void onPasswordCompleted(String s) {
                AppLogger.logInfo("支付密码       ---  ");

                Bundle bundle = new Bundle();
                // Example: entering 123456 at type 1 opens a type 2 screen with content 123456.
                // Entering 654321 there shows the mismatch toast and restarts at type 1, while
                // entering 123456 calls setPayPassword.
                if (type == 1) {
                    if (!submitted) {
                        submitted = true;
                        bundle.putInt("type", 2);
                        bundle.putString("content", s);
                        openActivityWithBundle(PaymentPasswordActivity.class, bundle);
                        finish();
                    }
                } else if (type == 2) {
                    // Only a match with the first entry reaches the presenter. A mismatch sends
                    // the user back to type 1 with nothing carried over.
                    if (!content.equals(s)) {
                        if (!submitted) {
                            submitted = true;
                            ToastUtils.showToast(activity, "两次输入不一致，请重新设置");
                            bundle.putInt("type", 1);
                            openActivityWithBundle(PaymentPasswordActivity.class, bundle);
                            activity.finish();
                        }

                        return;
                    }
                    ((PayPasswordPresenter)presenter).setPayPassword(s);
                } else if (type == 3) {
                    //修改密码输入旧的密码
                    if (!submitted) {
                        // The old password is not checked on this screen. It is only forwarded to
                        // type 4 and later sent with changePayPassword.
                        submitted = true;
                        bundle.putString("old_pay_password", s);
                        bundle.putInt("type", 4);
                        activity.openActivityWithBundle(PaymentPasswordActivity.class, bundle);
                        activity.finish();
                    }
                } else if (type == 4) {

                    // Reusing the old password is refused in place: the view, its stored digits
                    // and the keypad input are all cleared so the user can type again on the same
                    // screen.
                    if (s.equals(oldPassword)) {
                        ToastUtils.showToast(activity, "新密码不能和旧密码一样");
                        mPasswordInput.clearPassword();
                        mPasswordInput.setText("");
                        mKeyboard.clearInput();
                    } else {
                        if (!submitted) {
                            // The old password travels along with the new one, so step 5 can
                            // submit both.
                            bundle.putInt("type", 5);
                            bundle.putString("content", s);
                            bundle.putString("old_pay_password", oldPassword);
                            openActivityWithBundle(PaymentPasswordActivity.class, bundle);
                            activity.finish();
                            submitted = true;
                        }
                    }

                } else if (type == 5) {

                    // A mismatch returns to type 4 with oldPassword kept, so the user re-enters
                    // only the new password.
                    if (!content.equals(s)) {
                        if (!submitted) {
                            submitted = true;
                            ToastUtils.showToast(activity, "两次输入不一致，请重新设置");
                            bundle.putInt("type", 4);
                            bundle.putString("old_pay_password", oldPassword);
                            openActivityWithBundle(PaymentPasswordActivity.class, bundle);
                            activity.finish();
                        }
                        return;
                    }
                    ((PayPasswordPresenter) presenter).changePayPassword(oldPassword, s);

                }
            }

            @Override
            public void onPasswordMatched(String s) {

            }

            @Override
            public void onPasswordMismatched(String s1, String s2) {
            }
        });
    }

    private void setPasswordText(String s) {
        mPasswordInput.setText(s);
    }

    private void onPasswordInputClick(View v) {
        // The keypad is shown directly on tap, with no focus change or delay.
        mKeyboard.show();

    }

    /**
     * Factory used by createPresenter. The presenter receives this activity, and the flow casts
     * presenter back to PayPasswordPresenter when submitting.
     */
    public PayPasswordPresenter createPayPasswordPresenter() {
        return new PayPasswordPresenter(this);
    }


}
