/*
 * Takes a withdrawal amount and a bank card, checks the pay password in a popup, and posts the
 * withdrawal request. The balance and rate come from the bundle that WalletActivity fills. The
 * bank card list is fetched on every resume with its first card preselected, and a selection
 * dialog can replace that card. Commit checks the card, the amount and a 20000 cap before the
 * password popup, whose callback sends amount, password and card id. After a successful request a
 * ClearEvent lets the wallet screen reload, and this screen finishes.
 */
package com.pelbenor.youyou.ui.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.bean.BankCardBean;
import com.pelbenor.youyou.bean.WithdrawalInfoBean;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.receiver.event.ClearEvent;
import com.pelbenor.youyou.ui.activity.WebActivity;
import com.pelbenor.youyou.ui.pop.VerifyPayPwdPop;
import com.pelbenor.youyou.ui.widget.bankdialog.SelectBankDialog;
import com.pelbenor.youyou.utils.ListUtils;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 提现申请
 */
public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.ivTitleBarRightImg)
    AppCompatImageView ivTitleBarRightImg;
    @BindView(R.id.tvTitleBarRightText)
    AppCompatTextView tvTitleBarRightText;
    @BindView(R.id.rlTitleBarRight)
    RelativeLayout rlTitleBarRight;
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    @BindView(R.id.all_title_view)
    View allTitleView;
    @BindView(R.id.tvTimeTemp)
    TextView tvTimeTemp;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvAllMoney)
    TextView tvAllMoney;
    @BindView(R.id.tvMoneyTemp)
    TextView tvMoneyTemp;
    @BindView(R.id.etMoney)
    EditText etMoney;
    @BindView(R.id.tvWithdraw)
    TextView tvValue;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tvBankNumber)
    AppCompatTextView tvBankNumber;
    @BindView(R.id.layoutBank)
    RelativeLayout layoutBank;
    @BindView(R.id.layoutAdd)
    LinearLayout layoutAdd;
    @BindView(R.id.btnCommit)
    AppCompatButton btnCommit;
    @BindView(R.id.tvAgreenment)
    TextView tvAgreenment;

    /**
     * 账户余额
     */
    private Double balance = 0d;
    /**
     * Exchange rate read from the bundle key "rate"; it stays 0 when the key is absent.
     */
    private float rate = 0;
    /**
     * 银行卡id
     */
    private String bankId = "";
    /**
     * 期望提现金额
     */
    private double withdrawAmount = 0d;
    /**
     * 账户余额
     */
    private String accountBalance;

    @Override
    protected void initLoadingView() {
        tvTitle.setText(R.string.withdraw);
        // The right title bar area shows a help label; tapping it opens the help page through
        // onViewClicked.
        tvTitleBarRightText.setText(R.string.help);
        tvTitleBarRightText.setVisibility(View.VISIBLE);
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void parseBundle(@Nullable Bundle savedInstanceState) {
        // With no bundle, every field keeps its default: accountBalance null, balance 0, rate 0.
        if (savedInstanceState != null) {
            try {
                // The keys match those WalletActivity puts. Bundle.getString falls back to the
                // balance stored at the last wallet load when the key is absent or holds null,
                // which is the case before the wallet has loaded.
                accountBalance = savedInstanceState.getString("account_balance", SettingsStore.getInstance().getAccountBalance());
                rate = savedInstanceState.getFloat("rate",0);
                // Parses the text balance, so "88.00" becomes 88.0. A null or non-numeric text
                // throws, the exception is caught and only printed, and balance stays 0, so
                // "withdraw all" then reports an insufficient balance.
                balance = Double.valueOf(accountBalance);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initListeners() {
        // Formats accountBalance as set in parseBundle into the total-amount line.
        tvAllMoney.setText(String.format(getResources().getString(R.string.withdrawals_total_amount), String.valueOf(accountBalance)));
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched on every resume, so a card added in AddBankActivity shows on return.
        // This also resets bankId to the first card, replacing an earlier pick from the dialog.
        loadBankCard();
    }

    /**
     * 获取银行卡列表----默认显示第一张银行卡
     * 如果账户无银行卡，显示添加银行卡界面，点击添加银行卡跳转至 添加银行卡界面
     */
    private void loadBankCard() {
        OkGo.<HiResponse<List<BankCardBean>>>post(ApiUrls.BankApi.bankCardListUrl)
                .tag(this)
                .cacheKey(ApiUrls.BankApi.bankCardListUrl + SettingsStore.getInstance().getUserId())
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new TypedJsonCallback<HiResponse<List<BankCardBean>>>() {

                    @Override
                    public void onSuccess(Response<HiResponse<List<BankCardBean>>> response) {
                        HiResponse<List<BankCardBean>> hiResponse = response.body();
                        if (hiResponse.isSuccess()) {
                            List<BankCardBean> list = hiResponse.getData();
                            //如果账户无银行卡，显示添加银行卡界面，点击添加银行卡跳转至 添加银行卡界面
                            if (ListUtils.isNotEmpty(list)) {
                                tvBankNumber.setText(list.get(0).getShowName());
                                bankId = list.get(0).getId();
                                layoutBank.setVisibility(View.VISIBLE);
                                layoutAdd.setVisibility(View.GONE);
                            } else {
                                layoutAdd.setVisibility(View.VISIBLE);
                                layoutBank.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.showToast(activity, hiResponse.msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    @OnClick({R.id.rlTitleBarRight,
            R.id.tvWithdraw,
            R.id.layoutAdd,
            R.id.layoutBank,
            R.id.btnCommit,
            R.id.tvAgreenment,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlTitleBarRight://帮助
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://app.example/wallet_issue.html");
                bundle.putInt("type_key", 2);
                bundle.putString("title", ResourceUtils.getString2(R.string.wallet_help_title));
                openActivityWithBundle(WebActivity.class, bundle);
                break;
            case R.id.tvWithdraw://全部提现
                if (balance > 0) {
                    // Copies the balance text, not the parsed number, so the field shows the
                    // server's exact string, for example "12.50" and not "12.5".
                    etMoney.setText(String.valueOf(accountBalance));
                    // Moves the cursor to the end of the inserted text, index 5 for "12.50".
                    etMoney.setSelection(etMoney.getText().length());
                } else {
                    ToastUtils.showToast(this, "您的余额不足");
                }
                break;
            case R.id.layoutAdd://添加银行卡
                openActivity(AddBankActivity.class);
                break;
            case R.id.layoutBank://选择银行卡
                showBankSelectDialog();
                break;
            case R.id.btnCommit://确认提现
                // The checks run in order (card, non-empty amount, then the cap), and the first
                // failure shows a toast and stops.
                if (StringUtils.isBlank(bankId)) {
                    ToastUtils.showToast(this, "请选择银行卡");
                    return;
                }
                if (StringUtils.isEmpty(etMoney.getText())) {
                    ToastUtils.showToast(this, "请输入提现金额");
                    return;
                }
                try {
                    // A text that cannot be parsed is only printed, and withdrawAmount keeps its
                    // earlier value for the next check.
                    withdrawAmount = Double.valueOf(etMoney.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The cap is inclusive: 20000 passes, 20000.01 is rejected.
                if (withdrawAmount > 20000) {
                    ToastUtils.showToast(this, "单笔金额提现最高20000元");
                    return;
                }
                // Hides the keyboard before the password popup opens so the keyboard does not
                // cover it.
                hideKeyboard();
                VerifyPayPwdPop verifyPayPwdPop = new VerifyPayPwdPop(activity);
                verifyPayPwdPop.setOnPayPwdInputListener(payPassword -> {
                    onPayPasswordEntered(payPassword);
                }).showPopupWindow();
                break;
            case R.id.tvAgreenment://提现协议
                Bundle protocolBundle = new Bundle();
                protocolBundle.putString("url", "http://app.example/wallet_deal.html");
                protocolBundle.putInt("type_key", 2);
                protocolBundle.putString("title", ResourceUtils.getString2(R.string.wallet_protocol));
                openActivityWithBundle(WebActivity.class, protocolBundle);
                break;
            default:
                break;
        }
    }

    /**
     * 支付密码输入完成
     * @param payPassword 支付密码
     */
    private void onPayPasswordEntered(String payPassword) {
        // Reads withdrawAmount when the password is entered, which is the value set by the last
        // commit.
        submitWithdrawal(withdrawAmount, payPassword);
    }

    /**
     * 选择其他银行卡
     */
    private void showBankSelectDialog() {
        // The dialog is built for the current user id and lists that user's cards.
        SelectBankDialog selectBankDialog = SelectBankDialog.newInstance4(SettingsStore.getInstance().getUserId());
        selectBankDialog.setOnAddBankCardListener(() -> {
            // 点击添加银行卡
            openAddBank();
        });
        // The dialog is passed along so the handler can close it after the selection.
        selectBankDialog.setOnItemBankSelectedListener((id, bankName) -> {
            onBankSelected(selectBankDialog, id, bankName);
        });
        selectBankDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * 跳转添加银行卡页面
     *
     */
    private void openAddBank() {
        openActivity(AddBankActivity.class);
    }

    /**
     * 选择银行卡回调
     */
    private void onBankSelected(SelectBankDialog dialog, String id, String bankName) {
        // The chosen card replaces the preselected first card until the next resume fetches the
        // list again.
        bankId = id;
        tvBankNumber.setText(bankName);
        dialog.dismiss();
    }

    /**
     * 提交提现申请---网络接口
     *
     * @param amount 提现金额
     * @param pwd    支付密码
     */
    private void submitWithdrawal(double amount, String pwd) {
        // The keys are amount, pay_pwd and bind_id; bind_id is the card id chosen from the list or
        // the dialog.
        HttpParams params = new HttpParams();
        // 提交的提现金额
        params.put("amount", amount);
        // 支付密码
        params.put("pay_pwd", pwd);
        // 提现的银行卡id
        params.put("bind_id", bankId);

        // The loading indicator stays up until onFinish, which runs on success and on failure.
        showCancelableLoading(getString(R.string.loading_withdrawal), false);
        OkGo.<HiResponse<WithdrawalInfoBean>>post(ApiUrls.WalletApi.moneyTransUrl)
                .params(params)
                .execute(new TypedJsonCallback<HiResponse<WithdrawalInfoBean>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<WithdrawalInfoBean>> response) {
                        HiResponse<WithdrawalInfoBean> result = response.body();
                        if (result.isSuccess()) {
                            // WalletActivity's rechargeSuccessEvent receives this event and
                            // fetches the balance again.
                            EventBus.getDefault().post(new ClearEvent());
                            if (result.data != null) {
                                WithdrawalInfoBean withdrawalInfo = result.data;
                                Bundle bundle = new Bundle();
                                // Withdrawal details go to the progress screen under the key
                                // "content".
                                bundle.putParcelable("content", withdrawalInfo);
                                openActivityWithBundle(WithdrawalProgressActivity.class, bundle);
                            } else {
                                ToastUtils.showToast(activity, "提现成功");
                            }
                            // Any successful result closes this screen, with or without details.
                            finish();
                        } else {
                            // On failure the screen stays open with the entered amount and card,
                            // so the user can try again.
                            ToastUtils.showToast(activity, result.msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success or failure, so the loading indicator is always
                        // dismissed.
                        dismissLoading();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw;
    }
}
