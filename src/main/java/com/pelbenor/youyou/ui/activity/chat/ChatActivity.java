package com.pelbenor.youyou.ui.activity.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.melink.bqmmsdk.bean.BQMMGif;
import com.melink.bqmmsdk.bean.Emoji;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.bean.ConversionInfoBean;
import com.pelbenor.youyou.bean.GroupAssistantInfoBean;
import com.pelbenor.youyou.chat.RedPacketMessageHelper;
import com.pelbenor.youyou.db.dao.ConversationCache;
import com.pelbenor.youyou.db.dao.FriendManager;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.db.model.FriendData;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.manager.PictureSelectorHelper;
import com.pelbenor.youyou.model.GroupNoticeModel;
import com.pelbenor.youyou.receiver.CallInfo;
import com.pelbenor.youyou.receiver.ChatMessageEvent;
import com.pelbenor.youyou.receiver.MessageNotice;
import com.pelbenor.youyou.receiver.event.ChatBackgroundEvent;
import com.pelbenor.youyou.receiver.event.ForwardImageEvent;
import com.pelbenor.youyou.receiver.event.ForwardTextEvent;
import com.pelbenor.youyou.receiver.event.MessageEvent;
import com.pelbenor.youyou.receiver.event.MessagePairEvent;
import com.pelbenor.youyou.receiver.event.MessagePairTwoEvent;
import com.pelbenor.youyou.receiver.event.NewMessageEvent;
import com.pelbenor.youyou.receiver.event.NoteEvent;
import com.pelbenor.youyou.receiver.event.SendMessageEvent;
import com.pelbenor.youyou.receiver.event.SyncEvent;
import com.pelbenor.youyou.receiver.event.TransferEvent;
import com.pelbenor.youyou.ui.activity.WebActivity;
import com.pelbenor.youyou.ui.activity.chat.adapter.ChatAdapter;
import com.pelbenor.youyou.ui.activity.chat.callback.ChatView;
import com.pelbenor.youyou.ui.activity.chat.presenter.ChatPresenter;
import com.pelbenor.youyou.ui.activity.collection.CollectionActivity;
import com.pelbenor.youyou.ui.activity.comm.FileManagerActivity;
import com.pelbenor.youyou.ui.activity.comm.FilePreviewActivity;
import com.pelbenor.youyou.ui.activity.comm.VideoPlayerActivity;
import com.pelbenor.youyou.ui.activity.friend.ChooseFriendActivity;
import com.pelbenor.youyou.ui.activity.friend.FriendChatInfoActivity;
import com.pelbenor.youyou.ui.activity.friend.FriendInfoActivity;
import com.pelbenor.youyou.ui.activity.group.GroupChatInfoActivity;
import com.pelbenor.youyou.ui.activity.group.GroupMemberInfoActivity;
import com.pelbenor.youyou.ui.activity.location.AMapLocationActivity;
import com.pelbenor.youyou.ui.activity.location.AMapPreviewActivity;
import com.pelbenor.youyou.ui.widget.BubbleImageView;
import com.pelbenor.youyou.ui.widget.inputview.ChatInputView;
import com.pelbenor.youyou.ui.widget.menu.ActionMenu;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;
import com.pelbenor.youyou.utils.uri.AudioPlayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页面（单聊 chatType 1 / 群聊 2）。Extras come in the bundle "bundle": "userId", "chatTitle",
 * "chatType", plus a share ("forwardShare", "shareType" 200 image / 201 link, "share*") or a search
 * hit ("actionType" 1 keyword / 2 message id, "actionValue"). ChatPresenter does the work; this
 * screen wires the list, the input view and the events to it.
 */
public class ChatActivity extends BaseMVPActivity<ChatView, ChatPresenter> implements ChatView, ChatInputView.ChatInputListener {

    /**
     * 当前打开的聊天页，没有时为 null（NotifierManager 和转发页据此判断）
     */
    public static ChatActivity current;

    private TextView tvTitle;
    private TextView tvNotice;
    private ImageView ivChatBg;
    private RecyclerView rvMessage;
    private ChatInputView inputView;

    private final List<EMMessage> messages = new ArrayList<>();
    private ChatAdapter adapter;
    private String chatId;
    private String chatTitle;
    private int chatType;
    private GroupData group;
    private boolean loadingHistory;

