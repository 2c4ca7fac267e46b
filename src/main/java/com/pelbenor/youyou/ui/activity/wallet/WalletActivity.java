/*
 * Shows the user's wallet balance from the wallet endpoint and sends taps to recharge, withdrawal,
 * bill history, red packets, bank cards, safety settings or a help page. The balance and rate from
 * the last successful load are kept in fields and passed to WithdrawActivity, and the balance is
 * also saved in SettingsStore. The balance is fetched again when a ClearEvent arrives on the
 * EventBus, which WithdrawActivity posts after a successful withdrawal, and when a "WX_REQ"
 * broadcast carries type 0. Withdrawal and bank card management need real-name authentication;
 * without it, a dialog leads to VerifyHintActivity instead.
 */
package com.pelbenor.youyou.ui.activity.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.manager.BroadcastManager;
import com.pelbenor.youyou.bean.WalletInfoResponse;
import com.pelbenor.youyou.receiver.event.ClearEvent;
import com.pelbenor.youyou.ui.activity.WebActivity;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的钱包
 */
public class WalletActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.ivTitleBarRightImg)
    AppCompatImageView ivTitleBarRightImg;
    @BindView(R.id.rlTitleBarRight)
    RelativeLayout rlTitleBarRight;
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    @BindView(R.id.tvAmountHint)
    TextView tvAmountHint;
    @BindView(R.id.tvAmount)
    TextView tvAmount;
    @BindView(R.id.btnRecharge)
    Button btnRecharge;
    @BindView(R.id.btnWithdraw)
    Button btnWithdraw;
    @BindView(R.id.tvRedEnvelope)
    TextView tvRedEnvelope;
    @BindView(R.id.tvSafeSetting)
    TextView tvSafeSetting;
    @BindView(R.id.tvBankCard)
    TextView tvBankCard;
    @BindView(R.id.tvHelperCenter)
    TextView tvHelperCenter;
    @BindView(R.id.layoutTop)
    RelativeLayout layoutTop;

    /**
     * 账户余额
     */
    private String balance;
    /**
     * Rate from the last successful wallet load, passed on under the key "rate"; it stays 0 until
     * a load succeeds.
     */
    private float exchangeRate;

    @Override
    protected void initLoadingView() {
        tvTitle.setText(R.string.mine_wallet);
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        // The toolbar is see-through so the header behind it shows; initStatusBar extends that
        // look under the status bar.
        allToolbar.setBackgroundResource(R.color.transparent);
        ivTitleBarRightImg.setImageResource(R.mipmap.icon_wallet_bill);
        ivTitleBarRightImg.setVisibility(View.VISIBLE);
        // Clears the toolbar's own title so only tvTitle shows the screen name.
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void initStatusBar() {
        // Makes the status bar transparent over the header image and offsets the toolbar below it.
        StatusBarUtil.setTransparentForImageView(this, allToolbar);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is registered under "WX_REQ" on every start, and its only unregister call
        // is in onDestroy.
        registerWxReceiver();
    }

    @Override
    protected void initAdapter() {
        // The first wallet load starts here and not in onStart, so it does not repeat each time
        // the screen comes back.
        loadWalletInfo();
    }

    /**
     * 获取钱包账户信息
     */
    private void loadWalletInfo() {
        // NO_CACHE means the balance always comes from the server. The tag ties the request to
        // this activity so OkGo can cancel it by tag.
        OkGo.<HiResponse<WalletInfoResponse>>post(ApiUrls.WalletApi.getMyWalletUrl)
                .cacheMode(CacheMode.NO_CACHE)
                .tag(this)
                .execute(new TypedJsonCallback<HiResponse<WalletInfoResponse>>() {

                    @Override
                    public void onSuccess(Response<HiResponse<WalletInfoResponse>> response) {
                        HiResponse<WalletInfoResponse> hiResponse = response.body();
                        if (hiResponse.isSuccess()) {
                            // State changes only for a non-null payload with non-empty money;
                            // otherwise the previous balance, rate and text stay. For example,
                            // money "0.00" is shown, but "" keeps the old value.
                            if (hiResponse.data != null && !TextUtils.isEmpty(hiResponse.data.getMoney())) {
                                String walletBalance = hiResponse.data.getMoney();
                                balance = walletBalance;
                                exchangeRate = hiResponse.data.getRate();
                                // The view can be null if the response arrives after the bindings
                                // were cleared.
                                if (tvAmount != null) {
                                    tvAmount.setText(walletBalance);
                                }
                                // Saved so WithdrawActivity can fall back to it when no balance is
                                // passed in its bundle.
                                SettingsStore.getInstance().setAccountBalance(walletBalance);
                            }
                        } else {
                            // On a failed result the server's message is shown and the stored
                            // values are left unchanged.
                            if (activity != null) {
                                ToastUtils.showToast(activity, hiResponse.msg);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    @OnClick({
            R.id.btnRecharge,
            R.id.btnWithdraw,
            R.id.rlTitleBarRight,
            R.id.tvRedEnvelope,
            R.id.tvSafeSetting,
            R.id.tvBankCard,
            R.id.tvHelperCenter,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnRecharge://充值
                openActivity(RechargeActivity.class);
                break;
            case R.id.btnWithdraw://提现
                // 未进行实名认证
                if (!SettingsStore.getInstance().isRealNameAuthentication()) {
                    VerifyDialog verifyDialog = VerifyDialog.newInstance();
                    verifyDialog.setOnConfirmListener(() -> {
                        // 实名认证
                        onPayPwdVerified();
                    });
                    verifyDialog.show(getSupportFragmentManager(), null);
                    return;
                }

                Bundle bundle = new Bundle();
                // balance is null until a load succeeds; WithdrawActivity then uses the balance
                // saved in SettingsStore.
                bundle.putString("account_balance", balance);
                bundle.putFloat("rate", exchangeRate);
                openActivityWithBundle(WithdrawActivity.class, bundle);
                break;
            case R.id.rlTitleBarRight://账单
                openActivity(BillHistoryActivity.class);
                break;
            case R.id.tvRedEnvelope://我的红包
                openActivity(MyRedPacketActivity.class);
                break;
            case R.id.tvBankCard://我的银行卡
                // 未进行实名认证
                if (!SettingsStore.getInstance().isRealNameAuthentication()) {
                    VerifyDialog verifyDialog = VerifyDialog.newInstance();
                    verifyDialog.setOnConfirmListener(() -> {
                        // 实名认证
                        onBankVerified();
                    });
                    verifyDialog.show(getSupportFragmentManager(), null);
                    return;
                }
                openActivity(BankListActivity.class);
                break;
            case R.id.tvSafeSetting://安全设置
                openActivity(SafeSettingActivity.class);
                break;
            case R.id.tvHelperCenter://帮助中心
                Bundle helpBundle = new Bundle();
                helpBundle.putString("url", "http://app.example/wallet_issue.html");
                helpBundle.putInt("type_key", 1);
                helpBundle.putString("title", ResourceUtils.getString2(R.string.wallet_help_title));
                openActivityWithBundle(WebActivity.class, helpBundle);
                break;
            default:
                break;
        }
    }

    /**
     * 提现前跳转实名认证提示页
     */
    private void onPayPwdVerified() {
        // Both gated paths use request code 200, so a result cannot tell which tap started the
        // flow.
        openActivityForResult(VerifyHintActivity.class, 200);
    }

    /**
     * 银行卡管理前跳转实名认证提示页
     */
    private void onBankVerified() {
        openActivityForResult(VerifyHintActivity.class, 200);
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Opts this screen in to EventBus delivery so rechargeSuccessEvent receives events.
        return true;
    }

    /**
     * 充值成功事件
     *
     * @param event 充值成功的信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rechargeSuccessEvent(ClearEvent event) {
        // Runs on the main thread so loadWalletInfo can update tvAmount. WithdrawActivity also
        // posts this event after a withdrawal, so the balance refreshes then as well.
        AppLogger.logInfo("钱包     充值成功------------------ event");
        loadWalletInfo();
    }

    /**
     * 注册微信回调广播
     */
    private void registerWxReceiver() {
        BroadcastManager.getInstance(this).registerReceiver("WX_REQ", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The default of -1 means a broadcast without the extra is ignored; only an
                // explicit 0 triggers a reload.
                int type = intent.getIntExtra("WX_REQ", -1);
                if (type == 0) {
                    loadWalletInfo();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onStart so it no longer calls loadWalletInfo on this
        // finished screen.
        BroadcastManager.getInstance(this).unregisterReceiver("WX_REQ");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

}
