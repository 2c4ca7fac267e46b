/*
 * A centred popup that lists the user's bank cards for a recharge and returns the chosen one to a
 * BankcardChooseListener. The constructor starts a cached POST for the card list and builds an
 * adapter over the shared bankCards list. When the response arrives the list is refilled, and with
 * fewer than three cards a blank BankCardBean is appended as an add-card row. Tapping a card moves
 * selectedIndex and redraws the list, while the add row opens AddBankActivity or
 * VerifyHintActivity depending on real-name status. Confirm checks the selected entry before
 * calling the listener.
 */
package com.pelbenor.youyou.ui.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.bean.BankCardBean;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.ui.activity.wallet.AddBankActivity;
import com.pelbenor.youyou.ui.activity.wallet.VerifyHintActivity;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;
import com.pelbenor.youyou.utils.ToastUtils;
import com.pelbenor.youyou.utils.SettingsStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值，选择银行卡弹出窗
 */

public class RechargeChooseBankcardPop extends BaseLoadingPop {
    @BindView(R.id.rvList)
    LQRRecyclerView mRvList;
    @BindView(R.id.tvConfirm)
    TextView mTvConfirm;
    /**
     * Passed to the adapter as its data, so it is changed in place and never reassigned; onSuccess
     * and the click handlers all work on this one list.
     */
    private List<BankCardBean> bankCards = new ArrayList<>();
    private BaseQuickAdapter<BankCardBean, BaseViewHolder> adapter;
    /**
     * When true, the last entry of bankCards is the placeholder add row, not a real card.
     */
    private boolean hasAddButton;// 列表是否有添加银行卡按钮
    /**
     * Starts at 0, so the first row shows as selected before any tap; it indexes bankCards and
     * adapter positions alike.
     */
    private int selectedIndex = 0;

    public RechargeChooseBankcardPop(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setAllowDismissWhenTouchOutside(false);
        initLoading();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_recharge_confirmation;
    }

    private void initLoading() {
        initData();
    }

    @OnClick({R.id.tvConfirm, R.id.flContent, R.id.tvCancel})
    public void onViewClicked(View view) {
        // Once setOnChooseListener has run, its listener replaces this one on tvConfirm, so this
        // path then handles only flContent and tvCancel.
        switch (view.getId()) {
            case R.id.tvConfirm:
                break;
            case R.id.flContent:
                break;
            case R.id.tvCancel:
                break;
        }
        dismiss();
    }

    public RechargeChooseBankcardPop setOnChooseListener(BankcardChooseListener listener) {
        // 列表中只有添加银行卡按钮
        if (bankCards.size() == 1) {
            ToastUtils.showToast(getContext(), "请先添加银行卡");
            return this;
        }
        mTvConfirm.setOnClickListener(view -> onConfirmClick(listener, view));
        return this;
    }

    private void onConfirmClick(BankcardChooseListener listener, View view) {
        // 列表为空（如请求失败）时没有可选的银行卡
        if (selectedIndex >= bankCards.size()) {
            ToastUtils.showToast(getContext(), "选择银行卡出错");
            return;
        }
        BankCardBean bean = bankCards.get(selectedIndex);
        // Only entries with a card number and an id are passed on; anything else shows a toast and
        // keeps the popup open.
        if (!TextUtils.isEmpty(bean.getCardno()) && bean.getId() != null) {
            listener.onChoose(bean);
            dismiss();
        } else {
            ToastUtils.showToast(getContext(), "选择银行卡出错");
        }
    }

    private void initData() {
        // onSuccess tolerates a missing adapter, and the adapter is built over the same list, so
        // the data shows whichever happens first.
        requestBankCards();
        initAdapter();
    }

    /**
     * 请求银行卡列表
     */
    private void requestBankCards() {
        // Paired with hideLoading in onFinish. The cache key appends the user id so different
        // accounts do not share a cached list, and clear() before addAll makes a repeated success
        // replace the list rather than append to it.
        showLoading();
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.BankApi.bankCardListUrl)
                .tag(this))
                .cacheKey(ApiUrls.BankApi.bankCardListUrl + SettingsStore.getInstance().getUserId())
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
        ).execute(new TypedJsonCallback<HiResponse<List<BankCardBean>>>() {

            @Override
            public void onSuccess(Response<HiResponse<List<BankCardBean>>> response) {
                HiResponse entity = response.body();
                if (entity.isSuccess()) {
                    if (entity.data != null) {
                        bankCards.clear();
                        bankCards.addAll((List<BankCardBean>) entity.data);

                        // 列表少于三张银行卡，则显示添加银行卡按钮
                        if (bankCards.size() < 3) {
                            hasAddButton = true;
                            // Example: with two cards the blank bean becomes row 2, the last
                            // position, which bindItem and onItemClick treat as the add row.
                            bankCards.add(new BankCardBean());
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A failure response only shows entity.msg as a toast, and the list keeps its
                    // previous contents.
                    ToastUtils.showToast(getContext(), entity.msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });
    }

    /**
     * 初始化列表
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new BaseQuickAdapter<BankCardBean, BaseViewHolder>(R.layout.item_recharge_choose_bankcard, bankCards) {
                @Override
                protected void convert(BaseViewHolder helper, BankCardBean item) {
                    bindItem(helper, item);
                }

                protected void bindItem(BaseViewHolder helper, BankCardBean item) {
                    TextView tvAddBankcard = helper.getView(R.id.tvAddBankcard);
                    // The add row is recognised only by position: the last item, and only when
                    // hasAddButton is set.
                    if (hasAddButton && helper.getAdapterPosition() == mData.size() - 1) {
                        tvAddBankcard.setVisibility(View.VISIBLE);
                    } else {
                        tvAddBankcard.setVisibility(View.GONE);
                        // The check icon follows selectedIndex, so the notifyDataSetChanged after
                        // a tap repaints every row's icon.
                        helper.setText(R.id.tvName, item.getShowName());
                        ImageView imageView = helper.getView(R.id.ivChoose);
                        if (selectedIndex == helper.getAdapterPosition()) {
                            imageView.setImageResource(R.mipmap.ic_single_check_select);
                        } else {
                            imageView.setImageResource(R.mipmap.ic_single_check_normal);
                        }
                    }
                }
            };
            adapter.setOnItemClickListener(this::onItemClick);
            mRvList.setAdapter(adapter);
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (hasAddButton) {
            // bankCards is the adapter's data, so its last index is the add row's position.
            if (position == bankCards.size() - 1) {
                // Users who have passed real-name verification go straight to adding a card;
                // others see VerifyHintActivity first.
                if (SettingsStore.getInstance().isRealNameAuthentication()) {
                    navigateTo(AddBankActivity.class);
                } else {
                    navigateTo(VerifyHintActivity.class);
                }
            } else {
                // Selecting a card only redraws the list; nothing reaches the caller until
                // confirm.
                selectedIndex = position;
                RechargeChooseBankcardPop.this.adapter.notifyDataSetChanged();
            }
        } else {
            selectedIndex = position;
            RechargeChooseBankcardPop.this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives the card picked on confirm, called just before the popup dismisses.
     */
    public interface BankcardChooseListener {
        void onChoose(BankCardBean bankCard);
    }

}
