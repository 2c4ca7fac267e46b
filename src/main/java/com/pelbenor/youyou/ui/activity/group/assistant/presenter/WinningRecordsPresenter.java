/*
 * Loads a group's lottery winner records and shows them in a list with a button on each row that
 * flips that winner's pay status on the server. It also filters the shown rows by nickname.
 * allRecords holds the last server result, and displayedRecords is the adapter's backing list,
 * refilled in place. The group id stored by loadRecords is reused by updatePayStatus, so
 * loadRecords must run first. Each successful status change fetches the whole list again, so rows
 * reflect the server's current state.
 */
package com.pelbenor.youyou.ui.activity.group.assistant.presenter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.bean.WinningRecordsBean;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.ui.activity.group.assistant.view.WinningRecordsView;
import com.pelbenor.youyou.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class WinningRecordsPresenter extends BasePresenter<WinningRecordsView> {
    /**
     * Backing list passed to the adapter once; it is cleared and refilled, never replaced.
     */
    private List<WinningRecordsBean> displayedRecords = new ArrayList<>();
    /**
     * Last full server result, used to restore the list when the keyword is emptied.
     */
    private List<WinningRecordsBean> allRecords = new ArrayList<>();
    private BaseQuickAdapter<WinningRecordsBean, BaseViewHolder> adapter;
    private String groupId;

    public WinningRecordsPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }

    /**
     * Keeps records whose nickname contains the keyword, case-sensitively; records without a
     * nickname are dropped. For example, keyword "An" keeps "Ann" but not "ann". An empty keyword
     * shows everything.
     */
    public void filterRecords(String keyword) {
        // With nothing loaded there is nothing to filter.
        if (allRecords.size() == 0) {
            return;
        }
        displayedRecords.clear();
        if (!TextUtils.isEmpty(keyword)) {
            for (WinningRecordsBean m : allRecords) {
                if (!TextUtils.isEmpty(m.getNickname()) && m.getNickname().contains(keyword)) {
                    displayedRecords.add(m);
                }
            }
        } else {
            displayedRecords.addAll(allRecords);
        }
        refreshAdapter();
    }

    public void loadRecords(String gid) {
        groupId = gid;
        requestRecords(gid);
        // Attaches the adapter over the still-empty list before the asynchronous response arrives.
        refreshAdapter();
    }

    private void requestRecords(String gid) {
        OkGo.<HiResponse<List<WinningRecordsBean>>>post(ApiUrls.GtoolApi.lotteryRecordUrl)
                .tag(activity)
                .params("gid", gid)
                .execute(new BaseJsonCallback<HiResponse<List<WinningRecordsBean>>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<List<WinningRecordsBean>>> response) {
                        HiResponse<List<WinningRecordsBean>> hiResponse = response.body();
                        // A failed response leaves the current rows and empty view unchanged.
                        if (hiResponse.isSuccess()) {
                            // Clearing both lists before refilling keeps stale or filtered rows
                            // out of the new result.
                            allRecords.clear();
                            displayedRecords.clear();
                            List<WinningRecordsBean> data = hiResponse.data;
                            if (data != null && data.size() > 0) {
                                allRecords.addAll(data);
                                displayedRecords.addAll(data);
                                getView2().getEmptyView().showContent();
                            } else {
                                getView2().getEmptyView().showEmpty();
                            }
                            refreshAdapter();
                        }
                    }
                });
    }

    private void refreshAdapter() {
        if (adapter == null) {
            // Created once over displayedRecords; later refreshes only call notifyDataSetChanged.
            adapter = new BaseQuickAdapter<WinningRecordsBean, BaseViewHolder>(R.layout.item_group_winning_records_rv, displayedRecords) {
                @Override
                protected void convert(BaseViewHolder helper, WinningRecordsBean bean) {
                    Phoenix.with((SimpleDraweeView) helper.getView(R.id.ivAvatar)).load(bean.getAvatar());
                    helper.setText(R.id.tvName, bean.getNickname());
                    helper.setText(R.id.tvTime, bean.getLottery_time());
                    helper.getView(R.id.btnGrant).setOnClickListener(view -> onGrantClick(bean, view));
                }

                // toggles the pay status: 0 becomes 1, anything else becomes 0
                private void onGrantClick(WinningRecordsBean bean, View view) {
                    // Reads the status held by the row's bean, which changes only when the reload
                    // after a successful change brings fresh data.
                    updatePayStatus(bean.getAccid(), bean.getPay_status() == 0 ? 1 : 0);
                }
            };
            getView2().initLoadingView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void updatePayStatus(String accid, int status) {
        // Shown until onFinish, whichever way the request ends.
        activity.showLoadingMessage("正在发放");
        OkGo.<HiResponse<Object>>post(ApiUrls.GtoolApi.lotterySendUrl)
                .tag(activity)
                .params("gid", groupId)
                .params("accid", accid)
                .params("status", status)
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse<Object> hiResponse = response.body();
                        if (hiResponse.isSuccess()) {
                            ToastUtils.showToast(activity, "发放成功");
                            // Reloads all records so each button acts on the new pay status next
                            // time.
                            requestRecords(groupId);
                        } else {
                            ToastUtils.showToast(activity, hiResponse.msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        activity.dismissLoading();
                    }
                });
    }
}
