package com.pelbenor.youyou.ui.activity.chat;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.ui.activity.chat.adapter.SystemAdapter;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ListUtils;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.ToastUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the messages of the system conversation. Each one can be agreed, refused or ignored
 * through a dialog, and its row is dropped when the server accepts the action.
 */
public class SystemListActivity extends BaseActivity {
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    private List<EMMessage> messages = new ArrayList<>();
    private SystemAdapter adapter;

    /**
     * 系统消息所在会话的ID。
     */
    private String conversationId = "60ccefdb05f4e32652543245c92a06647ee5";
    private EMConversation conversation;
    private EMMessage selectedMessage;
    private String selectedMessageId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_list;
    }

    @Override
    protected void initLoadingView() {
        tvTitle.setText("系统消息");
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void initListeners() {
        // When there is no such conversation, the method returns before the list and adapter are
        // set up.
        conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        if (conversation == null) {
            return;
        }
        // Opening this screen marks every system message as read.
        conversation.markAllMessagesAsRead();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.color_line)
                .sizeResId(R.dimen.dp_line)
                .marginResId(R.dimen.dp_15, R.dimen.dp_15)
                .build());

        adapter = new SystemAdapter(activity, messages);
        recyclerView.setAdapter(adapter);
        refreshMessages();
    }

    @Override
    protected void loadData() {
        // Missing userId, groupId or message attributes fall back to an empty string.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedMessage = (EMMessage) adapter.getItem(position);
                EMMessage emMessage = (EMMessage) adapter.getItem(position);
                if (emMessage == null) {
                    return;
                }
                String userId = emMessage.getStringAttribute("userId", "");
                String groupId = emMessage.getStringAttribute("groupId", "");
                String inviteMessage = emMessage.getStringAttribute("message", "");
                selectedMessageId = emMessage.getMsgId();
                // The dialog title takes the nickname shown in the clicked row, not a message
                // attribute.
                AppCompatTextView nickName = (AppCompatTextView) view.findViewById(R.id.tvNickName);
                showInviteDialog(nickName.getText().toString(), inviteMessage, userId, groupId, position);
                AppLogger.logInfo("系统消息------------------mMessageId" + selectedMessageId);
            }
        });
    }

    /**
     * All three buttons act on the same applicant and group. pos is the clicked row, removed when
     * the server accepts the action.
     */
    private void showInviteDialog(String name, String inviteMessage, String userId, String groupId, int pos) {
        View debugView = LayoutInflater.from(activity).inflate(R.layout.dialog_member_invite, null);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(debugView)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        agreeApply(userId, groupId, pos);
                    }
                })
                .setNegativeButton("拒绝不再接受", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        refuseApply(userId, groupId, pos);

                    }
                })
                .setNeutralButton("忽略", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ignoreApply(userId, groupId, pos);
                    }
                }).create();
        TextView mTitle = (TextView) debugView.findViewById(R.id.dialog_title);
        TextView tvMessage = (TextView) debugView.findViewById(R.id.dialog_message);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText("来自" + name + "申请");
        tvMessage.setText(inviteMessage);
        // The dialog's buttons can only be fetched after show, so their colors are set afterwards.
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ResourceUtils.getColor(activity, R.color.colorAccent));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ResourceUtils.getColor(activity, R.color.colorAccent));
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(ResourceUtils.getColor(activity, R.color.colorAccent));

    }

    /**
     * Fills the list from the conversation, or shows the empty view when there is no conversation
     * or it has no messages.
     */
    private void refreshMessages() {
        if (conversation != null) {
            List<EMMessage> sysMessages = conversation.getAllMessages();
            if (ListUtils.isNotEmpty(sysMessages)) {
                messages.clear();
                messages = conversation.getAllMessages();
                adapter.setNewData(messages);
            } else {
                messages.clear();
                adapter.setEmptyView(R.layout.empty_view, recyclerView);
                adapter.notifyDataSetChanged();
            }
        } else {
            messages.clear();
            adapter.setEmptyView(R.layout.empty_view, recyclerView);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The conversation entry is found by selectedMessageId from the most recent click, while the
     * list row is found by pos.
     */
    private void removeMessage(int pos) {
        AppLogger.logInfo("系统消息 一出消息 " + selectedMessageId);
        if (conversation != null) {
            conversation.removeMessage(selectedMessageId);
        }
        if (selectedMessage != null) {
            if (adapter != null) {
                adapter.remove(pos);
            }
        }
    }


    private void agreeApply(String userId, String groupId, int pos) {
        showLoading();
        // Tagged with the activity so requests can be cancelled by that tag. groupId and
        // applyer_accounts name the group and the applicant.
        PostRequest<HiResponse<Object>> response = OkGo.<HiResponse<Object>>post(ApiUrls.GroupApi.agreeGroupUrl)
                .tag(activity)
                .params("groupId", groupId)
                .params("applyer_accounts", userId);
        response.execute(new TypedJsonCallback<HiResponse<Object>>() {

            @Override
            public void onSuccess(Response<HiResponse<Object>> response) {
                HiResponse<Object> body = response.body();
                if (body.isSuccess()) {
                    removeMessage(pos);
                    ToastUtils.showToast(activity, body.msg);
                } else if (body.msg.equals("入群申请不存在")) {
                    removeMessage(pos);
                } else {
                    ToastUtils.showToast(activity, body.msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
    }

    private void refuseApply(String userId, String groupId, int pos) {
        showLoading();
        PostRequest<HiResponse<Object>> response = OkGo.<HiResponse<Object>>post(ApiUrls.GroupApi.refuseGroupUrl)
                .tag(activity)
                .params("groupId", groupId)
                .params("applyer_accounts", userId);
        response.execute(new TypedJsonCallback<HiResponse<Object>>() {

            @Override
            public void onSuccess(Response<HiResponse<Object>> response) {
                HiResponse<Object> body = response.body();
                // Refuse always shows the server message, but drops the row only on success.
                if (body.isSuccess()) {
                    removeMessage(pos);
                }
                ToastUtils.showToast(activity, body.msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
    }

    private void ignoreApply(String userId, String groupId, int pos) {
        showLoading();
        PostRequest<HiResponse<Object>> response = OkGo.<HiResponse<Object>>post(ApiUrls.GroupApi.ignoreGroupUrl)
                .tag(activity)
                .params("groupId", groupId)
                .params("applyer_accounts", userId);
        response.execute(new TypedJsonCallback<HiResponse<Object>>() {

            @Override
            public void onSuccess(Response<HiResponse<Object>> response) {
                HiResponse<Object> body = response.body();
                if (body.isSuccess()) {
                    removeMessage(pos);
                }
                ToastUtils.showToast(activity, body.msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });


    }
}
