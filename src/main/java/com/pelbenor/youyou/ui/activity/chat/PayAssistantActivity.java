/*
 * Shows the payment assistant conversation as a paged list. loadMessages reads up to 20 messages
 * at a time from one fixed conversation in the local chat store. It turns each message's ext
 * attributes into a PayAssistantModel and keeps the matching messages in messages, whose last
 * entry anchors the next page. initListeners puts the first page in the adapter and gets later
 * pages through the adapter's load-more callback.
 */
package com.pelbenor.youyou.ui.activity.chat;

import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.model.PayAssistantModel;
import com.pelbenor.youyou.ui.activity.chat.adapter.PayAssistantAdapter;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 支付助手
 */

public class PayAssistantActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;

    private PayAssistantAdapter adapter;
    /**
     * Holds only messages that produced a model, so its last element is the paging anchor.
     */
    private List<EMMessage> messages = new ArrayList<>();

    @Override
    protected void initLoadingView() {
        tvTitle.setText(R.string.pay_assistant);
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void initListeners() {
        adapter = new PayAssistantAdapter(loadMessages());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Requests the next page when the list is two items from its end.
        adapter.setPreLoadNumber(2);
        adapter.setEnableLoadMore(true);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // When the store returned no messages, loadMessages has already called
                // loadMoreEnd.
                List<PayAssistantModel> models = loadMessages();
                if (ListUtils.isNotEmpty(models)) {
                    adapter.addData(models);
                    adapter.loadMoreComplete();
                }
            }
        }, recyclerView);
    }

    private List<PayAssistantModel> loadMessages() {
        List<PayAssistantModel> assistantModels = new ArrayList<>();
        try {
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation("60ccefdb05f4e344c55fc92a06647ee5");
            if (conversation == null)
                return new ArrayList<>();
            // Opening this screen marks every message in the conversation as read.
            conversation.markAllMessagesAsRead();
            EMMessage lastMessage = null;
            if (messages.size() != 0) {
                lastMessage = messages.get(messages.size() - 1);
            }
            // The first call passes an empty id; later calls start from the id of the last kept
            // message. The page size is 20.
            List<EMMessage> msgs = conversation.loadMoreMsgFromDB(lastMessage == null ? "" : lastMessage.getMsgId(), 20);
            if (msgs.size() == 0) {
                adapter.loadMoreEnd();
            } else {
                // Reverses the order the store returned before mapping.
                Collections.reverse(msgs);
                for (EMMessage emMessage : msgs) {
                    if (emMessage.ext() != null) {
                        // The ext map is turned into JSON and parsed into the model. Messages with
                        // no ext, or whose model comes back null, are skipped.
                        String json = new JSONObject(emMessage.ext()).toString();
                        if (!TextUtils.isEmpty(json)) {
                            AppLogger.logInfo("支付助手     json   " + json);
                            PayAssistantModel assistantModel = PayAssistantModel.objectFromData(json);
                            if (assistantModel != null) {
                                assistantModels.add(assistantModel);
                                messages.add(emMessage);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a JSON error, is only printed, and the models gathered so far
            // are returned.
            e.printStackTrace();
        }
        return assistantModels;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_assistant;
    }

}