    /**
     * 收到的消息和撤回在 SDK 的线程上回调，交给 presenter 在主线程处理
     */
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> list) {
            runOnUiThread(() -> {
                for (EMMessage message : list) {
                    if (presenter != null) presenter.onMessageReceived(message);
                }
            });
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> list) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {
            for (EMMessage message : list) {
                if (presenter != null) presenter.postRecallMessage(message);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public ChatPresenter createPresenter() {
        return new ChatPresenter(this);
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = findViewById(R.id.all_toolbar);
        setupToolbar(toolbar, "");
        tvTitle = toolbar.findViewById(R.id.tvTitle);
        ImageView ivInfo = toolbar.findViewById(R.id.ivTitleBarRightImg);
        ivInfo.setImageResource(R.drawable.ic_more);
        ivInfo.setVisibility(View.VISIBLE);
        ivInfo.setOnClickListener(v -> openChatInfo());
        tvNotice = findViewById(R.id.tvNotice);
        ivChatBg = findViewById(R.id.ivChatBg);
        rvMessage = findViewById(R.id.rvMessage);
        inputView = findViewById(R.id.inputView);
        // 群助手：签到、抽奖、我的邀请
        findViewById(R.id.tvClockIn).setOnClickListener(v -> presenter.clockIn(chatId));
        findViewById(R.id.tvLottery).setOnClickListener(v -> presenter.lottery(chatId));
        findViewById(R.id.tvMyInvite).setOnClickListener(v -> presenter.getMyInvite(chatId));
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        // 点消息列表收起键盘和面板；滑到顶部加载更早的消息
        rvMessage.setOnTouchListener((v, event) -> {
            inputView.resetPanels();
            inputView.hideKeyboard();
            return false;
        });
        rvMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)
                        && !loadingHistory && !messages.isEmpty()) {
                    loadingHistory = true;
                    presenter.loadMoreMessages(messages.get(0).getMsgId());
                }
            }
        });
        inputView.setInputViewLisenter(this);
        inputView.setAddBqmListener(true);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        openChat(getIntent().getBundleExtra("bundle"));
    }

    /**
     * 通知栏以 SINGLE_TOP 打开时复用本页，换成新会话
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openChat(intent.getBundleExtra("bundle"));
    }

    private void openChat(Bundle bundle) {
        chatId = bundle.getString("userId");
        chatTitle = bundle.getString("chatTitle");
        chatType = bundle.getInt("chatType", 1);
        group = null;
        tvTitle.setText(chatTitle);
        tvNotice.setVisibility(View.GONE);
        showAssistant(null);
        showBackground(null);

        presenter.init(chatId, chatType);
        inputView.configure(this, chatType, findViewById(R.id.flContent), chatId);
        ConversionInfoBean info = ConversationCache.getInstance().getConversation(chatId);
        inputView.getEtMessage().setText(info == null ? "" : info.getMsgDraft());

        messages.clear();
        adapter = new ChatAdapter(this, chatType, chatId, messages);
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> onMessageChildClick(view, adapter.getItem(position)));
        adapter.setOnItemChildLongClickListener((quickAdapter, view, position) -> onMessageChildLongClick(view, adapter.getItem(position)));
        rvMessage.setAdapter(adapter);
        int actionType = bundle.getInt("actionType", 0);
        presenter.loadMessages(actionType);
        presenter.markAllRead();
        if (actionType != 0) {
            scrollToMatch(bundle.getString("actionValue", ""));
        }

        if (chatType == 2) {
            GroupData groupData = GroupManager.getInstance().getGroup(chatId);
            if (groupData != null) showGroup(groupData);
            presenter.loadGroupInfo(chatId);
            presenter.loadGroupNotice();
            loadAssistant();
        } else {
            FriendData friendData = FriendManager.getInstance().getFriend(chatId);
            if (friendData != null) showFriend(friendData);
            presenter.loadFriendInfo(chatId);
        }

        // 从分享进来：打开后直接发送分享的图片或链接
        if (bundle.getBoolean("forwardShare", false)) {
            if (bundle.getInt("shareType") == 200) {
                presenter.forwardImage(chatId, chatType, bundle.getString("shareImage"));
            } else if (bundle.getInt("shareType") == 201) {
                presenter.sendLink(chatId, chatType, bundle.getString("shareUrl"), bundle.getString("shareTitle"),
                        bundle.getString("shareDesc"), bundle.getString("shareImage"));
            }
        }
    }

    /**
     * 搜索进来时定位到该消息（2 按消息 id）或最后一条含关键字的文本（1）
     */
    private void scrollToMatch(String value) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            EMMessage message = messages.get(i);
            if (message.getMsgId().equals(value) || (message.getBody() instanceof EMTextMessageBody
                    && ((EMTextMessageBody) message.getBody()).getMessage().contains(value))) {
                rvMessage.scrollToPosition(i);
                return;
            }
        }
    }

    /**
     * 群助手的开关（群主在群助手里设置），开着的功能给群成员显示按钮
     */
    private void loadAssistant() {
        String gid = chatId;
        OkGo.<HiResponse<GroupAssistantInfoBean>>post(ApiUrls.GtoolApi.getGtoolInfoUrl).tag(this).params("gid", gid)
                .execute(new BaseJsonCallback<HiResponse<GroupAssistantInfoBean>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<GroupAssistantInfoBean>> response) {
                        HiResponse<GroupAssistantInfoBean> body = response.body();
                        if (body.isSuccess() && body.data != null && gid.equals(chatId)) showAssistant(body.data.getInfo());
                    }
                });
    }

    /**
     * 群助手开通期内，签到、抽奖、邀请各自打开时显示对应按钮；info 为 null 时都不显示
     */
    private void showAssistant(GroupAssistantInfoBean.InfoBody info) {
        boolean active = info != null && info.getActivate() == 1;
        findViewById(R.id.tvClockIn).setVisibility(active && info.getClock_flg() == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.tvLottery).setVisibility(active && info.getLottery_flg() == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.tvMyInvite).setVisibility(active && info.getInvite_flg() == 1 ? View.VISIBLE : View.GONE);
    }

    private void openChatInfo() {
        if (chatType == 2) {
            startActivity(new Intent(this, GroupChatInfoActivity.class).putExtra("group_id", chatId));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("user_id", chatId);
            openActivityWithBundle(FriendChatInfoActivity.class, bundle);
        }
    }

    private void showBackground(String image) {
        if (TextUtils.isEmpty(image)) {
            ivChatBg.setImageDrawable(null);
        } else {
            Glide.with(this).load(image).into(ivChatBg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        current = this;
    }

    /**
     * 离开时把输入框里没发的内容存为本会话的草稿，并通知会话列表刷新（setDraft 改了草稿时自己会通知）
     */
    @Override
    protected void onPause() {
        super.onPause();
        String draft = inputView.getEtMessage().getText().toString();
        if (ConversationCache.getInstance().getConversation(chatId) != null) {
            ConversationCache.getInstance().setDraft(chatId, draft);
        } else if (!TextUtils.isEmpty(draft)) {
            ConversationCache.getInstance().addConversationWithDraft(chatId, chatTitle, null, draft);
            EventBus.getDefault().post(new SyncEvent());
        }
    }

    @Override
    protected void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        if (current == this) current = null;
        super.onDestroy();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * 发送状态（1000-1005）由 presenter 处理
     */
    @Override
    protected void handleMessage(Message msg) {
        if (presenter != null) presenter.handleMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    // ==================== 消息点击 ====================

    private void onMessageChildClick(View view, EMMessage message) {
        if (message == null) return;
        if (view.getId() == R.id.ivAvatar) {
            openUserInfo(message.getFrom());
            return;
        }
        Bundle bundle = new Bundle();
        switch (message.getType()) {
            case IMAGE:
                String type = message.getStringAttribute("type", "");
                if (type.equals("1") || type.equals("2")) {
                    presenter.openSecondImage(message, (BubbleImageView) view.findViewById(R.id.ivSecond));
                } else {
                    presenter.openImagePreview(message, view);
                }
                break;
            case VIDEO:
                bundle.putParcelable("messageInfo", message);
                openActivityWithBundle(VideoPlayerActivity.class, bundle);
                break;
            case VOICE:
                EMFileMessageBody voice = (EMFileMessageBody) message.getBody();
                String local = voice.getLocalUrl();
                Uri uri = local != null && new File(local).exists() ? Uri.fromFile(new File(local)) : Uri.parse(voice.getRemoteUrl());
                AudioPlayer.getInstance().play(this, uri, null);
                break;
            case FILE:
                bundle.putString("message_id", message.getMsgId());
                bundle.putString("title", ((EMFileMessageBody) message.getBody()).getFileName());
                openActivityWithBundle(FilePreviewActivity.class, bundle);
                break;
            case LOCATION:
                EMLocationMessageBody location = (EMLocationMessageBody) message.getBody();
                startActivity(new Intent(this, AMapPreviewActivity.class).putExtra("lat", location.getLatitude())
                        .putExtra("lng", location.getLongitude()).putExtra("poi", location.getAddress())
                        .putExtra("address", location.getAddress()));
                break;
            case TXT:
                onTextMessageClick(message, bundle);
                break;
        }
    }

    private void onTextMessageClick(EMMessage message, Bundle bundle) {
        switch (message.getStringAttribute("txt_msgType", "")) {
            case "redPkgMsg":
                if (chatType == 2) {
                    RedPacketMessageHelper.openGroupRedPacket(this, message);
                } else {
                    RedPacketMessageHelper.openSingleRedPacket(this, message);
                }
                break;
            case "transferMsg":
                startActivity(new Intent(this, TransferInfoActivity.class).putExtra("messageInfo", message));
                break;
            case "cardMsg":
                startActivity(new Intent(this, FriendInfoActivity.class).putExtra("user_id", message.getStringAttribute("userId", "")));
                break;
            case "shareMsg":
                bundle.putString("url", message.getStringAttribute("url", ""));
                bundle.putString("title", message.getStringAttribute("urlTitle", ""));
                bundle.putInt("type_key", 1);
                openActivityWithBundle(WebActivity.class, bundle);
                break;
        }
    }

    private void openUserInfo(String userId) {
        if (chatType == 2 && group != null) {
            startActivity(new Intent(this, GroupMemberInfoActivity.class).putExtra("id", userId).putExtra("group_id", chatId)
                    .putExtra("master", group.getUnreadTotal() == 1).putExtra("admin", group.getLastSeq() == 1)
                    .putExtra("add_friend", group.getMuteFlag() == 1).putExtra("user_add_friend", group.getTimestamp() == 1));
        } else {
            startActivity(new Intent(this, FriendInfoActivity.class).putExtra("user_id", userId));
        }
    }

    /**
     * 长按群成员头像 @ 他；长按气泡弹出消息菜单
     */
    private boolean onMessageChildLongClick(View view, EMMessage message) {
        if (message == null) return false;
        if (view.getId() == R.id.ivAvatar) {
            if (chatType == 2 && message.direct() == EMMessage.Direct.RECEIVE) {
                presenter.addAtMember(message.getFrom());
            }
            return true;
        }
        List<String> items = new ArrayList<>();
        if (message.getType() == EMMessage.Type.TXT && TextUtils.isEmpty(message.getStringAttribute("txt_msgType", ""))) {
            items.add(getString(R.string.screen_copy));
        }
        items.add(getString(R.string.forward));
        items.add(getString(R.string.collection));
        items.add(getString(R.string.delete));
        if (message.direct() == EMMessage.Direct.SEND) {
            items.add(getString(R.string.screen_recall));
        } else if (group != null && (group.getUnreadTotal() == 1 || group.getLastSeq() == 1)) {
            // 群主和管理员可以销毁别人的消息
            items.add(getString(R.string.screen_destroy));
        }
        ActionMenu menu = new ActionMenu(this, view);
        menu.setItems(items.toArray(new String[0]));
        menu.setOnItemClickListener((itemView, position) -> onMessageMenuClick(items.get(position), message));
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        menu.show(new Point(location[0] + view.getWidth() / 2, location[1]));
        return true;
    }

    /**
     * 菜单项按文字匹配，因为各条消息的菜单项不同
     */
    private void onMessageMenuClick(String item, EMMessage message) {
        if (item.equals(getString(R.string.screen_copy))) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("text", ((EMTextMessageBody) message.getBody()).getMessage()));
            ToastUtils.showToastRes(this, R.string.copy_success);
        } else if (item.equals(getString(R.string.forward))) {
            presenter.forwardMessage(message);
        } else if (item.equals(getString(R.string.collection))) {
            presenter.handleMessageClick(message);
        } else if (item.equals(getString(R.string.delete))) {
            presenter.deleteMessage(message);
        } else if (item.equals(getString(R.string.screen_recall))) {
            presenter.recallMessage(message);
        } else {
            presenter.onMessageDestroyed(message);
        }
    }

    // ==================== ChatView ====================

    private int indexOf(EMMessage message) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId().equals(message.getMsgId())) return i;
        }
        return -1;
    }

    private void scrollToBottom() {
        if (!messages.isEmpty()) rvMessage.scrollToPosition(messages.size() - 1);
    }

    /**
     * 已在列表里的（发送状态变化）原位刷新，否则加到末尾
     */
    @Override
    public void addMessage(EMMessage message) {
        int index = indexOf(message);
        if (index >= 0) {
            messages.set(index, message);
            adapter.notifyItemChanged(index);
        } else {
            messages.add(message);
            adapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    @Override
    public void addMessages(List<EMMessage> list) {
        messages.clear();
        messages.addAll(list);
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    @Override
    public void addHistoryMessages(List<EMMessage> list) {
        messages.addAll(0, list);
        adapter.notifyDataSetChanged();
        rvMessage.scrollToPosition(list.size());
        loadingHistory = false;
    }

    @Override
    public void removeMessage(EMMessage message) {
        int index = indexOf(message);
        if (index >= 0) adapter.remove(index);
    }

    @Override
    public void removeMessages(List<EMMessage> list) {
        for (EMMessage message : list) removeMessage(message);
    }

    @Override
    public void refreshComplete() {
        adapter.notifyDataSetChanged();
        loadingHistory = false;
    }

    @Override
    public void hideLoading() {
        dismissLoading();
        loadingHistory = false;
    }

    @Override
    public ChatInputView getInputView() {
        return inputView;
    }

    @Override
    public void showFriend(FriendData friendData) {
        String name = StringUtils.isEmpty(friendData.getAvatar()) ? friendData.getRegion() : friendData.getAvatar();
        if (!TextUtils.isEmpty(name)) tvTitle.setText(name);
        showBackground(friendData.getExtra());
    }

    /**
     * 群名（人数）、聊天背景；被封禁或禁言时（管理员除外）输入框不可用，与转发页的判断相同
     */
    @Override
    public void showGroup(GroupData groupData) {
        group = groupData;
        if (!TextUtils.isEmpty(groupData.getPortrait())) {
            tvTitle.setText(getString(R.string.screen_group_title, groupData.getPortrait(), groupData.getVerifyType()));
        }
        showBackground(groupData.getChatBg());
        String hint = null;
        if (groupData.getLastSeq() != 1) {
            if (groupData.getSortIndex() == 3 || groupData.getSortIndex() == 4) {
                hint = getString(R.string.screen_group_banned);
            } else if (groupData.getMaxMembers() == 1) {
                hint = getString(R.string.screen_muted_self);
            } else if (groupData.getMemberCount() == 1 || groupData.getPushFlag() == 1) {
                hint = getString(R.string.screen_muted_all);
            }
        }
        inputView.setInputEnabled(hint == null ? "" : hint, hint == null);
    }

    /**
     * 群公告横幅，点一下标记已读并收起
     */
    @Override
    public void showGroupNotice(GroupNoticeModel model) {
        if (model.gonggao == null || TextUtils.isEmpty(model.gonggao.getGgcontent())) return;
        tvNotice.setText(model.gonggao.getGgcontent());
        tvNotice.setVisibility(View.VISIBLE);
        tvNotice.setOnClickListener(v -> {
            presenter.readGroupNotice(model.gonggao.getGgid());
            tvNotice.setVisibility(View.GONE);
        });
    }

    @Override
    public void showToast(String content) {
        ToastUtils.showToast(this, content);
    }

    // ==================== ChatInputListener ====================

    @Override
    public void onInputTouched() {
        scrollToBottom();
    }

    @Override
    public void onGifSelected(BQMMGif bqmmGif) {
        presenter.sendGif(bqmmGif);
    }

    @Override
    public void onEmojiSelected(Emoji emoji) {
        presenter.sendEmoji(emoji);
    }

    @Override
    public void onTextSent(String str) {
        presenter.sendText(str);
    }

    @Override
    public void onVoiceRecorded(String path, int duration) {
        presenter.sendVoice(path, duration);
    }

    @Override
    public void onMixedMessageSent(List<Object> message) {
        presenter.sendMixedMessage(message);
    }

    @Override
    public boolean onLongClickIntercepted() {
        return false;
    }

    // 请求码：1 图片 2 秒图 3 视频 4 位置 5 红包 6 文件 7 转账 8 名片，结果由 presenter.onActivityResult 发送

    @Override
    public void onPhotoSelected() {
        PictureSelectorHelper.getInstance().openImagePickerWithSelection(this, 9, false, true, presenter.getSelectedMedia(), 1);
    }

    @Override
    public void onShortVideoSelected() {
        PictureSelectorHelper.getInstance().openImagePickerWithSelection(this, 1, false, true, presenter.getSelectedMedia(), 2);
    }

    @Override
    public void onVideoSelected() {
        PictureSelectorHelper.getInstance().openVideoPicker(this, 1, true, false, false, true, 3);
    }

    @Override
    public void onLocationSelected() {
        openActivityForResult(AMapLocationActivity.class, 4);
    }

    @Override
    public void onRedPacketSelected() {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", chatId);
        bundle.putInt("chatType", chatType);
        openActivityForResultWithBundle(RedPacketActivity.class, 5, bundle);
    }

    @Override
    public void onFileSelected() {
        openActivityForResult(FileManagerActivity.class, 6);
    }

    @Override
    public void onTransferSelected() {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", chatId);
        openActivityForResultWithBundle(TransferActivity.class, 7, bundle);
    }

    @Override
    public void onCardSelected() {
        startActivityForResult(new Intent(this, ChooseFriendActivity.class).putExtra("choose_type", 5), 8);
    }

    @Override
    public void onCollectionSelected() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("collectionShare", true);
        bundle.putString("userId", chatId);
        openActivityWithBundle(CollectionActivity.class, bundle);
    }

    @Override
    public void onCallSelected() {
        presenter.showCallOptions();
    }

    // ==================== EventBus ====================
    // 转发、分享、收藏发送和转账回执只由当前聊天页处理，避免叠着的两个聊天页重复发送

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForwardText(ForwardTextEvent event) {
        if (current == this) presenter.resendToConversation(event.chatType, event.messageId, event.text);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForwardImage(ForwardImageEvent event) {
        if (current == this) presenter.forwardImage(event.text, event.chatType, event.image);
    }

    /**
     * 分享链接：code 为会话类型，title 为目标 id，其余依次为 url、标题、描述、图片
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareLink(CallInfo info) {
        if (current == this) presenter.sendLink(info.title, info.code, info.content, info.url, info.label, info.icon);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendMessage(SendMessageEvent event) {
        if (current == this) presenter.sendWithProgress(event.message);
    }

    /**
     * 收下或退回转账后，把新状态发给对方
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTransfer(TransferEvent event) {
        if (current == this) presenter.sendTransfer(event.transfer);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatBackground(ChatBackgroundEvent event) {
        if (TextUtils.equals(event.chatId, chatId)) {
            showBackground(event.imgPath != null ? event.imgPath : event.imgUrl);
        }
    }

    /**
     * 秒图看过后标记为已销毁（type 2）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSecondImageViewed(MessageEvent event) {
        event.message.setAttribute("type", "2");
        EMClient.getInstance().chatManager().updateMessage(event.message);
        updateMessage(event.message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageChanged(NewMessageEvent event) {
        updateMessage(event.message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPacketChanged(MessageNotice event) {
        updateMessage(event.message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPacketNotice(ChatMessageEvent event) {
        presenter.onMessageReceived(event.message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRecalled(MessagePairEvent event) {
        replaceMessage(event.first, event.second);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageDestroyed(MessagePairTwoEvent event) {
        replaceMessage(event.first, event.second);
    }

    /**
     * 退出或解散了这个群
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupQuit(NoteEvent event) {
        if (TextUtils.equals(event.text, chatId)) finish();
    }

    private void updateMessage(EMMessage message) {
        int index = indexOf(message);
        if (index >= 0) {
            messages.set(index, message);
            adapter.notifyItemChanged(index);
        }
    }

    /**
     * 被撤回或销毁的消息从列表移除，换上提示
     */
    private void replaceMessage(EMMessage old, EMMessage notice) {
        if (old == null || !TextUtils.equals(old.conversationId(), chatId)) return;
        removeMessage(old);
        if (notice != null) presenter.onMessageReceived(notice);
    }
}
