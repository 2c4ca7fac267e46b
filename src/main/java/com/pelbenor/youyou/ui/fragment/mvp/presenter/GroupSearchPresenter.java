/*
 * Searches recommended groups for a location string and runs the join flow for each listed group.
 * requestGroups posts the query, refills the shared groups list in place on success, and
 * bindAdapter creates the list adapter once and afterwards only notifies it. Each row's button
 * shows whether the group is joined, paid, direct or reviewed. Tapping it starts a chain of
 * popups: a prompt, then a payment password or an application message. Every chain ends in
 * submitJoinRequest. The loading indicator is dismissed in each request's onFinish, so it closes
 * on both success and failure.
 */
package com.pelbenor.youyou.ui.fragment.mvp.presenter;

import android.graphics.drawable.Drawable;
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
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.ui.fragment.mvp.view.ScrollListHolder;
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

public class GroupSearchPresenter extends BasePresenter<ScrollListHolder> {

    private CommonRecyclerAdapter<GroupRecommendBean> adapter;
    private List<GroupRecommendBean> groups = new ArrayList<>();
    /**
     * Scratch value that convert resets for each row. onJoinClick works out its own amount, so a
     * click never depends on whichever row was bound last.
     */
    private double joinAmount = 0;

    public GroupSearchPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }

    public void searchGroups(String locationStr) {
        // The adapter is bound right away over the current list, which may be empty, so the list
        // view has an adapter before the response arrives.
        requestGroups(locationStr);
        bindAdapter();
    }

    public void reloadByLocation(String locationStr) {
        // The loading shown here is dismissed in requestGroups' onFinish.
        activity.showLoading();
        requestGroups(locationStr);
    }

    private void requestGroups(String locationStr) {

        PostRequest request = OkGo.post(ApiUrls.GroupApi.searchRecommendGroupUrl)
                .tag(activity)
                .params("refresh", 1)
                .params("locationStr", locationStr);

        request.execute(new BaseJsonCallback<HiResponse<List<GroupRecommendBean>>>() {
            @Override
            public void onSuccess(Response<HiResponse<List<GroupRecommendBean>>> response) {

                HiResponse<List<GroupRecommendBean>> hiResponse = response.body();

                if (hiResponse.isSuccess()) {

                    // Cleared only on success. On a failed response the old rows stay and the
                    // server message is shown as a toast.
                    groups.clear();
                    List<GroupRecommendBean> data = hiResponse.data;

                    if (data != null && data.size() > 0) {
                        groups.addAll(data);
                    }

                    bindAdapter();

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

    private void bindAdapter() {

        if (adapter == null) {
            adapter = new CommonRecyclerAdapter<GroupRecommendBean>(activity, groups, R.layout.item_group_search_ino_rv) {
                @Override
                public void convert(LQRViewHolderForAbsListView holder, GroupRecommendBean bean, int position) {

                    // The avatar is loaded at 64dp square, with the small disk cache.
                    Phoenix.with((SimpleDraweeView) holder.getView(R.id.ivAvatar))
                            .setSmallDiskCache(true)
                            .setWidth(ResourceUtils.dp2px(64))
                            .setHeight(ResourceUtils.dp2px(64))
                            .load(bean.getIcon());

                    holder.setText(R.id.tvName, bean.getName());
                    holder.setText(R.id.tvGroupMemberNumber, bean.getRemark());

                    ((TextView) holder.getView(R.id.tvGroupCode)).setVisibility(bean.isSearch() ? View.VISIBLE : View.GONE);

                    joinAmount = 0;
                    // An empty amount counts as 0. A non-numeric amount makes Double.valueOf throw
                    // NumberFormatException.
                    if (!TextUtils.isEmpty(bean.getJoin_amount())) {
                        joinAmount = Double.valueOf(bean.getJoin_amount());
                    }

                    Button btnOk = holder.getView(R.id.btnOk);
                    // On first bind the button's original background is stored in a tag keyed by
                    // R.id.btnOk. Rows are recycled, and joined rows switch to the not-press
                    // drawable, so every bind restores the stored background and re-enables the
                    // button before choosing its state.
                    if (btnOk.getTag(R.id.btnOk) == null) {
                        btnOk.setTag(R.id.btnOk, btnOk.getBackground());
                    }
                    btnOk.setBackground((Drawable) btnOk.getTag(R.id.btnOk));
                    btnOk.setEnabled(true);

                    // The joined check comes first. Example: joined 1 with amount "5" shows the
                    // disabled joined button. Not joined with "5" shows pay-to-join. Amount empty
                    // or "0" with join_direct 1 shows direct join, and otherwise review.
                    if (bean.getJoined() == 1) {
                        btnOk.setBackgroundResource(R.drawable.selector_btn_round_not_press);
                        btnOk.setText(getString(R.string.joined));
                        btnOk.setEnabled(false);
                    } else if (joinAmount > 0) {
                        btnOk.setText(getString(R.string.payment_join_group));
                    } else {
                        if (bean.getJoin_direct() == 1) {
                            btnOk.setText(getString(R.string.direct_join_group));
                        } else {
                            btnOk.setText(getString(R.string.examine_join_group));
                        }
                    }

                    // Set again on every bind so the captured bean always matches the row's
                    // current item.
                    btnOk.setOnClickListener((v) -> onJoinClick(bean, v));

                }

                // Uses the same branches as the button text, except the joined case, whose button
                // is disabled.
                private void onJoinClick(GroupRecommendBean bean, View view) {

                    double amount = TextUtils.isEmpty(bean.getJoin_amount()) ? 0 : Double.valueOf(bean.getJoin_amount());
                    if (amount > 0) {        // 收费群
                        showPaymentPrompt(bean.getTarget(), bean.getJoin_amount());
                    } else {
                        if (bean.getJoin_direct() == 1) {        // 直接入群
                            showAlreadyJoinedHint(bean.getTarget());
                        } else {                                    // 需审核
                            showApplyInput(bean.getTarget());
                        }
                    }
                }
            };
            getView().getListView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void showAlreadyJoinedHint(String target) {
        // Confirming the prompt goes to joinDirect. Cancelling sends nothing.
        new HiPromptPop(activity).setTitle(getString(R.string.hint)).setMessage(getString(R.string.joined_group_hint)).setConfirmListener((v) -> joinDirect(target, v)).showPopupWindow();
    }

    private void joinDirect(String target, View v) {
        // A direct join sends an empty pay password and an empty hello. The clicked view is not
        // used.
        submitJoinRequest(target, "", "");
    }

    private void showApplyInput(String target) {
        new InputTextPopup(activity).setTitle(getString(R.string.apply_joined_group)).setHint(getString(R.string.joined_group_leave_msg)).setConfirm(getString(R.string.apply_joined), (info) -> applyToJoin(target, info)).showPopupWindow();
    }

    private void applyToJoin(String target, String info) {
        // If the application text is left empty, a greeting is built from the add_friend_me_is_x
        // format and the user's nickname.
        String hello = String.format(getString(R.string.add_friend_me_is_x), SettingsStore.getInstance().getUserNick());
        submitJoinRequest(target, "", TextUtils.isEmpty(info) ? hello : info);
    }

    private void showPaymentPrompt(String target, String joinAmount) {
        // The amount string is formatted into the message exactly as the server sent it.
        // Confirming opens the payment popup.
        new HiPromptPop(activity).setTitle(getString(R.string.hint)).setMessage(String.format(getString(R.string.payment_joined_group), joinAmount)).setConfirmListener((v) -> showPaymentDialog(joinAmount, target, v)).showPopupWindow();
    }

    private void showPaymentDialog(String joinAmount, String target, View v) {
        // The password entered in the payment popup is passed on as paypwd.
        new HiPaymentPopup(activity).setMoney(joinAmount).setOnPaymentPasswordListener((payPassword) -> joinWithPayment(target, payPassword)).showPopupWindow();
    }

    private void joinWithPayment(String target, String payPassword) {
        submitJoinRequest(target, payPassword, "");
    }

    private void submitJoinRequest(String target, String payPassword, String verification) {

        // The same endpoint serves all three join paths, which differ only in the paypwd and hello
        // values sent with groupId.
        activity.showLoadingMessage("正在申请");

        PostRequest request = OkGo.post(ApiUrls.GroupApi.applyGroupUrl)
                .params("groupId", target)
                .params("paypwd", payPassword)
                .params("hello", verification);

        request.execute(new BaseJsonCallback<HiResponse<Object>>() {
            @Override
            public void onSuccess(Response<HiResponse<Object>> response) {

                HiResponse<Object> hiResponse = response.body();
                // The server message is shown whether or not the request succeeded. The group list
                // is not reloaded, so the row's button keeps its earlier state until the next
                // search.
                ToastUtils.showToast(activity, hiResponse.msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                activity.dismissLoading();
            }
        });

    }
}
