/*
 * Searches groups by keyword and lists each result with a join button. searchGroups turns each
 * returned group into a GroupRecommendBean in resultList and calls refreshResults, which builds
 * the adapter on first use and only notifies it after that. The button's label and its click path
 * both depend on the joined flag, the join fee and join_direct. Paid groups go through a fee
 * prompt and then a payment password popup, direct groups through a confirm prompt, and the rest
 * through a message input. All three paths end in sendJoinRequest, which closes the activity once
 * the server accepts.
 */
package com.pelbenor.youyou.ui.activity.group.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.bean.GroupRecommendBean;
import com.pelbenor.youyou.bean.GroupSearchInfoBean;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.ui.activity.group.view.ScrollListProvider;
import com.pelbenor.youyou.ui.pop.HiPaymentPopup;
import com.pelbenor.youyou.ui.pop.HiPromptPop;
import com.pelbenor.youyou.ui.pop.InputTextPopup;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.CommonRecyclerAdapter;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRViewHolderForAbsListView;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupSearchPresenter extends BasePresenter<ScrollListProvider> {

    /**
     * Created lazily by refreshResults over resultList itself, so searchGroups clears and refills
     * that same list rather than replacing it.
     */
    private CommonRecyclerAdapter<GroupRecommendBean> resultAdapter;

    private List<GroupRecommendBean> resultList = new ArrayList<>();
    private int pageIndex = 1;
    private boolean searching = false;
    // fee of the most recently bound group; decides its button label
    private double joinAmount = 0;


    public GroupSearchPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }

    /**
     * The first call attaches the adapter to the list view; later calls only notify it, since it
     * already reads the refilled resultList.
     */
    private void refreshResults() {
        if (this.resultAdapter == null) {
            this.resultAdapter =
                    new CommonRecyclerAdapter<GroupRecommendBean>(activity, resultList,
                            R.layout.item_group_search_ino_rv) {
                        @Override
                        public void convert(LQRViewHolderForAbsListView helper, GroupRecommendBean item, int position) {
                            SimpleDraweeView avatar = (SimpleDraweeView) helper.getView(R.id.ivAvatar);
                            Phoenix.with(avatar).setSmallDiskCache(true).setWidth(ResourceUtils.dp2px(64)).setHeight(ResourceUtils.dp2px(64))
                                    .load(item.getIcon());
                            helper.setText(R.id.tvName, item.getName());
                            helper.setText(R.id.tvGroupMemberNumber, item.getRemark());
                            TextView tvGroupCode = (TextView) helper.getView(R.id.tvGroupCode);
                            tvGroupCode.setVisibility(item.isSearch() ? View.VISIBLE : View.GONE);
                            // An empty join_amount leaves joinAmount at 0. Double.valueOf
                            // throws NumberFormatException on non-numeric text.
                            joinAmount = 0;
                            if(!TextUtils.isEmpty(item.getJoin_amount())){
                                joinAmount = Double.valueOf(item.getJoin_amount());
                            }

                            Button btnJoin = (Button) helper.getView(R.id.btnOk);
                            // joined == 1 disables the button. Otherwise a positive fee takes
                            // priority over join_direct: a join_amount of "5" shows the payment
                            // label even when join_direct is 1. With a fee of 0, join_direct 1
                            // shows the direct label and any other value shows the review label.
                            if (item.getJoined() == 1) {
                                btnJoin.setBackgroundResource(R.drawable.selector_btn_round_not_press);
                                btnJoin.setText(getString(R.string.joined));
                                btnJoin.setEnabled(false);
                            } else {
                                // Enabled state and background are set again in this branch
                                // because a recycled row may previously have shown a joined group.
                                btnJoin.setEnabled(true);
                                btnJoin.setBackgroundResource(R.drawable.selector_btn_them_color);
                                if (joinAmount > 0) {
                                    btnJoin.setText(getString(R.string.payment_join_group));
                                } else {
                                    if (item.getJoin_direct() == 1) {
                                        btnJoin.setText(getString(R.string.direct_join_group));
                                    } else {
                                        btnJoin.setText(getString(R.string.examine_join_group));
                                    }
                                }
                            }
                            btnJoin.setOnClickListener(v -> onJoinClicked(item, v));
                        }

                        // Recomputes the fee from this group instead of reading joinAmount, which
                        // holds the fee of whichever row was bound last. The checks run in the
                        // same order as for the label: fee first, then join_direct.
                        private void onJoinClicked(GroupRecommendBean group, View v) {
                            double fee = TextUtils.isEmpty(group.getJoin_amount()) ? 0 : Double.valueOf(group.getJoin_amount());
                            if (fee > 0) {
                                showPaymentPrompt(group.getTarget(), group.getJoin_amount());
                            } else {
                                if (group.getJoin_direct() == 1) {
                                    showAlreadyJoinedPrompt(group.getTarget());
                                } else {
                                    showApplyInput(group.getTarget());
                                }
                            }
                        }
                    };
            getView2().initLoadingView().setAdapter(this.resultAdapter);
        } else {
            this.resultAdapter.notifyDataSetChanged();
        }
    }


    /**
     * A non-empty result replaces resultList. An empty or null list leaves the previous results on
     * screen and toasts a not-found hint, and a failed response toasts the server message. OkGo
     * calls onFinish after either outcome, which closes the indicator.
     */
    public void searchGroups(String searchKey) {
        this.searching = true;
        this.activity.showLoadingMessage("正在搜索");
        PostRequest<HiResponse<List<GroupSearchInfoBean>>> request = OkGo.post(ApiUrls.GroupApi.searchGroupUrl);
        request.tag(this.activity)
                .params("searchkey", searchKey)
                .execute(new BaseJsonCallback<HiResponse<List<GroupSearchInfoBean>>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<List<GroupSearchInfoBean>>> response) {
                        HiResponse<List<GroupSearchInfoBean>> hiResponse = response.body();
                        if (hiResponse.isSuccess()) {
                            List<GroupSearchInfoBean> groupList = hiResponse.data;
                            if (groupList != null && groupList.size() > 0) {
                                resultList.clear();
                                for (GroupSearchInfoBean group : groupList) {
                                    GroupRecommendBean groupRecommendBean = new GroupRecommendBean();
                                    groupRecommendBean.setTarget(group.getId());
                                    groupRecommendBean.setGroupCode(group.getCode());
                                    groupRecommendBean.setJoin_amount(group.getJoin_amount());
                                    groupRecommendBean.setJoin_direct(group.getJoin_direct());
                                    groupRecommendBean.setIcon(group.getPortraitUri());
                                    groupRecommendBean.setIcon(group.getPortraitUri());
                                    groupRecommendBean.setJoined(group.getJoined());
                                    groupRecommendBean.setName(group.getName());
                                    // The remark holds a member-count line built from
                                    // getMemberCount, which the adapter shows in the member-number
                                    // field.
                                    groupRecommendBean.setRemark(("群成员" + group.getMemberCount() + "人"));
                                    resultList.add(groupRecommendBean);
                                }

                                refreshResults();
                            } else {
                                ToastUtils.showToastRes(GroupSearchPresenter.this.activity, R.string.toast_group_not_exit_or_no_public);
                            }
                        } else {
                            ToastUtils.showToast(GroupSearchPresenter.this.activity, hiResponse.msg);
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
     * Confirming sends the join request with an empty password and an empty greeting.
     */
    private void showAlreadyJoinedPrompt(String contentId) {
        GroupSearchPresenter presenter = this;
        new HiPromptPop(activity)
                .setTitle(getString(R.string.hint))
                .setMessage(getString(R.string.joined_group_hint))
                .setConfirmListener(v -> presenter.joinDirect(contentId, v))
                .showPopupWindow();
    }

    private void joinDirect(String contentId, View v) {
        sendJoinRequest(contentId, "", "");
    }

    private void showApplyInput(String contentId) {
        GroupSearchPresenter presenter = this;
        new InputTextPopup(activity)
                .setTitle(getString(R.string.apply_joined_group))
                .setHint(getString(R.string.joined_group_leave_msg))
                .setConfirm(getString(R.string.apply_joined), msg -> presenter.joinWithHello(contentId, msg))
                .showPopupWindow();
    }

    /**
     * An empty input is replaced by a default greeting formatted with the current user's nickname
     * from SettingsStore.
     */
    private void joinWithHello(String contentId, String msg) {
        String defHello = String.format(getString(R.string.add_friend_me_is_x), SettingsStore.getInstance().getUserNick());
        sendJoinRequest(contentId, "", TextUtils.isEmpty(msg) ? defHello : msg);
    }

    /**
     * The fee string is shown in the prompt as given and passed unchanged to the payment popup.
     */
    private void showPaymentPrompt(String contentId, String money) {
        GroupSearchPresenter presenter = this;
        new HiPromptPop(activity)
                .setTitle(getString(R.string.hint))
                .setMessage(String.format(getString(R.string.payment_joined_group), money))
                .setConfirmListener(v -> presenter.showPaymentPopup(money, contentId, v))
                .showPopupWindow();
    }

    /**
     * The entered payment password goes to sendJoinRequest as paypwd, with an empty greeting.
     */
    private void showPaymentPopup(String money, String contentId, View v) {
        GroupSearchPresenter presenter = this;
        new HiPaymentPopup(activity)
                .setMoney(money)
                .setOnPaymentPasswordListener((pwd) -> presenter.applyToGroup(contentId, pwd))
                .showPopupWindow();
    }

    private void applyToGroup(String contentId, String pwd) {
        sendJoinRequest(contentId, pwd, "");
    }

    /**
     * Every join path sends all three params and uses empty strings for the ones it does not need.
     * The server message is toasted whatever the outcome, only success finishes the activity, and
     * the indicator closes in onFinish.
     */
    private void sendJoinRequest(String contentId, String password, String hello) {
        activity.showLoadingMessage("正在申请");
        PostRequest<HiResponse<Object>> request = OkGo.post(ApiUrls.GroupApi.applyGroupUrl);
        request.params("groupId", contentId)
                .params("paypwd", password)
                .params("hello", hello)
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse<Object> hiResponse = response.body();
                        ToastUtils.showToast(GroupSearchPresenter.this.activity, hiResponse.msg);
                        if (hiResponse.isSuccess()) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        GroupSearchPresenter.this.activity.dismissLoading();
                    }
                });
    }

}
