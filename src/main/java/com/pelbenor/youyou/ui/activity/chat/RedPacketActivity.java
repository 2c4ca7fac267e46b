/*
 * Collects the amount, an optional count and a greeting for a red packet, checks them, asks for
 * the payment password and posts the packet to the bonus API. chatType from the bundle sets both
 * layout and request: 2 shows the count field and sends to a group, 1 sends to a single user.
 * AmountWatcher keeps the formatted total and the send button in step with the amount field. On
 * success, the new packet's id and greeting go back to the caller as the activity result under
 * redpacketMessage, and the screen closes.
 */
package com.pelbenor.youyou.ui.activity.chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundLinearLayout;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.model.PacketSuccessModel;
import com.pelbenor.youyou.ui.activity.WebActivity;
import com.pelbenor.youyou.ui.pop.HiPaymentPopup;
import com.pelbenor.youyou.ui.widget.AmountEditText;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;

public class RedPacketActivity extends BaseActivity {

    @BindView(R.id.redpkgset_txt_note)
    AppCompatTextView redpkgsetTxtNote;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    @BindView(R.id.etMoney)
    AmountEditText etMoney;
    @BindView(R.id.tvMoney)
    AppCompatTextView tvMoney;
    @BindView(R.id.layoutCount)
    RoundLinearLayout layoutCount;
    @BindView(R.id.etPacketCount)
    AppCompatEditText etPacketCount;
    @BindView(R.id.etBestMessage)
    AppCompatEditText etBestMessage;
    @BindView(R.id.btnSend)
    AppCompatButton btnSend;

    /**
     * Id of the receiving user or group, depending on chatType.
     */
    private String targetId;
    /**
     * Bundle.getInt gives 0 when the key is absent. postRedPacket treats 1 as single chat and 2 as
     * group.
     */
    private int chatType;


