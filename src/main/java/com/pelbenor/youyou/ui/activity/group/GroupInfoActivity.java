/*
 * Shows a group's public details and lets the user open its chat, pay to join, join directly or
 * apply with a message. parseBundle reads the group id from the extras, initAdapter asks
 * GroupManager for the group and caches the result in groupData, and showGroupInfo picks the
 * button label from it. A click on the button re-runs the same decision on groupData and opens the
 * matching popup. Each confirmed popup ends in sendJoinRequest, which posts to the apply endpoint
 * and closes this screen once the server reports success. groupData stays null until the load
 * callback delivers a group, so earlier button clicks do nothing.
 */
package com.pelbenor.youyou.ui.activity.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.callback.GroupCallback;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.ui.activity.comm.ComplaintsActivity;
import com.pelbenor.youyou.ui.pop.HiPaymentPopup;
import com.pelbenor.youyou.ui.pop.HiPromptPop;
import com.pelbenor.youyou.ui.pop.InputTextPopup;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ChatLauncher;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.ToastUtils;

/**
 * 群信息界面
 **/
public class GroupInfoActivity extends BaseActivity {

    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ivAvatar)
    SimpleDraweeView mIvAvatar;
    @BindView(R.id.tvName)
    TextView mTvGroupName;
    @BindView(R.id.tvGroupCode)
    TextView mTvGroupCode;
    @BindView(R.id.btnApply)
    Button mBtnApply;

    /**
     * Read from the "group_id" extra; used for the group load, for launching the chat and for the
     * complaint screen.
     */
    private String groupId;
    /**
     * The last non-null group delivered by the load callback; it stays null until then, which is
     * what the click handler checks for.
     */
    private GroupData groupData;



    @Override
    public int getLayoutId() {
        return R.layout.activity_group_info;
    }

    @Override
    protected void initLoadingView() {
        setupToolbar(mToolbar, getString(R.string.group_info));
    }

    @Override
    protected void parseBundle(Bundle args) {
        // With null args nothing is read, and groupId stays null for the load in initAdapter.
        if (args != null) {
            groupId = args.getString("group_id");
            // A missing or empty id shows an error toast and calls finish; finish only schedules
            // closing, so this method still returns normally and the log line below still runs.
            if (TextUtils.isEmpty(groupId)) {
                ToastUtils.showToast(activity,getString(R.string.intent_data_error));
                finish();
            }
            AppLogger.logInfo("群信息     群 id    " + groupId);
        }
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // The callback may arrive after the activity is gone, so each branch checks activity
        // before touching views or toasts; a null group is ignored and leaves groupData unchanged.
        GroupManager.getInstance().loadGroupInfo(groupId, new GroupCallback() {
            @Override
            public void onGroup(GroupData data) {
                if (data != null) {
                    groupData = data;
                    if (activity != null) {
                       showGroupInfo(data);
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (activity != null){
                    ToastUtils.showToast(activity,errorMsg);
                }
            }

            @Override
            public void onStart() {
                if (activity != null){
                    activity.dismissLoading();
                }
            }
        });
    }

    private void showGroupInfo(GroupData data) {
        if (data == null) {
            return;
        }
        Phoenix.with(mIvAvatar).load(data.getMembers());
        mTvGroupName.setText(data.getPortrait());
        mTvGroupCode.setText(data.getNotice());

        // onViewClicked repeats this same three-step order, so a change here must be made there
        // too, or the label will promise an action the click does not take. Example: score 0,
        // qrCode "0", ownerFlag 1 gives the direct-join label.
        if (data.getScore() == 1) {// 已经加入过群了
            mBtnApply.setText(getString(R.string.launch_conversation));
        } else {
            // qrCode must hold numeric text, since Double.valueOf throws NumberFormatException for
            // null or non-numeric text. "0" and "0.00" both parse to 0 and fall through to the
            // free-join checks; "5" selects the payment label.
            if (Double.valueOf(data.getQrCode()) > 0) { // qrCode 的值为入群费用
                mBtnApply.setText(getString(R.string.payment_join_group));
            } else {
                if (data.getOwnerFlag() == 1) { // ownerFlag 值为1表示允许直接加入群
                    mBtnApply.setText(getString(R.string.direct_join_group));
                } else {
                    mBtnApply.setText(getString(R.string.examine_join_group));
                }
            }
        }
    }


    @OnClick({R.id.btnApply, R.id.tvComplaint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnApply:
                // Clicks are ignored until the load has delivered a group.
                if (groupData == null) {
                    return;
                }
                if (groupData.getScore() == 1) {
                    // For a member, the conversation opens directly, and only when groupId is
                    // non-empty.
                    if (!TextUtils.isEmpty(groupId)) {
                        ChatLauncher.startChat(activity, groupId, groupData.getPortrait(), 2);
                    }
                } else {
                    if (Double.valueOf(groupData.getQrCode()) > 0) {
                        showPaymentJoinPrompt(groupData.getName(), groupData.getQrCode());
                    } else {
                        if (groupData.getOwnerFlag() == 1) {
                            showJoinHintPopup(groupData.getName());
                        } else {
                            showApplyPopup(groupData.getName());
                        }
                    }
                }
                break;
            case R.id.tvComplaint:
                // The complaint screen receives the kind "group" and this screen's groupId under
                // the key "id".
                Bundle bundle = new Bundle();
                bundle.putString("type", "group");
                bundle.putString("id", groupId);
                openActivityWithBundle(ComplaintsActivity.class, bundle);
                break;
        }
    }

    private void showJoinHintPopup(String groupName) {
        new HiPromptPop(activity)
                .setTitle(getString(R.string.hint))
                .setMessage(getString(R.string.joined_group_hint))
                .setConfirmListener(view -> {
                    // A direct join sends an empty payment password and an empty greeting.
                    sendJoinRequest(groupName, "", "");
                })
                .showPopupWindow();
    }

    private void showApplyPopup(String groupName) {
        new InputTextPopup(activity)
                .setTitle(getString(R.string.apply_joined_group))
                .setHint(getString(R.string.joined_group_leave_msg))
                .setConfirm(getString(R.string.apply_joined), leaveMsg -> {
                    applyWithMessage(groupName, leaveMsg);
                })
                .showPopupWindow();
    }

    private void applyWithMessage(String groupName, String leaveMsg) {
        // The default greeting is built from the user's nickname in SettingsStore and is used only
        // when the typed message is empty; any non-empty message is sent exactly as typed.
        String defaultLeaveMsg = String.format(GroupInfoActivity.this.getString(R.string.add_friend_me_is_x), SettingsStore.getInstance().getUserNick());
        if (TextUtils.isEmpty(leaveMsg)) {
            leaveMsg = defaultLeaveMsg;
        }
        sendJoinRequest(groupName, "", leaveMsg);
    }

    private void showPaymentJoinPrompt(String groupName, String money) {
        hideKeyboard();
        new HiPromptPop(activity)
                .setTitle(getString(R.string.hint))
                .setMessage(String.format(getString(R.string.payment_joined_group), money))
                .setConfirmListener(view -> {
                    // Confirming the fee prompt opens the payment popup with the same amount text
                    // shown in the prompt.
                    showPaymentPopup(money, groupName, view);
                })
                .showPopupWindow();
    }

    private void showPaymentPopup(String money, String groupName, View v) {
        new HiPaymentPopup(activity)
                .setMoney(money)
                .setOnPaymentPasswordListener(password -> {
                    // The entered password is sent as paypwd, with an empty greeting.
                    joinAfterPayment(groupName, password);
                })
                .showPopupWindow();
    }

    private void joinAfterPayment(String groupName, String password) {
        sendJoinRequest(groupName, password, "");
    }

    private void sendJoinRequest(String groupName, String password, String leaveMsg) {
        // The loading indicator shown here is dismissed in onFinish, which runs after both success
        // and failure.
        this.activity.showLoadingMessage("正在申请");
        OkGo.<HiResponse<Object>>post(ApiUrls.GroupApi.applyGroupUrl)
                .tag(this.activity)
                .params("groupId", groupName)
                .params("paypwd", password)
                .params("hello", leaveMsg)
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse body = response.body();
                        // The response may arrive after the screen is gone, so activity is checked
                        // before any UI call; when it is present the server message is shown, and
                        // only a successful result closes this screen.
                        if (activity == null) return;
                        ToastUtils.showToast(activity, body.msg);

                        if (body.isSuccess()) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (activity == null) return;
                        activity.dismissLoading();
                    }
                });
    }
}
