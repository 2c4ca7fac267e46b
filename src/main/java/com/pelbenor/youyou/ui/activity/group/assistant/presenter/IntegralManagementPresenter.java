/*
 * Loads a group's member score list from the server and shows it in a list where each row lets the
 * user add points to one member. It also filters the shown rows by nickname. Two lists are kept:
 * allMembers holds the last server result, and displayedMembers is the backing list handed to the
 * adapter. Filtering and reloading rewrite displayedMembers in place and then only notify the
 * adapter. loadMembers must run before any score is added, because it stores the group id that
 * addScore sends. After a successful add, the whole list is fetched again so the new score shows.
 */
package com.pelbenor.youyou.ui.activity.group.assistant.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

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
import com.pelbenor.youyou.bean.GroupMemberIntegralBean;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.ui.activity.group.assistant.view.IntegralView;
import com.pelbenor.youyou.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class IntegralManagementPresenter extends BasePresenter<IntegralView>{
    /**
     * Handed to the adapter once, so it is only ever cleared and refilled; assigning a new list
     * here would leave the adapter showing the old instance.
     */
    private List<GroupMemberIntegralBean> displayedMembers = new ArrayList<>();
    /**
     * Full server result, kept so that an empty keyword can undo a filter.
     */
    private List<GroupMemberIntegralBean> allMembers = new ArrayList<>();
    private BaseQuickAdapter<GroupMemberIntegralBean, BaseViewHolder> adapter;
    private String groupId;

    public IntegralManagementPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }

    /**
     * Matching is a case-sensitive substring test on the nickname, and members without a nickname
     * never match. With members "Ann" and "Bob", keyword "o" leaves only "Bob"; an empty or null
     * keyword restores both.
     */
    public void filterMembers(String keyword) {
        // Before any data has loaded there is nothing to filter, so the list is left untouched.
        if (allMembers.size() == 0) {
            return;
        }
        displayedMembers.clear();
        if (!TextUtils.isEmpty(keyword)) {
            for (GroupMemberIntegralBean m : allMembers) {
                if (!TextUtils.isEmpty(m.getNickname()) && m.getNickname().contains(keyword)) {
                    displayedMembers.add(m);
                }
            }
        } else {
            displayedMembers.addAll(allMembers);
        }
        refreshAdapter();
    }

    public void loadMembers(String gid) {
        groupId = gid;
        requestMembers(gid);
        // Runs before the asynchronous response arrives, so on the first call it attaches an
        // adapter over the still-empty list; the response later only refills that list.
        refreshAdapter();
    }

    private void requestMembers(String gid) {
        OkGo.<HiResponse<List<GroupMemberIntegralBean>>>post(ApiUrls.GtoolApi.gmemberScoreListUrl)
                .tag(activity)
                .params("gid", gid)
                .execute(new BaseJsonCallback<HiResponse<List<GroupMemberIntegralBean>>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<List<GroupMemberIntegralBean>>> response) {
                        HiResponse<List<GroupMemberIntegralBean>> hiResponse = response.body();
                        // On a failed response both lists and the empty view keep their previous
                        // state.
                        if (hiResponse.isSuccess()) {
                            // Both lists are cleared before refilling so rows from an earlier load
                            // or filter do not mix with the new result.
                            allMembers.clear();
                            displayedMembers.clear();
                            List<GroupMemberIntegralBean> data = hiResponse.data;
                            if (data != null && data.size() > 0) {
                                allMembers.addAll(data);
                                displayedMembers.addAll(data);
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
            // Built only on the first call and bound to displayedMembers; every later call just
            // notifies it.
            adapter = new BaseQuickAdapter<GroupMemberIntegralBean, BaseViewHolder>(R.layout.item_group_member_integral_management, displayedMembers) {
                @Override
                protected void convert(BaseViewHolder helper, GroupMemberIntegralBean bean) {
                    Phoenix.with(((SimpleDraweeView) helper.getView(R.id.ivAvatar))).load(bean.getAvatar());
                    helper.setText(R.id.tvName, bean.getNickname());
                    // The score is inserted as text into a string resource that takes one
                    // placeholder.
                    helper.setText(R.id.tvIntegralNum, String.format(getString(R.string.integral_count_x), String.valueOf(bean.getScore())));

                    final EditText editText = helper.getView(R.id.etText);
                    // The row's own edit text is captured at bind time, so the button reads the
                    // amount typed in that row.
                    helper.getView(R.id.btnOk).setOnClickListener(view -> onConfirmClick(editText, bean, view));
                }

                private void onConfirmClick(EditText editText, GroupMemberIntegralBean bean, View view) {
                    String text = editText.getText().toString();
                    // Empty input only shows a toast and sends no request.
                    if (TextUtils.isEmpty(text)) {
                        ToastUtils.showToast(mContext, "请输入积分数量");
                        return;
                    }
                    // The amount goes to the server as the raw typed text.
                    addScore(bean.getAccid(), text);
                    // The field is cleared as soon as the request is sent, before any response.
                    editText.setText("");
                }
            };
            getView2().initLoadingView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void addScore(String accid, String score) {
        activity.showLoadingMessage("正在添加");
        OkGo.<HiResponse<Object>>post(ApiUrls.GtoolApi.setGmemberScoreUrl)
                .tag(activity)
                .params("gid", groupId)
                .params("accid", accid)
                .params("score", score)
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse<Object> hiResponse = response.body();
                        if (hiResponse.isSuccess()) {
                            ToastUtils.showToast(activity, "添加成功");
                            // Fetches the whole list again so the changed score appears.
                            requestMembers(groupId);
                        } else {
                            ToastUtils.showToast(activity, hiResponse.msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success or failure alike, so the loading message never stays
                        // up.
                        activity.dismissLoading();
                    }
                });
    }
}
