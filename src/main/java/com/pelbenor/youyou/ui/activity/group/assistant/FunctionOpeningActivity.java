/*
 * Lets a group admin pick one of three fixed plans for the group assistant and pay to activate it.
 * The plan list is built in memory and shown through a quick adapter. Tapping a row sets both
 * selectedPosition and payType. Tapping OK opens a payment popup for the selected plan's amount,
 * and the entered password is posted with the group id and plan type. The screen closes when the
 * server reports success, and the optional "content" parcel only fills in the current expiry date.
 */
package com.pelbenor.youyou.ui.activity.group.assistant;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.bean.GroupAssistantInfoBean;
import com.pelbenor.youyou.bean.GroupFunctionOpeningBean;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.ui.pop.HiPaymentPopup;
import com.pelbenor.youyou.ui.widget.KeyValueTextView;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 功能开通
 */
public class FunctionOpeningActivity extends BaseActivity {

    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.kvExpireDate)
    KeyValueTextView mKvExpireDate;
    @BindView(R.id.rvList)
    LQRRecyclerView mRvList;
    @BindView(R.id.btnOk)
    Button mBtnOk;

    /**
     * Index into functionList of the highlighted row. It starts at 1, the second plan, and is read
     * both when binding rows and when building the payment popup.
     */
    private int selectedPosition = 1;
    private String groupId;
    private GroupAssistantInfoBean.InfoBody infoBody;
    /**
     * Plan type sent as "type" in the activation request. The default 2 matches the row at the
     * default selectedPosition 1, so paying without tapping a row still sends the highlighted
     * plan.
     */
    private int payType = 2;

    private List<GroupFunctionOpeningBean> functionList = new ArrayList<>();
    private BaseQuickAdapter<GroupFunctionOpeningBean, BaseViewHolder> adapter;

    @Override
    protected void parseBundle(@Nullable Bundle extras) {
        if (extras != null) {
            groupId = extras.getString("group_id");
            if (TextUtils.isEmpty(groupId)) {
                ToastUtils.showToast(activity, getString(R.string.intent_data_error));
                finish();
            }

            // finish() only schedules closing, so the method carries on and still reads the parcel
            // after an empty group id.
            infoBody = extras.getParcelable("content");
        }
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();

        refreshView();
    }

    @Override
    protected void loadData() {
        super.loadData();

        mBtnOk.setOnClickListener((v) -> onPayClick(v));
    }

    private void onPayClick(View v) {
        showPaymentPopup();
    }

    private void refreshView() {
        // The list is filled before the adapter exists so the adapter starts with all three rows;
        // on this first pass adapter is null and the notify in loadFunctionList is skipped.
        loadFunctionList();
        setupAdapter();

        if (infoBody != null) {
            mKvExpireDate.setValueText(getString(R.string.expire_date, infoBody.getAct_endtime()));
        }
    }

    /**
     * Appends the plans as type, label and amount: type 1 costs 0, type 2 costs 15 and type 3
     * costs 50. Row positions 0 to 2 follow this order, which onItemSelected and showPaymentPopup
     * index into.
     */
    private void loadFunctionList() {
        functionList.add(new GroupFunctionOpeningBean(1, getString(R.string.function_opening_day_15), 0));
        functionList.add(new GroupFunctionOpeningBean(2, getString(R.string.function_opening_month_3), 15));
        functionList.add(new GroupFunctionOpeningBean(3, getString(R.string.function_opening_month_12), 50));

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void setupAdapter() {
        // Built once; later calls keep the existing adapter and its click listener.
        if (adapter == null) {
            adapter = new BaseQuickAdapter<GroupFunctionOpeningBean, BaseViewHolder>(R.layout.item_group_function_opening,
                    functionList) {
                @Override
                protected void convert(BaseViewHolder helper, GroupFunctionOpeningBean item) {
                    bindItem(helper, item);
                }

                protected void bindItem(BaseViewHolder helper, GroupFunctionOpeningBean item) {
                    helper.setText(R.id.tvTime, item.name);
                    LinearLayout llRootView = (LinearLayout) helper.getView(R.id.llRoot);
                    TextView tvUnit = (TextView) helper.getView(R.id.tvUnit);
                    TextView tvPrice = (TextView) helper.getView(R.id.tvPrice);
                    // Type 1 is the free plan: the price slot shows a text label and the unit is
                    // hidden. Other types show the amount, e.g. 50 for type 3, with the unit
                    // visible.
                    if (item.type == 1) {
                        tvUnit.setVisibility(View.GONE);
                        tvPrice.setText(FunctionOpeningActivity.this.getString(R.string.freeAdmission));
                    } else {
                        tvPrice.setText(String.valueOf(item.money));
                        tvUnit.setVisibility(View.VISIBLE);
                    }
                    // Rows are recycled, so both branches set the background and all three text
                    // colors; otherwise a reused row could keep a stale highlight.
                    if (helper.getAdapterPosition() == selectedPosition) {
                        // 选中
                        llRootView.setBackgroundResource(R.drawable.shape_group_function_opening_select);
                        tvUnit.setTextColor(ResourceUtils.getColor(mContext, R.color.textColor_444444));
                        helper.setTextColor(R.id.tvTime, ResourceUtils.getColor(mContext, R.color.textColor_444444));
                        tvPrice.setTextColor(ResourceUtils.getColor(mContext, R.color.textColor_444444));
                    } else {
                        // 未选中
                        llRootView.setBackgroundResource(R.drawable.shape_group_function_opening_normal);
                        tvUnit.setTextColor(ResourceUtils.getColor(mContext, R.color.colorPrimary));
                        helper.setTextColor(R.id.tvTime, ResourceUtils.getColor(mContext, R.color.colorPrimary));
                        tvPrice.setTextColor(ResourceUtils.getColor(mContext, R.color.colorPrimary));
                    }
                }
            };

            mRvList.setAdapter(adapter);
            adapter.setOnItemClickListener((quickAdapter, view, position) -> onItemSelected(quickAdapter, view, position));
        }
    }

    /**
     * Example: tapping position 2 sets payType to 3 and selectedPosition to 2. Notifying the whole
     * data set rebinds every row, which clears the highlight from the previous choice.
     */
    private void onItemSelected(BaseQuickAdapter quickAdapter, View view, int position) {
        payType = functionList.get(position).type;
        selectedPosition = position;
        adapter.notifyDataSetChanged();

        // The button is enabled and restyled on the first selection and stays that way afterwards.
        mBtnOk.setEnabled(true);
        mBtnOk.setBackgroundResource(R.drawable.selector_btn_them_color);
    }

    private void showPaymentPopup() {
        // With the default selection this is the type 2 row, so the popup receives the amount as
        // the string "15".
        GroupFunctionOpeningBean item = functionList.get(selectedPosition);
        if (item == null) return;

        new HiPaymentPopup(activity)
                .setMoney(String.valueOf(item.money))
                .setOnPaymentPasswordListener((password) -> onPaymentConfirmed(password))
                .showPopupWindow();
    }

    private void onPaymentConfirmed(String password) {
        requestFunctionOpening(password);
    }

    private void requestFunctionOpening(String password) {
        activity.showLoadingMessage("正在申请开通");
        // The request is tagged with the activity so OkGo can cancel it by that tag. The password
        // travels as the pay_pwd form parameter.
        PostRequest request = OkGo.<HiResponse<Object>>post(ApiUrls.GtoolApi.activateGtoolUrl)
                .tag(activity)
                .params("gid", groupId)
                .params("pay_pwd", password)
                .params("type", payType);
        request.execute(new BaseJsonCallback<HiResponse<Object>>() {
            @Override
            public void onSuccess(Response<HiResponse<Object>> response) {
                HiResponse<Object> bean = response.body();
                // The server message is shown whether or not activation succeeded; only success
                // closes the screen.
                ToastUtils.showToast(activity, bean.msg);
                if (bean.isSuccess()) {
                    finish();
                }
            }

            @Override
            public void onFinish() {
                // onFinish runs after either the success or the error callback, so the loading
                // dialog is dismissed in both cases.
                super.onFinish();
                activity.dismissLoading();
            }
        });
    }

    @Override
    protected void initLoadingView() {
        // Only sets the toolbar title; no loading view is created here despite the method name.
        initToolbarTitle(mToolbar, R.string.function_opening);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_function_opening;
    }
}
