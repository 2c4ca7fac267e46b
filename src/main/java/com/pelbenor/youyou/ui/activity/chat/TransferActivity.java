/*
 * Lets the user send money to a chat friend: the friend is looked up from the "user_id" bundle
 * extra, the typed amount is validated, a payment-password popup collects the password, and
 * everything is posted to the wallet transfer endpoint. The friend field gates both display and
 * submission, so with no friend nothing beyond validation happens. A successful response with data
 * is handed back to the caller as "transferMessage" with RESULT_OK before the activity closes.
 */
package com.pelbenor.youyou.ui.activity.chat;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.flyco.roundview.RoundTextView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.db.dao.FriendManager;
import com.pelbenor.youyou.db.model.FriendData;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.model.TransferModel;
import com.pelbenor.youyou.ui.pop.HiPaymentPopup;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;

/**
 * 转账界面
 */

public class TransferActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    @BindView(R.id.ivAvatar)
    SimpleDraweeView ivAvatar;
    @BindView(R.id.tvNickName)
    AppCompatTextView tvNickName;
    @BindView(R.id.etMoney)
    ClearEditText etMoney;
    @BindView(R.id.etMessage)
    AppCompatEditText etMessage;
    @BindView(R.id.btnTransfer)
    RoundTextView btnTransfer;
    /**
     * Null when the bundle is missing or FriendManager finds no match; each use is behind a null
     * check, directly or through showPaymentPopup.
     */
    private FriendData friend;

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer;
    }

    @Override
    protected void initLoadingView() {
        tvTitle.setText(R.string.transfer);
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void parseBundle(@Nullable Bundle bundle) {
        // An absent "user_id" key yields a null uid, which is still passed to getFriend.
        if (bundle != null) {
            String uid = bundle.getString("user_id");
            friend = FriendManager.getInstance().getFriend(uid);
        }
    }

    @Override
    protected void initListeners() {
        if (friend == null) {
            return;
        }
        // The image source is getAddress() and the displayed name is getAvatar(); the popup and
        // the default message use the same getAvatar() value.
        Phoenix.with(ivAvatar).load(friend.getAddress());
        tvNickName.setText(friend.getAvatar());
    }

    /**
     * Checks run in the order blank, format, positive value, and stop at the first failure with a
     * toast.
     */
    @OnClick(R.id.btnTransfer)
    public void onViewClicked() {
        String amount = etMoney.getEditableText().toString();
        if (StringUtils.isBlank(amount)) {
            ToastUtils.showToast(activity, "请输入转账金额");
            return;
        }
        if (!StringUtils.isValidAmount(amount)) {
            ToastUtils.showToast(activity, "输入金额格式错误");
            return;
        }
        // Covers input that passes the format check yet is not positive: if isValidAmount accepts
        // "0", it parses to 0.0 and is rejected here.
        if (Float.valueOf(amount) <= 0) {
            ToastUtils.showToast(activity, "输入金额格必须大于0");
            return;
        }
        showPaymentPopup(amount);
    }

    private void showPaymentPopup(String amount) {
        // The keyboard is hidden before the friend check, so it closes even when no popup follows.
        hideKeyboard();
        if (friend == null) {
            return;
        }
        // The popup listener captures the validated amount string, so the request sends exactly
        // the text the checks approved.
        new HiPaymentPopup(activity)
                .setTitle("请输入支付密码")
                .setPayDesc(ResourceUtils.getFormattedString(R.string.transfer_to_someone, friend.getAvatar()))
                .setMoney(amount)
                .setOnPaymentPasswordListener(code -> TransferActivity.this.confirmTransfer(amount, code))
                .showPopupWindow();
    }

    private void confirmTransfer(String amount, String payPwd) {
        submitTransfer(amount, payPwd);
    }

    /**
     * friend is read unchecked because this is reached only from the popup created after
     * showPaymentPopup's null check; pay_code is fixed at 1, and an empty message becomes the
     * formatted transfer_desc.
     */
    private void submitTransfer(String amount, String payPwd) {
        OkGo.<HiResponse<TransferModel>>post(ApiUrls.WalletApi.transferAccountsUrl)
                .tag(activity)
                .params("to_accid", friend.getAccount())
                .params("amount", amount)
                .params("pay_code", 1)
                .params("desc", StringUtils.isEmpty(etMessage.getText()) ? ResourceUtils.getFormattedString(R.string.transfer_desc, friend.getAvatar()) : etMessage.getText().toString())
                .params("pay_pwd", payPwd)
                .execute(new TypedJsonCallback<HiResponse<TransferModel>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<TransferModel>> response) {
                        HiResponse hiResponse = response.body();
                        // The server msg is shown whether or not the call succeeded.
                        ToastUtils.showToast(activity, hiResponse.msg);
                        if (hiResponse.isSuccess()) {
                            TransferModel transferModel = (TransferModel) hiResponse.getData();
                            if (transferModel != null) {
                                // The launching intent is reused as the result, so its original
                                // extras return along with "transferMessage"; a success without
                                // data keeps the activity open and sets no result.
                                Intent result = getIntent();
                                result.putExtra("transferMessage", transferModel);
                                setResult(RESULT_OK, result);
                                finish();
                            }
                        }
                    }
                });
    }
}
