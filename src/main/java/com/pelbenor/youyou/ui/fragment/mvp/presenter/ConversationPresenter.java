package com.pelbenor.youyou.ui.fragment.mvp.presenter;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.callback2.ActionCallback;
import com.pelbenor.youyou.db.dao.ConversationCache;
import com.pelbenor.youyou.ui.fragment.mvp.view.Refreshable;
import com.pelbenor.youyou.utils.SettingsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConversationPresenter extends BasePresenter<Refreshable> {

    private List<EMConversation> conversations = new ArrayList<>();

    public ConversationPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }

    private void loadConversations() {
        conversations.clear();

        Set<String> topList = SettingsStore.getInstance().getTopList();
        Map<String, EMConversation> allConversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Map.Entry<String, EMConversation>> list = new LinkedList<>(allConversations.entrySet());
        // Newest first, then pinned conversations moved to the top
        Collections.sort(list, (o1, o2) -> ConversationPresenter.compareByLastMessageTime(o1, o2));
        Collections.sort(list, (o1, o2) -> ConversationPresenter.compareByPinned(topList, o1, o2));

        for (Map.Entry<String, EMConversation> entry : list) {
            conversations.add(entry.getValue());
        }
    }

    private static int compareByLastMessageTime(Map.Entry<String, EMConversation> o1, Map.Entry<String, EMConversation> o2) {
        if (o1.getValue().getLastMessage() == null || o2.getValue().getLastMessage() == null) {
            return 0;
        }

        Date time1 = new Date(o1.getValue().getLastMessage().getMsgTime());
        Date time2 = new Date(o2.getValue().getLastMessage().getMsgTime());
        return time2.compareTo(time1);
    }

    private static int compareByPinned(Set<String> topList, Map.Entry<String, EMConversation> o1, Map.Entry<String, EMConversation> o2) {
        if (topList.contains(o1.getKey())) {
            return -1;
        }
        return 0;
    }

    public List<EMConversation> getConversations() {
        return this.conversations;
    }

    public void refresh() {
        loadConversations();
    }

    public void deleteConversation2(EMConversation conversation) {
        conversations.remove(conversation);
        EMClient.getInstance().chatManager().deleteConversation(conversation.conversationId(), true);
        getView().refresh();
    }

    public void setPinned(boolean pinned, String talkId) {
        if (pinned) {
            SettingsStore.getInstance().addTop(talkId);
        } else {
            SettingsStore.getInstance().removeTop(talkId);
        }
        getView().refresh();

        ConversationCache.getInstance().setConversationPinned(pinned, talkId, new ActionCallback() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onMessage(String msg) {

            }

            @Override
            public void onResult(boolean pinned, String id, String msg) {

            }
        });
    }

    public int getUnreadCount() {
        // Muted conversations do not count as unread
        Set<String> messageDureList = SettingsStore.getInstance().getMessageDistureList();
        if (messageDureList.size() > 0) {
            int unreadDureNum = 0;
            for (String name : messageDureList) {
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(name);
                if (conversation != null) {
                    unreadDureNum += conversation.getUnreadMsgCount();
                }
            }
            return EMClient.getInstance().chatManager().getUnreadMessageCount() - unreadDureNum;
        } else {
            return EMClient.getInstance().chatManager().getUnreadMessageCount();
        }
    }
}
