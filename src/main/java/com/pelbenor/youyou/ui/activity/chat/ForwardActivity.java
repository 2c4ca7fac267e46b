/*
 * Lets the user pick a recent conversation as the target for a forwarded message or for shared
 * content: an image when shareType is 200, or a link with title, description and image when it is
 * 201. parseBundle reads the incoming extras into fields. initListeners builds the adapter and
 * fills it from the chat SDK's conversations, newest first. Tapping a row runs
 * forwardToConversation, which checks local group or friend records and then shows a ForwardPop.
 * Sending from that popup either posts an EventBus event to an open ChatActivity or starts a chat
 * through ChatLauncher, and then closes this screen. The tvNewTalk button passes the same extras
 * on to ForwardFriendActivity.
 */
package com.pelbenor.youyou.ui.activity.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.db.dao.FriendManager;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.db.model.FriendData;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.receiver.CallInfo;
import com.pelbenor.youyou.receiver.event.ForwardImageEvent;
import com.pelbenor.youyou.receiver.event.ForwardTextEvent;
import com.pelbenor.youyou.ui.activity.chat.adapter.ForwardAdapter;
import com.pelbenor.youyou.ui.pop.ForwardPop;
import com.pelbenor.youyou.utils.ChatLauncher;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ForwardActivity extends BaseActivity {

    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvNewTalk)
    TextView tvNewTalk;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;

    private ForwardAdapter adapter;
    /**
     * Backing list shared with the adapter; loadConversations clears and refills this same
     * instance rather than replacing it.
     */
    private List<EMConversation> conversations = new ArrayList<>();
    private String forwardingMessageId = "";
    /**
     * True when the screen shares content instead of forwarding an existing message; it selects
     * between the share branches and ForwardTextEvent in onSend and onViewClicked.
     */
    private boolean forwardShare = false;
    /**
     * Value 200 needs shareImage and 201 needs shareUrl; any other value passes parseBundle
     * unchecked, and then onSend sends nothing but still finishes.
     */
    private int shareType;
    private String shareUrl;
    private String shareTitle;
    private String shareDesc;
    private String shareImage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forward;
    }

    @Override
    protected void initLoadingView() {
        tvTitle.setText(R.string.forward);
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void parseBundle(@Nullable Bundle bundle) {
        if (bundle != null) {
            // Read before the forwardShare check so a plain forward keeps the id; without this key
            // getString yields null, which replaces the "" default.
            forwardingMessageId = bundle.getString("forwarding_messageID");
            forwardShare = bundle.getBoolean("forwardShare", false);
            if (forwardShare) {
                shareType = bundle.getInt("shareType", 0);
                if (shareType == 200) {
                    shareImage = bundle.getString("shareImage");
                    // An image share without its image shows an error toast and finishes the
                    // screen; finish() does not return, so the method runs on to its end.
                    if (TextUtils.isEmpty(shareImage)) {
                        ToastUtils.showToast(activity, "分享出错");
                        finish();
                    }
                } else if (shareType == 201) {
                    shareUrl = bundle.getString("shareUrl");
                    shareTitle = bundle.getString("shareTitle");
                    shareDesc = bundle.getString("shareDesc");
                    shareImage = bundle.getString("shareImage");
                    // A link share is rejected only when the URL is missing; an empty title,
                    // description or image passes through.
                    if (TextUtils.isEmpty(shareUrl)) {
                        ToastUtils.showToast(activity, "分享出错");
                        finish();
                    }
                }
            }
        }
    }

    @Override
    protected void initListeners() {
        // The adapter must exist before loadConversations runs, because that method ends with
        // adapter.setNewData.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ForwardAdapter(activity, conversations);
        recyclerView.setAdapter(adapter);
        loadConversations();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The field is read through ForwardActivity.this because the callback's own
                // adapter parameter hides it; a null item is ignored.
                final EMConversation item = ForwardActivity.this.adapter.getItem(position);
                if (item == null) return;
                forwardToConversation(item);
            }
        });
    }

    /**
     * Resolves the name, the icon and the chat type (2 for a group, 1 for one-to-one) for the
     * chosen conversation. It refuses groups or friends whose local flags block sending, and
     * otherwise opens a ForwardPop whose send callback delivers the content. When no local
     * GroupData or FriendData exists, the popup still opens with a null name and icon.
     */
    private void forwardToConversation(EMConversation conversation) {
        final String id = conversation.conversationId();
        final boolean isGroup = conversation.isGroup();
        String uname = null, uicon = null;
        final int finalChatType;
        if (isGroup) {
            GroupData group = GroupManager.getInstance().getGroup(id);
            if (group != null) {
                // Both block checks apply only when getLastSeq() is not 1; a group whose lastSeq
                // is 1 skips them and can always be sent to.
                if (group.getLastSeq() != 1) {
                    // A sortIndex of 3 or 4 aborts with one toast. Failing that, a maxMembers,
                    // memberCount or pushFlag equal to 1 aborts with a second toast, whose wording
                    // depends only on whether maxMembers is 1.
                    if (group.getSortIndex() == 3 || group.getSortIndex() == 4) {
                        ToastUtils.showToast(activity, "该群已被封禁，暂不能发送");
                        return;
                    } else if (group.getMaxMembers() == 1 || group.getMemberCount() == 1 || group.getPushFlag() == 1) {
                        ToastUtils.showToast(activity, group.getMaxMembers() == 1 ? "您已被禁言，暂不能发送" : "全体禁言，暂不能发送");
                        return;
                    }
                }
                uname = group.getMembers();
                uicon = group.getPortrait();
                finalChatType = 2;
            } else {
                finalChatType = 2;
            }
        } else {
            FriendData friend = FriendManager.getInstance().getFriend(id);
            if (friend != null) {
                // Friends with source 3 or 4 are refused, the same check that
                // ForwardFriendActivity.showFriend makes.
                if (friend.getSource() == 3 || friend.getSource() == 4) {
                    ToastUtils.showToast(activity, "该用户已被封禁");
                    return;
                }
                // The name shown is getAvatar() when it is non-empty, otherwise getRegion();
                // getAddress() supplies the icon.
                uname = StringUtils.isEmpty(friend.getAvatar()) ? friend.getRegion() : friend.getAvatar();
                uicon = friend.getAddress();
            }
            finalChatType = 1;
        }

        // Copied into a final variable so the anonymous send listener can capture it, since uname
        // itself is reassigned above.
        final String finalUname = uname;
        ForwardPop popup = new ForwardPop(activity);
        popup.setUserInfo(id, uicon, uname);
        popup.setSendListener(new ForwardPop.OnSendListener() {
            @Override
            public void onSend(String text) {
                // Shared content goes to an already open ChatActivity as an EventBus event when
                // ChatActivity.current is set; otherwise a chat screen is started with the content
                // passed as launch arguments. A plain forward always goes out as ForwardTextEvent,
                // whether or not a chat is open.
                if (forwardShare) {
                    if (shareType == 200) {
                        if (ChatActivity.current != null) {
                            EventBus.getDefault().post(new ForwardImageEvent(finalChatType, text, shareImage));
                        } else {
                            ChatLauncher.startChat(activity, text, finalUname, finalChatType, true, 200, shareImage);
                        }
                    } else if (shareType == 201) {
                        if (ChatActivity.current != null) {
                            EventBus.getDefault().post(new CallInfo(finalChatType, text, shareUrl, shareTitle, shareDesc, shareImage));
                        } else {
                            ChatLauncher.startChat(activity, text, finalUname, finalChatType, true, 201, shareUrl, shareTitle, shareDesc, shareImage);
                        }
                    }
                } else {
                    EventBus.getDefault().post(new ForwardTextEvent(finalChatType, forwardingMessageId, text));
                }
                // Reached on every branch, including a shareType that is neither 200 nor 201, so
                // the screen closes after any send.
                finish();
            }
        });
        popup.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the popup; the activity stays open so that another
                // conversation can be picked.
                popup.dismiss();
            }
        });
        popup.showPopupWindow();
    }

    private void loadConversations() {
        // 获取所有会话
        Map<String, EMConversation> conversationMap = EMClient.getInstance().chatManager().getAllConversations();
        // 过滤掉messages size为0的conversation
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // Holding the map's monitor keeps other code that synchronizes on the same map from
        // changing it during the loop. Conversations with no loaded messages or no last message
        // are dropped, and each one kept is paired with its last message time as the sort key.
        synchronized (conversationMap) {
            for (EMConversation conversation : conversationMap.values()) {
                if (conversation.getAllMessages().size() != 0 && conversation.getLastMessage() != null) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        // A failure while sorting is only logged; sortList then keeps the map's iteration order
        // and is still shown.
        try {
            sortConversationsByTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        conversations.clear();
        // 跳过固定的会话 ID
        for (Pair<Long, EMConversation> sortItem : sortList) {
            // Conversations with these three fixed ids are never offered as forward targets.
            if (!sortItem.second.conversationId().equals("60ccefdb05f4e32652543245c92a06647ee5") &&
                    !sortItem.second.conversationId().equals("60ccefdb05f4e344c55fc92a06647ee5") &&
                    !sortItem.second.conversationId().equals("367205ae63e545e2ba402a9dffe077f6")
            )
                conversations.add(sortItem.second);
        }
        // Passes the very list the adapter was built with, so the adapter is refreshed with the
        // contents that were just filled in.
        adapter.setNewData(conversations);
    }

    // 按最后消息时间倒序排列
    private void sortConversationsByTime(List<Pair<Long, EMConversation>> conversationList) {
        // Returns 1 when con2 is newer, so larger timestamps come first: times 100, 300 and 200
        // sort to 300, 200, 100. Equal times compare as 0, and Collections.sort keeps their
        // existing relative order.
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(Pair<Long, EMConversation> con1, Pair<Long, EMConversation> con2) {
                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first.longValue() > con1.first.longValue()) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }


    @OnClick(R.id.tvNewTalk)
    public void onViewClicked() {
        // Rebuilds the extras under the same keys that parseBundle reads, so ForwardFriendActivity
        // receives the same share or forward request; this screen then finishes.
        final Bundle bundle = new Bundle();
        if (forwardShare) {
            bundle.putBoolean("forwardShare", forwardShare);
            bundle.putInt("shareType", shareType);
            if (shareType == 201) {
                bundle.putString("shareUrl", shareUrl);
                bundle.putString("shareTitle", shareTitle);
                bundle.putString("shareDesc", shareDesc);
                bundle.putString("shareImage", shareImage);
            } else if (shareType == 200) {
                bundle.putString("shareImage", shareImage);
            }
        } else {
            bundle.putString("forwarding_messageID", forwardingMessageId);
        }
        openActivityWithBundle(ForwardFriendActivity.class, bundle);
        finish();
    }
}
