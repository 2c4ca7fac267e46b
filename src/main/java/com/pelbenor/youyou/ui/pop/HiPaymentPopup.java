/*
 * Shows a payment password popup: it displays an amount, fetches the wallet balance, and switches
 * between password entry and a recharge button depending on whether the balance covers the amount.
 * If the stored settings say no payment password exists, the constructor opens
 * PaymentPasswordActivity and dismisses. Callers chain setTitle, setPayDesc, setMoney and
 * setOnPaymentPasswordListener; setMoney starts the wallet request, and its callback sets the
 * mode. Digits come only from the custom KeyboardView into PasswordInputView. A completed password
 * goes to the listener, and the popup closes.
 */
package com.pelbenor.youyou.ui.pop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.bean.WalletInfoResponse;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.ui.activity.wallet.PaymentPasswordActivity;
import com.pelbenor.youyou.ui.activity.wallet.RechargeActivity;
import com.pelbenor.youyou.ui.widget.keybord.KeyboardView;
import com.pelbenor.youyou.ui.widget.keybord.PasswordInputView;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;

/**
 * 支付密码输入弹窗
 */
public class HiPaymentPopup extends BaseLoadingPop {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvPayDesc)
    TextView tvPayDesc;
    @BindView(R.id.tvPaymentMoney)
    TextView mTvPaymentMoney;
    @BindView(R.id.tvSamllChange)
    TextView mTvSamllChange;
    @BindView(R.id.passwordInput)
    PasswordInputView mPasswordInput;
    @BindView(R.id.keyboard)
    KeyboardView mKeyboard;
    @BindView(R.id.btnRecharge)
    Button mBtnRecharge;
    @BindView(R.id.llPaymentHint)
    LinearLayout mLlPaymentHint;

    /**
     * Holds a single listener; each call to setOnPaymentPasswordListener replaces it.
     */
    private OnPaymentPasswordListener mListener;
    //键盘滑动动画
    private TranslateAnimation slideAnimation;

    public HiPaymentPopup(Context context) {
        super(context);
        // Lets the popup window extend beyond the screen bounds.
        getPopupWindow().setClippingEnabled(false);
        // Tapping outside does not close the popup. It closes through the close icon, the recharge
        // button, or a completed password.
        setAllowDismissWhenTouchOutside(false);
        if (!SettingsStore.getInstance().isUserSettingPayStatus()) {//没有支付密码的处理
            // The extras sit in a nested Bundle under the key "bundle", so the receiving activity
            // has to read "type" from inside it.
            Intent intent = new Intent(getContext(), PaymentPasswordActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            intent.putExtra("bundle", bundle);
            getContext().startActivity(intent);
            dismiss();
        }
        // initLoading runs on both paths, including right after the dismiss above, so the views
        // are always wired.
        initLoading();
    }

    public HiPaymentPopup setTitle(String title) {
        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        return this;
    }

    public HiPaymentPopup setPayDesc(String payDesc) {
        if (!StringUtils.isEmpty(payDesc)) {
            tvPayDesc.setText(payDesc);
            tvPayDesc.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * An invalid amount shows a toast but still starts the wallet request. The callback then fails
     * isValidAmount(money) and leaves the mode unchanged. For example, "12.5" is displayed, while
     * "abc" keeps the old text.
     */
    public HiPaymentPopup setMoney(String money) {
        if (!TextUtils.isEmpty(money) && isValidAmount(money)) {
            mTvPaymentMoney.setText(money);
        } else {
            ToastUtils.showToast(getContext(), "输入金额有误");
        }
        // Every setMoney call starts a new request, and whichever response arrives last decides
        // the mode.
        fetchWalletInfo(money);
        return this;
    }

    public HiPaymentPopup setOnPaymentPasswordListener(OnPaymentPasswordListener mListener) {
        this.mListener = mListener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_hi_payment;
    }

    private void onPasswordInputClicked(View view) {
        mKeyboard.show();
    }

    private void initLoading() {

        mPasswordInput.setOnClickListener(this::onPasswordInputClicked);
        mKeyboard.setOnInputListener(this::onKeyInput);

        // Asks the hint layout's parent and its ancestors not to intercept touch events.
        mLlPaymentHint.getParent().requestDisallowInterceptTouchEvent(true);

        // input comes from the custom keyboard only
        mPasswordInput.setInputType(InputType.TYPE_NULL);
        // Only onPasswordCompleted acts; the match and mismatch callbacks are left empty.
        mPasswordInput.setComparePassword(new PasswordInputView.PasswordCompareListener() {
            @Override
            public void onPasswordCompleted(String password) {
                // An empty password skips the listener, but the popup is still dismissed.
                if (mListener != null) {
                    if (!TextUtils.isEmpty(password))
                        mListener.onInputPassword(password);
                }
                HiPaymentPopup.this.dismiss();
            }

            @Override
            public void onPasswordMatched(String password) {

            }

            @Override
            public void onPasswordMismatched(String oldPassword, String newPassword) {

            }
        });

        // The keyboard slides up from one full height of itself below its final position to its
        // resting place, over 400 ms.
        slideAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        slideAnimation.setDuration(400);
        mKeyboard.setAnimation(slideAnimation);
    }

    /**
     * Each keyboard event replaces the password view's whole text with the string the keyboard
     * passes.
     */
    private void onKeyInput(String s) {
        mPasswordInput.setText(s);
    }

    @OnClick({R.id.ivClose, R.id.passwordInput, R.id.btnRecharge, R.id.flInputRoot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.btnRecharge://充值
                // Opens RechargeActivity and then dismisses, so after recharging the caller has to
                // show the popup again.
                getContext().startActivity(new Intent(getContext(), RechargeActivity.class));
                dismiss();
                break;
            case R.id.passwordInput:
                mKeyboard.show();
                break;
            // flInputRoot is bound so that taps on it are handled, but they do nothing.
            case R.id.flInputRoot:

                break;
            default:
                break;
        }
    }


    /**
     * Valid means Double.valueOf can parse the string: "12.50" and "1e3" pass; "" throws
     * NumberFormatException and null throws NullPointerException. Both exceptions are caught, so
     * those inputs return false.
     */
    private boolean isValidAmount(String payMoney) {
        try {
            Double.valueOf(payMoney);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The request is tagged with this popup. FIRST_CACHE_THEN_REQUEST can deliver a cached
     * response and then the network response, so onSuccess may run twice and switch the mode
     * between the two calls.
     */
    private void fetchWalletInfo(final String money) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.UserApi.getMyWalletUrl)
                .tag(this))
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST))
                .execute(new BaseJsonCallback<HiResponse<WalletInfoResponse>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<WalletInfoResponse>> hiResponseHttpResponse) {
                        HiResponse<WalletInfoResponse> hiResponse = hiResponseHttpResponse.body();
                        if (hiResponse.isSuccess()) {
                            WalletInfoResponse data = hiResponse.data;
                            // Every check must pass before Double.valueOf runs, so the parsing
                            // below cannot throw.
                            if (data != null && !TextUtils.isEmpty(data.getMoney())
                                    && isValidAmount(data.getMoney()) && isValidAmount(money)) {
                                mTvSamllChange.setText(getContext().getString(R.string.small_change_x, data.getMoney()));
                                SettingsStore.getInstance().setAccountBalance(data.getMoney());

                                double balance = Double.valueOf(data.getMoney());
                                double payAmount = Double.valueOf(money);
                                // For example, a balance of "50.00" and an amount of "80" gives 80
                                // > 50, so recharge mode is shown; an amount of "50" equals the
                                // balance and keeps password entry.
                                setRechargeMode(payAmount > balance);
                            }
                        } else {
                            // On a server-side failure, the server's message is shown and the
                            // current mode is left as it is.
                            ToastUtils.showToast(getContext(), hiResponse.msg);
                        }
                    }
                });
    }

    /**
     * Recharge mode hides the password field and keyboard and shows the recharge button. The other
     * mode reverses this and attaches the slide animation to the keyboard again.
     */
    private void setRechargeMode(boolean isRecharge) {
        if (isRecharge) {
            mBtnRecharge.setVisibility(View.VISIBLE);
            mPasswordInput.setVisibility(View.GONE);
            mKeyboard.setVisibility(View.GONE);
        } else {
            mBtnRecharge.setVisibility(View.GONE);
            mPasswordInput.setVisibility(View.VISIBLE);
            mKeyboard.setVisibility(View.VISIBLE);
            if (slideAnimation != null) mKeyboard.setAnimation(slideAnimation);
        }
    }

    public interface OnPaymentPasswordListener {

        void onInputPassword(String password);
    }
}
