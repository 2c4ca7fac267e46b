package com.pelbenor.youyou.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.fresco.helper.Phoenix;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseMVPFragment;
import com.pelbenor.youyou.receiver.event.MessagePairEvent;
import com.pelbenor.youyou.receiver.event.MessageTextEvent;
import com.pelbenor.youyou.receiver.event.TextEvent;
import com.pelbenor.youyou.receiver.event.PingEvent;
import com.pelbenor.youyou.receiver.event.KeyEvent2;
import com.pelbenor.youyou.receiver.event.CodeEvent;
import com.pelbenor.youyou.receiver.event.MessagePairTwoEvent;
import com.pelbenor.youyou.receiver.event.SyncEvent;
import com.pelbenor.youyou.ui.activity.chat.PayAssistantActivity;
import com.pelbenor.youyou.ui.activity.chat.SystemListActivity;
import com.pelbenor.youyou.ui.activity.comm.SearchActivity;
import com.pelbenor.youyou.ui.adapter.ConversationAdapter;
import com.pelbenor.youyou.ui.fragment.mvp.presenter.ConversationPresenter;
import com.pelbenor.youyou.ui.fragment.mvp.view.Refreshable;
import com.pelbenor.youyou.ui.pop.MainPopupWindow;
import com.pelbenor.youyou.utils.ChatLauncher;
import com.pelbenor.youyou.utils.CacheManager;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ListUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.ui.widget.menu.ActionMenu;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationFragment extends BaseMVPFragment implements Refreshable {
    @BindView(R.id.tvConnection)
    AppCompatTextView tvConnection;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ConversationAdapter adapter;
    @BindView(R.id.ivSearch)
    ImageView mIvSearch;
    @BindView(R.id.ivAdd)
    ImageView mIvAdd;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;

    private MainPopupWindow popupWindow;
    private Point popupOffset;
    private int pendingPosition = -1;

    @Override
    protected BasePresenter createPresenter() {
        return createConversationPresenter();
    }

    protected ConversationPresenter createConversationPresenter() {
        return new ConversationPresenter(activity);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null
                && savedInstanceState.getBoolean("isConflict", false)) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnUnreadCountListener) {
            listener = (OnUnreadCountListener) context;
            notifyUnreadChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initToolbar() {
        allToolbar.setTitle("");
        mTvTitle.setText(getString(R.string.main_tab_conversation));
        activity.setSupportActionBar(allToolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        allToolbar.setNavigationIcon(null);
    }

    private void onViewClicked2(View view) {
        showAddPopup();
    }

    @Override
    protected void lazyLoad() {
        mIvAdd.setOnClickListener(this::onViewClicked2);
        mIvSearch.setOnClickListener(this::onViewClicked);
    }

    private void onViewClicked(View view) {
        startActivity2(SearchActivity.class);
    }

    private void showAddPopup() {
        if (popupWindow == null) {
            popupWindow = new MainPopupWindow(activity);
            popupWindow.setBackgroundColor(0);
        }
        popupWindow.showPopupWindow(mIvAdd);
    }

    @Override
    protected void initViews(View view) {
        initToolbar();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(activity)
                .colorResId(R.color.divider_line)
                .sizeResId(R.dimen.px_1)
                .marginResId(R.dimen.dp_16, R.dimen.dp_16)
                .build();
        recyclerView.addItemDecoration(divider);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滑动过程中不加载图片
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        Phoenix.resume();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Phoenix.pause();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.closeLoadAnimation();
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener((quickAdapter, view1, position) -> onConversationItemClick(view, quickAdapter, view1, position));
        adapter.setOnItemLongClickListener((quickAdapter, view1, position) -> onConversationItemLongClick(quickAdapter, view1, position));
    }

    private void onConversationItemClick(View mainView, BaseQuickAdapter quickAdapter, View view, int position) {
        EMConversation conversation = (EMConversation) quickAdapter.getItem(position);
        if (conversation == null) return;
        String username = conversation.conversationId();
        if (username.equals("60ccefdb05f4e32652543245c92a06647ee5")) {
            startActivity2(SystemListActivity.class);
        } else if (username.equals("60ccefdb05f4e344c55fc92a06647ee5")) {
            startActivity2(PayAssistantActivity.class);
        } else {
            AppCompatTextView tvNickName = view.findViewById(R.id.tvNickName);
            String toChatName = "";
            if (tvNickName != null && !TextUtils.isEmpty(tvNickName.getText().toString())) {
                toChatName = tvNickName.getText().toString();
            } else {
                CacheManager mCache = CacheManager.getInstance(activity);
                if (!StringUtils.isBlank(mCache.get("acacheName" + username))) {
                    toChatName = mCache.get("acacheName" + username);
                }
            }
            pendingPosition = position;
            if (conversation.isGroup()) {
                ChatLauncher.launchChat(activity, username, toChatName, 2);
            } else {
                ChatLauncher.launchChat(activity, username, toChatName, 1);
            }
        }

        if (conversation.getUnreadMsgCount() > 0) {
            mainView.postDelayed(() -> markConversationRead(conversation, position), 1000L);
        }
        AppLogger.logInfo("跳转聊天跳转进入" + System.currentTimeMillis());
    }

    private void markConversationRead(EMConversation conversation, int position) {
        conversation.markAllMessagesAsRead();
        if (position < adapter.getItemCount()) {
            adapter.notifyItemChanged(position);
        }
        notifyUnreadChanged();
    }

    private boolean onConversationItemLongClick(BaseQuickAdapter quickAdapter, View view, int position) {
        EMConversation conversation = (EMConversation) quickAdapter.getItem(position);
        if (conversation != null) {
            showConversationMenu(conversation, view, position);
        }
        return false;
    }

    private void showConversationMenu(EMConversation conversation, View view, int position) {
        String text;
        boolean status;
        if (SettingsStore.getInstance().getTopList().contains(conversation.conversationId())) {
            text = "取消置顶";
            status = false;
        } else {
            text = "置顶";
            status = true;
        }
        ActionMenu popupMenu = new ActionMenu(getActivity(), view);
        popupMenu.setItems(new String[]{text, "删除"});
        popupMenu.setOnItemClickListener((popupMenu1, postion) -> onConversationMenuClick(status, conversation, popupMenu1, postion));
        if (popupOffset != null) {
            popupMenu.show(popupOffset);
        }
    }

    private void onConversationMenuClick(boolean status, EMConversation conversation, View view, int position) {
        switch (position) {
            case 0:
                ((ConversationPresenter) presenter).setPinned(status, conversation.conversationId());
                break;
            case 1:
                ((ConversationPresenter) presenter).deleteConversation2(conversation);
                adapter.notifyDataSetChanged();
                notifyUnreadChanged();
                break;
        }
    }

    /**
     * 刷新会话列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRefreshConversationEvent(PingEvent event) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRefreshConversationItemEvent(TextEvent event) {
        refreshConversation(event.text);
    }

    /**
     * 收到红包
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPacketAckEvent(MessageTextEvent event) {
        refresh();
    }

    /**
     * 清楚聊天消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void clearChatMessageEvent(KeyEvent2 event) {
        refresh();
    }

    /**
     * 收到消息撤回事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onReCallNotificationEvent(MessagePairEvent event) {
        AppLogger.logInfo("emmessage", "收到消息撤回    event   msgId  " + event.first.getMsgId());
        refresh();
    }

    /**
     * 收到消息销毁事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @SuppressLint("CheckResult")
    public void onDestoryEvent(MessagePairTwoEvent event) {
        AppLogger.logInfo("接受到消息  销毁---------event " + event.first.conversationId() + "          " + event.first.getMsgId());
        refresh();
    }

    /**
     * 草稿箱刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void refreshMsgDraftEvent(SyncEvent event) {
        AppLogger.logInfo("草稿箱消息刷新--------------event " + pendingPosition);
        if (pendingPosition != -1) {
            refresh();
            pendingPosition = -1;
        }

    }

    /**
     * 删除会话
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteConversationEvent(CodeEvent event) {
        if (event != null && StringUtils.isNotEmpty(event.text)) {
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(event.text);
            if (conversation != null) {
                ((ConversationPresenter) presenter).deleteConversation2(conversation);
            } else {
                int position = ((ConversationPresenter) presenter).getConversations().indexOf(conversation);
                if (position > -1) {
                    adapter.remove(position);
                } else {
                    refresh();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            refresh();
        }
    }

    private ConversationAdapter createAdapter() {
        adapter = new ConversationAdapter(activity, ((ConversationPresenter) presenter).getConversations());
        return adapter;
    }


    public OnUnreadCountListener listener;

    /**
     * 消息总未读数
     */
    private void notifyUnreadChanged() {
        if (listener != null && presenter != null) {
            listener.onUnreadCountChanged(((ConversationPresenter) presenter).getUnreadCount());
        }
    }

    private void refreshConversation(String conversationId) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        if (conversation != null) {
            if (ListUtils.isEmpty(((ConversationPresenter) presenter).getConversations())) {
                return;
            }
            int position = ((ConversationPresenter) presenter).getConversations().indexOf(conversation);
            if (position > -1) {
                adapter.notifyItemChanged(position);
            } else {
                refresh();
            }
        } else {
            refresh();
        }
    }

    @Override
    public void refresh() {
        AppLogger.logInfo("会话页面       -----------    刷新会话                 ---- " + System.currentTimeMillis());
        if (presenter != null && adapter != null) {
            ((ConversationPresenter) presenter).refresh();
            adapter.notifyDataSetChanged();
        }
        notifyUnreadChanged();
    }

    public void setPopupOffset(Point popupOffset) {
        this.popupOffset = popupOffset;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_conversation;
    }

    public interface OnUnreadCountListener {
        void onUnreadCountChanged(int newUnreadCount);
    }
}
