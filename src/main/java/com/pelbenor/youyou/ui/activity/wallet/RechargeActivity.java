/*
 * Lets the user enter a recharge amount, pick a payment method from a list and start the payment
 * for it. setDefaultPayType builds the list once, with the WeChat row first and selected by
 * default. A tap on a row keeps selectedWayIndex and rechargeType in step. Pressing next stores
 * the trimmed amount, and doRecharge branches on rechargeType: WeChat posts an order and passes
 * the reply to WeChatPayHelper, while union pay first asks for a bank card in a popup and then
 * opens the returned pay URL in a web page. Payment results arrive as a broadcast keyed "WX_REQ",
 * registered in initWindow and unregistered in onDestroy, and UMShareAPI is given the activity's
 * saved state, results and release.
 */
package com.pelbenor.youyou.ui.activity.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.bean.BankCardBean;
import com.pelbenor.youyou.bean.RechargeWayBean;
import com.pelbenor.youyou.bean.pay.WapPayInfoBean;
import com.pelbenor.youyou.bean.response.WeChatPayResponse;
import com.pelbenor.youyou.chat.WeChatPayHelper;
import com.pelbenor.youyou.enums.RechargeType;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.manager.BroadcastManager;
import com.pelbenor.youyou.ui.activity.WebActivity;
import com.pelbenor.youyou.ui.activity.mall.MallWebViewActivity;
import com.pelbenor.youyou.ui.pop.RechargeChooseBankcardPop;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;
import com.pelbenor.youyou.utils.pay.PayResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RechargeActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    @BindView(R.id.etAmount)
    ClearEditText etAmount;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.tvAgreement)
    TextView tvAgreement;
    @BindView(R.id.rvList)
    LQRRecyclerView mRvList;

    /**
     * Created once in initAdapter3 over rechargeWays. Later changes only call notifyDataSetChanged
     * on it.
     */
    private BaseQuickAdapter<RechargeWayBean, BaseViewHolder> rechargeWayAdapter;
    /**
     * Rows in display order. A position in this list is what selectedWayIndex and onPayWayClick
     * index into.
     */
    private List<RechargeWayBean> rechargeWays = new ArrayList<>();
    //充值类型
    private RechargeType rechargeType;
    /**
     * Captured on each next click and sent unchanged as the amount parameter of both order
     * requests.
     */
    private String amount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }


    @Override
    protected void initLoadingView() {
        tvTitle.setText(R.string.recharge);
        // The toolbar's own title is cleared so that only tvTitle shows the heading.
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initWindow() {
        // Pairs with the unregister of the same "WX_REQ" key in onDestroy.
        registerWxPayReceiver();
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        etAmount.setHintWithSize(getString(R.string.hint_recharge_aount), 14);
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // Fills the method list, builds its adapter and sets WX as the default rechargeType.
        setDefaultPayType();
    }

    @OnClick({R.id.btnNext, R.id.tvAgreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                // Only emptiness after trimming is checked here. For example, "  50 " is stored as
                // "50", and "   " shows the empty-amount toast and stops.
                amount = etAmount.getEditableText().toString().trim();
                if (StringUtils.isEmpty(amount)) {
                    ToastUtils.showToast(activity, ResourceUtils.getString2(R.string.et_amount_none));
                    return;
                }
                // The keyboard is hidden before doRecharge, which may show a popup or start
                // another screen.
                hideKeyboard();
                doRecharge();
                break;
            case R.id.tvAgreement:
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://app.example/wallet_deal.html");
                // The agreement page opens in WebActivity with a title and type_key 2 in its
                // bundle.
                bundle.putInt("type_key", 2);
                bundle.putString("title", ResourceUtils.getString2(R.string.wallet_protocol));
                openActivityWithBundle(WebActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Called by the binding after every edit of etAmount. Since its body is empty, the amount is
     * read only when next is clicked.
     */
    @OnTextChanged(value = R.id.etAmount, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onAmountChange(Editable editable) {
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Messages with what 11125 must carry a Map<String,String> in obj, because the cast is
            // unchecked. Only status "9000" shows the success toast; any other status shows the
            // failure toast. Both toasts have the memo appended.
            case 11125:
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                if (payResult.getResultStatus().equals("9000")) {
                    ToastUtils.showToast(this, "支付成功" + payResult.getMemo());
                } else {
                    ToastUtils.showToast(this, "支付失败" + payResult.getMemo());
                }
                break;
            default:
                break;
        }
    }


    /**
     * A rechargeType that matches none of the three branches does nothing.
     */
    private void doRecharge() {
        //用户选择的是银联支付
        if (rechargeType.equals(RechargeType.UNION_PAY)) {
            // Union pay places no order here. The order is placed only from onBankCardSelected,
            // once a card has been chosen in the popup.
            new RechargeChooseBankcardPop(this)
                    .setOnChooseListener(this::onBankCardSelected)
                    .showPopupWindow();
        } else if (rechargeType.equals(RechargeType.WX)) {
            //否则 使用微信支付
            payByWeChat(null);
        } else if (rechargeType.equals(RechargeType.ALI_PAY)) {
            // Starts a UMShareAPI authorization whose result reaches umAuthListener. Its
            // onComplete places an order only when the platform is WEIXIN.
            UMShareAPI.get(this).doOauthVerify(this, SHARE_MEDIA.ALIPAY, umAuthListener);

        }
    }

    private void onBankCardSelected(BankCardBean bankCardBean) {
        // A null card is ignored, so no order is created.
        if (bankCardBean != null) {
            payByBankCard(bankCardBean.getId());
        }
    }


    /**
     * 微信支付
     */
    private void payByWeChat(String key) {
        // The request sends only the amount and pay_code "weixin". The loading indicator is
        // dismissed in onFinish whether the request succeeds or fails.
        showLoadingRes(R.string.loading_generate_orders);
        HttpParams httpParams = new HttpParams();
        httpParams.put("amount", amount);
        httpParams.put("pay_code", "weixin");
        OkGo.<HiResponse<WeChatPayResponse>>post(ApiUrls.WalletApi.addWechatRechargeUrl)
                .tag(this)
                .params(httpParams)
                .execute(new BaseJsonCallback<HiResponse<WeChatPayResponse>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<WeChatPayResponse>> response) {
                        HiResponse<WeChatPayResponse> hiResponse = response.body();
                        // A failed response shows the server's message. A successful one with null
                        // data shows nothing further.
                        if (hiResponse.isSuccess()) {
                            if (hiResponse.data != null) {
                                WeChatPayResponse weChatPayResponse = hiResponse.data;
                                launchWeChatPay(weChatPayResponse);
                            }
                        } else {
                            ToastUtils.showToast(activity, hiResponse.getMsg());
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
     * Posts to the same endpoint as payByWeChat, but with pay_code "xiandaiwap", an empty
     * buyerPayCode and the chosen bank_id. The reply is read as a WapPayInfoBean.
     */
    private void payByBankCard(String id) {
        showLoadingRes(R.string.loading_generate_orders);
        HttpParams httpParams = new HttpParams();
        httpParams.put("amount", amount);
        httpParams.put("pay_code", "xiandaiwap");
        httpParams.put("buyerPayCode", "");
        //银行id
        httpParams.put("bank_id", id);
        OkGo.<HiResponse<WapPayInfoBean>>post(ApiUrls.WalletApi.addWechatRechargeUrl)
                .tag(this)
                .params(httpParams)
                .execute(new BaseJsonCallback<HiResponse<WapPayInfoBean>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<WapPayInfoBean>> response) {
                        HiResponse<WapPayInfoBean> hiResponse = response.body();
                        if (hiResponse.isSuccess()) {
                            // Only a non-empty payUrl moves on: the URL opens in
                            // MallWebViewActivity and this activity then finishes. A success with
                            // no URL shows nothing.
                            if (hiResponse.data != null && !TextUtils.isEmpty(hiResponse.data.getPayUrl())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("title", "银行卡充值");
                                bundle.putString("url", hiResponse.data.getPayUrl());
                                openActivityWithBundle(MallWebViewActivity.class, bundle);
                                finish();
                            }
                        } else {
                            ToastUtils.showToast(activity, hiResponse.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        activity.dismissLoading();
                    }
                });
    }

    /**
     * 启动微信支付
     */
    private void launchWeChatPay(WeChatPayResponse weChatPayResponse) {
        // A null reply is skipped. Otherwise the order data is handed to WeChatPayHelper to send
        // the pay request.
        if (weChatPayResponse != null) {
            WeChatPayHelper.sendPayRequest(weChatPayResponse);
        }
    }

    /**
     * 注册微信支付状态广播
     */
    private void registerWxPayReceiver() {
        BroadcastManager.getInstance(this).registerReceiver("WX_REQ", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra reads as -1, the same as the error code, so it shows the failure
                // toast.
                int errCode = intent.getIntExtra("WX_REQ", -1);
                // When activity is null the broadcast is dropped, with no toast.
                if (activity == null) {
                    return;
                }
                // Code 0 shows success and finishes the page. Codes -1 and -2 show failure toasts
                // and keep the page open. Any other code is ignored.
                if (errCode == 0) {
                    //充值成功
                    ToastUtils.showToast(activity, "充值成功");
                    finish();
                } else if (errCode == -1) {
                    //错误
                    ToastUtils.showToast(activity, "充值失败，请稍后重试");
                } else if (errCode == -2) {

                    //用户取消
                    ToastUtils.showToast(activity, "充值失败，您取消了充值操作");
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
        // The unregister is wrapped so that an exception there is only logged and the rest of
        // destruction is not affected.
        try {
            BroadcastManager.getInstance(this).unregisterReceiver("WX_REQ");
        } catch (Exception e) {
            AppLogger.logError(tag, e.getMessage());
        }
    }


    private void setDefaultPayType() {
        // WX matches selectedWayIndex 0, because the WeChat row is the first one addRechargeWays
        // appends.
        rechargeType = RechargeType.WX;
        addRechargeWays();
        initAdapter3();
    }

    /**
     * Appends rows instead of replacing them: WeChat at position 0 and union pay at position 1.
     * selectedWayIndex relies on this order.
     */
    private void addRechargeWays() {
        rechargeWays.add(new RechargeWayBean(getString(R.string.recharge_method_weChat), RechargeType.WX, R.mipmap.ic_recharge_wx));
        rechargeWays.add(new RechargeWayBean(getString(R.string.recharge_method_yl), RechargeType.UNION_PAY, R.mipmap.ic_recharge_yl));
        // On the first call from setDefaultPayType the adapter is still null, so only later calls
        // refresh it.
        if (rechargeWayAdapter != null) rechargeWayAdapter.notifyDataSetChanged();
    }

    /**
     * Position of the checked row. It starts at 0 to match the WX default.
     */
    private int selectedWayIndex = 0;

    private void initAdapter3() {
        // The adapter and click listener are created only once; a later call keeps the existing
        // ones.
        if (rechargeWayAdapter == null) {
            rechargeWayAdapter = new BaseQuickAdapter<RechargeWayBean, BaseViewHolder>(R.layout.item_recharge_way_rv, rechargeWays) {
                @Override
                protected void convert(BaseViewHolder helper, RechargeWayBean item) {
                    bindItem(helper, item);
                }

                protected void bindItem(BaseViewHolder helper, RechargeWayBean item) {
                    helper.setImageResource(R.id.ivIcon, item.iconResId);
                    helper.setText(R.id.tvName, item.name);
                    ImageView ivChoose = helper.getView(R.id.ivChoose);
                    // Each bind compares its own row position with selectedWayIndex, so every row
                    // must be rebound when the choice changes.
                    if (selectedWayIndex == helper.getAdapterPosition()) {
                        ivChoose.setImageResource(R.mipmap.ic_single_check_select);
                    } else {
                        ivChoose.setImageResource(R.mipmap.ic_single_check_normal);
                    }
                }

            };
            rechargeWayAdapter.setOnItemClickListener(this::onPayWayClick);
            mRvList.setAdapter(rechargeWayAdapter);
        }
    }

    /**
     * Updates the index and the type together, then redraws all rows so the old check mark clears.
     * For example, tapping row 1 selects UNION_PAY and checks the union pay row.
     */
    private void onPayWayClick(BaseQuickAdapter adapter, View view, int position) {
        selectedWayIndex = position;
        rechargeType = rechargeWays.get(position).rechargeType;
        rechargeWayAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // UMShareAPI is given the saved state and, below, the activity results, so the
        // authorization started in doRecharge can complete.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives the outcome of the doOauthVerify call in doRecharge. Every callback writes a log
     * line.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            AppLogger.logInfo("授权---------------  onStart   " + share_media.getName());
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // only the keys are logged, the values may hold auth tokens
            AppLogger.logInfo("授权---------------  onComplete   " + share_media.getName() + "  code   " + i + "    map  " + (map == null ? null : map.keySet()));
            // With a non-null map, only the WEIXIN platform leads to an order, passing the map's
            // "openid". Any other platform, including ALIPAY, only logs. Exceptions are printed
            // and swallowed.
            if (map != null) {
                try {
                    if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
                        //平台  微信平台
                        String openId = map.get("openid");
                        payByWeChat(openId);

                        AppLogger.logInfo("授权---------------  onComplete    openId  " + openId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            AppLogger.logInfo("授权---------------  onError   " + share_media.getName() + "  code   " + i + "    异常  " + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            AppLogger.logInfo("授权---------------  onCancel   " + share_media.getName() + "  code   " + i);
        }
    };

}