    @Override
    protected void initLoadingView() {
        tvTitle.setText(R.string.send_repacket);
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setBackgroundResource(R.color.colorRedEnvelope);
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void parseBundle(@Nullable Bundle bundle) {
        if (bundle != null) {
            targetId = bundle.getString("user_id");
            chatType = bundle.getInt("chatType");
        }
    }

    @Override
    protected void initStatusBar() {

        // Matches the status bar to the red toolbar set in initLoadingView.
        StatusBarUtil.setColor(this, ResourceUtils.getColor(this, R.color.colorRedEnvelope));
    }

    @Override
    protected void initListeners() {
        // The count field is shown only for group packets.
        if (chatType == 2) {
            layoutCount.setVisibility(View.VISIBLE);
        } else {
            layoutCount.setVisibility(View.GONE);
        }
        etMoney.addTextChangedListener(new AmountWatcher());

    }


    @OnClick({R.id.btnSend, R.id.redpkgset_txt_note})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSend:
                String totalMoney = etMoney.getEditableText().toString();
                if (StringUtils.isEmpty(totalMoney)) {
                    ToastUtils.showToast(activity, "请输入金额");
                    return;
                }
                // The format check runs before Float.valueOf parses the text.
                if (!StringUtils.isValidAmount(totalMoney)) {
                    ToastUtils.showToast(activity, "您输入金额格式错误");
                    return;
                }
                // Allowed amounts are above 0 and at most 200.
                if (Float.valueOf(totalMoney) <= 0) {
                    ToastUtils.showToast(activity, "您输入金额格必须大于0");
                    return;
                }
                if (Float.valueOf(totalMoney) > 200) {
                    ToastUtils.showToast(activity, "红包金额不能大于200元");
                    return;
                }
                // 如果是群聊，检测红包数量
                if (chatType == 2) {
                    if (StringUtils.isEmpty(etPacketCount.getEditableText().toString())) {
                        ToastUtils.showToast(activity, "请输入红包数量");
                        return;
                    } else {
                        String packetCount = etPacketCount.getEditableText().toString();
                        if (Integer.valueOf(packetCount) <= 0) {
                            ToastUtils.showToast(activity, "红包个数必须大于0");
                            return;
                        }
                        // Each packet needs at least one cent, so the total in cents must not be
                        // below the count. For example, 0.05 with 10 packets gives 5 < 10 and is
                        // rejected, while 0.10 with 10 passes.
                        if (Float.valueOf(totalMoney) * 100 < Integer.valueOf(etPacketCount.getText()
                                .toString())) {
                            ToastUtils.showToast(activity, "每个红包金额至少大于0.01元");
                            return;
                        }
                        // Also rejects a total of 0.01 or less split into more than one packet.
                        if (Float.valueOf(totalMoney) <= 0.01 && Integer.valueOf(packetCount) > 1) {
                            ToastUtils.showToast(activity, "每个红包金额至少大于0.01元");
                            return;
                        }
                        // 群聊
                        hideKeyboard();
                        // Nothing is sent until the password popup returns a password.
                        showPayPopup(totalMoney);
                    }
                } else {
                    // 单聊
                    hideKeyboard();
                    showPayPopup(totalMoney);
                }
                break;
            case R.id.redpkgset_txt_note:
                Bundle bundle = new Bundle();
                // Opens the wallet terms page in WebActivity.
                bundle.putString("url", "http://app.example/wallet_deal.html");
                bundle.putInt("type_key", 1);
                bundle.putString("title", ResourceUtils.getString2(R.string.wallet_protocol));
                openActivityWithBundle(WebActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    private void showPayPopup(String totalMoney) {
        HiPaymentPopup popup = new HiPaymentPopup(activity)
                .setTitle("请输入支付密码")
                .setPayDesc(ResourceUtils.getString2(R.string.send_repacket))
                .setMoney(totalMoney);
        popup.setOnPaymentPasswordListener(password -> {
            // The entered password goes straight into the request with the amount shown in the
            // popup.
            sendRedPacket(totalMoney, password);
        }).showPopupWindow();
    }

    private void sendRedPacket(String totalMoney, String password) {
        postRedPacket(totalMoney, password);
    }

    private void postRedPacket(String totalMoney, String password) {
        // The request is tagged with the activity. toaccid carries the target in single chat and
        // togid in group chat; the other is left empty. bonusnum falls back to 1 when the count
        // field is empty, and desc falls back to the congratulation string.
        OkGo.<HiResponse<String>>post(ApiUrls.BonusApi.sendBonusUrl)
                .tag(activity)
                .params("toaccid", chatType == 1 ? targetId : "")
                .params("togid", chatType == 2 ? targetId : "")
                .params("amount", totalMoney)
                .params("paycode", "1")
                .params("desc", StringUtils.isEmpty(etBestMessage.getText()) ? ResourceUtils.getString2(R.string.conguratulation) : etBestMessage.getText()
                        .toString()) //红包描述信息
                .params("type", chatType == 1 ? "1" : "2")
                .params("bonusnum", StringUtils.isEmpty(etPacketCount.getText()) ? "1" : etPacketCount.getText()
                        .toString())
                .params("order_sn", "")
                .params("pay_pwd", password)
                .execute(new BaseJsonCallback<HiResponse<String>>() {

                    @Override
                    public void onSuccess(Response<HiResponse<String>> response) {
                        HiResponse<String> hiResponse = response.body();
                        // On success, data holds the new packet id, and the screen finishes only
                        // when it is non-empty. An error response shows its msg.
                        if (hiResponse.isSuccess()) {
                            if (hiResponse.data != null && !TextUtils.isEmpty(hiResponse.data)) {
                                PacketSuccessModel model = new PacketSuccessModel();
                                model.id = hiResponse.data;
                                // Reads the greeting with the same fallback as the request, so the
                                // caller gets what was sent.
                                model.desc = StringUtils.isEmpty(etBestMessage.getText()) ? ResourceUtils.getString2(R.string.conguratulation) : etBestMessage.getText()
                                        .toString();
                                // Reuses the launching intent as the result, so the caller gets
                                // its own extras back along with redpacketMessage.
                                Intent intent = getIntent();
                                intent.putExtra("redpacketMessage", model);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        } else {
                            ToastUtils.showToast(activity, hiResponse.msg);
                        }
                    }
                });
    }

    private class AmountWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty or invalid amount resets the total to ¥0.00 and disables sending. A valid
            // amount shows the formatted currency and enables the send button.
            if (StringUtils.isEmpty(s)) {
                tvMoney.setText("\u00a50.00");
                btnSend.setEnabled(false);
            } else {
                if (StringUtils.isValidAmount(etMoney.getText().toString())) {
                    if (chatType == 2) {
                        if (StringUtils.isEmpty(etMoney.getEditableText())) {
                            btnSend.setEnabled(false);
                        } else {
                            tvMoney.setText(StringUtils.formatCurrency(etMoney.getText().toString()));
                            btnSend.setEnabled(true);
                        }
                    } else {
                        if (StringUtils.isEmpty(etMoney.getEditableText())) {
                            tvMoney.setText("\u00a50.00");
                            btnSend.setEnabled(false);
                        } else {
                            tvMoney.setText(StringUtils.formatCurrency(etMoney.getEditableText().toString()));
                            btnSend.setEnabled(true);
                        }
                    }
                } else {
                    tvMoney.setText("\u00a50.00");
                    btnSend.setEnabled(false);
                }

            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_redpacket;
    }
}
