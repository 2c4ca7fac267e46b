/*
 * Shows one transfer attached to a chat message and lets the recipient accept it or refund it. The
 * message comes from the "messageInfo" intent extra, and its "ID" attribute selects the transfer.
 * loadTransferInfo fetches the details, which bindTransferInfo renders by status and by whether
 * the current user is the recipient. The click handler reads the same transfer field to choose
 * between refunding and opening the wallet. Accepting or refunding replaces transfer with the
 * server result and re-renders. It then writes the new status into the chat message, saves it
 * through EMClient, and posts NewMessageEvent and TransferEvent so other screens can update.
 */
package com.pelbenor.youyou.ui.activity.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.model.TransferModel;
import com.pelbenor.youyou.receiver.event.NewMessageEvent;
import com.pelbenor.youyou.receiver.event.TransferEvent;
import com.pelbenor.youyou.ui.activity.wallet.WalletActivity;
import com.pelbenor.youyou.utils.DateUtils;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class TransferInfoActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    @BindView(R.id.ivStatus)
    AppCompatImageView ivStatus;
    @BindView(R.id.tvTransferTitle)
    AppCompatTextView tvTransferTitle;
    @BindView(R.id.tvMoney)
    AppCompatTextView tvMoney;
    @BindView(R.id.btnCommit)
    AppCompatButton btnCommit;
    @BindView(R.id.tvStatus)
    AppCompatTextView tvStatus;
    @BindView(R.id.tvStatusLink)
    AppCompatTextView tvStatusLink;
    @BindView(R.id.layoutStatus)
    LinearLayout layoutStatus;
    @BindView(R.id.tvBeginTime)
    AppCompatTextView tvBeginTime;
    @BindView(R.id.tvEndTime)
    AppCompatTextView tvEndTime;
    /**
     * The chat message carrying the transfer; its id is the cache key suffix, and it is updated in
     * place after an accept or refund.
     */
    private EMMessage message;
    /**
     * Empty when the message has no "ID" attribute, which makes initAdapter close the screen and
     * makes the accept and refund calls return early.
     */
    private String transferId;
    /**
     * Null until a successful response carries data; set by the load, accept and refund callbacks.
     */
    private TransferModel transfer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_info;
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
        // The bundle parameter is not used; the message is read straight from the launching
        // intent.
        message = getIntent().getParcelableExtra("messageInfo");
        transferId = message.getStringAttribute("ID", "");
    }

    @Override
    protected void initAdapter() {
        // Without a transfer id there is nothing to fetch, so the screen closes before any
        // request.
        if (StringUtils.isEmpty(transferId)) {
            finish();
            return;
        }
        loadTransferInfo();
    }

    /**
     * 获取转账信息
     */
    private void loadTransferInfo() {
        // REQUEST_FAILED_READ_CACHE tries the network first and falls back to the response cached
        // under this message's key, so a screen opened offline can still show the last known
        // state.
        OkGo.<HiResponse<TransferModel>>post(ApiUrls.WalletApi.tranDetailUrl)
                .tag(activity)
                .cacheKey("transferInfo" + message.getMsgId())
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .params("id", transferId)
                .execute(new TypedJsonCallback<HiResponse<TransferModel>>() {
                    // Cached data is rendered through the same path as fresh data.
                    @Override
                    public void onCacheSuccess(Response<HiResponse<TransferModel>> response) {
                        onSuccess(response);
                    }

                    @Override
                    public void onSuccess(Response<HiResponse<TransferModel>> response) {
                        HiResponse<TransferModel> hiResponse = response.body();
                        // A failed result or empty data leaves the views in their layout state,
                        // with no message to the user.
                        if (hiResponse.isSuccess()) {
                            transfer = hiResponse.getData();
                            if (transfer != null) {
                                bindTransferInfo();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * 绑定信息
     */
    private void bindTransferInfo() {
        // Any exception while rendering, such as a null status or recipient field, is caught and
        // printed, leaving the views set before the failure as they are.
        try {
            // Amount and start time are set for every status; the other views change only for "0",
            // "1" and "2", so any other status leaves them untouched.
            tvMoney.setText(transfer.amount);
            if (!TextUtils.isEmpty(transfer.add_time)) {  //转账时间
                tvBeginTime.setText(ResourceUtils.getFormattedString(R.string.transfer_time, DateUtils.formatUnixSeconds(transfer.add_time)));
            }
            if (transfer.is_status.equals("0")) {  //待领取
                ivStatus.setImageResource(R.mipmap.ic_transfer_wait);
                tvTransferTitle.setText(ResourceUtils.getString(R.string.transfer_wait));
                // The transfer counts as incoming when to_accid equals the stored user id. For
                // example, with is_status "0" and a matching to_accid, the accept button and
                // refund link appear; for the sender, only the waiting hint shows.
                if (transfer.to_accid.equals(SettingsStore.getInstance().getUserId())) { //别人给自己的转账
                    btnCommit.setVisibility(View.VISIBLE);
                    tvStatus.setText(ResourceUtils.getString(R.string.transfer_info_back_to_hint));
                    tvStatusLink.setText(ResourceUtils.getString(R.string.transfer_info_back));
                    tvStatusLink.setVisibility(View.VISIBLE);
                } else {  //自己给别人的转账
                    btnCommit.setVisibility(View.GONE);
                    tvStatus.setText(ResourceUtils.getString(R.string.transfer_info_back_hint));
                    tvStatusLink.setVisibility(View.GONE);
                }
                // A pending transfer has no end time yet.
                tvEndTime.setVisibility(View.GONE);
            } else if (transfer.is_status.equals("1")) {  //已领取
                ivStatus.setImageResource(R.mipmap.ic_transfer_right);
                if (transfer.to_accid.equals(SettingsStore.getInstance().getUserId())) { //别人给自己的转账
                    tvTransferTitle.setText(ResourceUtils.getString(R.string.transfer_catch));
                    tvStatus.setVisibility(View.GONE);
                    tvStatusLink.setVisibility(View.VISIBLE);
                    tvStatusLink.setText(ResourceUtils.getString(R.string.transfer_info_looking_for));
                } else { //自己给对方的转账
                    tvTransferTitle.setText(ResourceUtils.getFormattedString(R.string.transfer_already, transfer.to_name));
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatusLink.setVisibility(View.GONE);
                    tvStatus.setText(ResourceUtils.getString(R.string.transfer_info_already_hint));
                }
                // For received and refunded transfers the end-time row is shown even when its
                // timestamp is empty, in which case it keeps its previous text.
                tvEndTime.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(transfer.received_time)) { //领取的时间
                    tvEndTime.setText(ResourceUtils.getFormattedString(R.string.transfer_already_time, DateUtils.formatUnixSeconds(transfer.received_time)));
                }
            } else if (transfer.is_status.equals("2")) { //已退款
                ivStatus.setImageResource(R.mipmap.ic_transfer_back);
                if (transfer.to_accid.equals(SettingsStore.getInstance().getUserId())) { //别人给自己的转账
                    tvTransferTitle.setText(ResourceUtils.getString(R.string.transfer_back));
                    tvStatus.setVisibility(View.GONE);
                    tvStatusLink.setVisibility(View.GONE);
                } else { //自己给别人的转账
                    tvTransferTitle.setText(ResourceUtils.getFormattedString(R.string.transfer_back_to, transfer.to_name));
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatusLink.setVisibility(View.VISIBLE);
                    tvStatus.setText(ResourceUtils.getString(R.string.transfer_info_back_already_hint));
                    tvStatusLink.setText(ResourceUtils.getString(R.string.transfer_info_looking_for));
                }
                tvEndTime.setVisibility(View.VISIBLE);
                // The refund time is taken from expire_time.
                if (!TextUtils.isEmpty(transfer.expire_time)) { //退款的时间
                    tvEndTime.setText(ResourceUtils.getFormattedString(R.string.transfer_back_time, DateUtils.formatUnixSeconds(transfer.expire_time)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both views share this handler and are told apart by id; the link refunds a pending transfer
     * and opens the wallet for a received or refunded one.
     */
    @OnClick({R.id.btnCommit, R.id.tvStatusLink})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCommit:  //接收转账
                acceptTransfer();
                break;
            case R.id.tvStatusLink: //退款
                if (transfer.is_status.equals("0")) { //待领取
                    refundTransfer();
                } else if (transfer.is_status.equals("1")) { //已领取  到钱包页面
                    openActivity(WalletActivity.class);
                } else if (transfer.is_status.equals("2")) { //已退款  到钱包页面
                    openActivity(WalletActivity.class);
                }
                break;
        }
    }

    /**
     * 接收转账
     */
    private void acceptTransfer() {
        if (StringUtils.isEmpty(transferId)) {
            return;
        }
        // The loading indicator is dismissed in onFinish, which runs after both success and
        // failure.
        showLoading();
        OkGo.<HiResponse<TransferModel>>post(ApiUrls.WalletApi.userReviceUrl)
                .tag(activity)
                .params("id", transferId)
                .execute(new TypedJsonCallback<HiResponse<TransferModel>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<TransferModel>> response) {
                        HiResponse hiResponse = response.body();
                        if (hiResponse.isSuccess()) {
                            // The button is hidden on any successful result, even if no data comes
                            // back.
                            btnCommit.setVisibility(View.GONE);
                            if (hiResponse.data != null) {
                                transfer = (TransferModel) hiResponse.data;
                                // Rendering happens before is_status is forced to "1", so the
                                // views reflect the server's status while the local copy and
                                // TransferEvent carry "1".
                                bindTransferInfo();
                                ToastUtils.showToast(activity, hiResponse.msg);
                                transfer.is_status = "1";
                                // The chat message's "status" attribute is updated and saved
                                // through the chat manager so the conversation shows the new
                                // state; messageId links the TransferEvent back to this message.
                                message.setAttribute("status", "1");
                                transfer.messageId = message.getMsgId();
                                EMClient.getInstance().chatManager().updateMessage(message);
                                EventBus.getDefault().post(new NewMessageEvent(message));
                                EventBus.getDefault().post(new TransferEvent(transfer));
                            }
                        } else {
                            ToastUtils.showToast(activity, hiResponse.msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });

    }

    /**
     * 退款
     */
    private void refundTransfer() {
        if (StringUtils.isEmpty(transferId)) {
            return;
        }
        showLoading();
        // Uses the same cache key as loadTransferInfo, so both requests address one cache entry
        // for this message.
        OkGo.<HiResponse<TransferModel>>post(ApiUrls.WalletApi.returnTransferUrl)
                .tag(activity)
                .cacheKey("transferInfo" + message.getMsgId())
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .params("id", transferId)
                .execute(new TypedJsonCallback<HiResponse<TransferModel>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<TransferModel>> response) {
                        HiResponse<TransferModel> hiResponse = response.body();
                        if (hiResponse.isSuccess()) {
                            // Unlike acceptTransfer, is_status is taken from the server data
                            // unchanged, while the message attribute is set to "2".
                            transfer = hiResponse.getData();
                            if (transfer != null) {
                                bindTransferInfo();
                                ToastUtils.showToast(activity, hiResponse.msg);
                                message.setAttribute("status", "2");
                                transfer.messageId = message.getMsgId();
                                EMClient.getInstance().chatManager().updateMessage(message);
                                EventBus.getDefault().post(new NewMessageEvent(message));
                                EventBus.getDefault().post(new TransferEvent(transfer));
                            }
                        } else {
                            ToastUtils.showToast(activity, hiResponse.msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });

    }
}
