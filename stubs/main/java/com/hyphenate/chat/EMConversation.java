// Stand-in for the Hyphenate (easemob IM 3.x) SDK's EMConversation: the messages of one chat or group, kept
// in memory in time order, with unread counts, paging and text search ("FromDB" calls read that store).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    public enum EMConversationType {Chat, GroupChat, ChatRoom}

    public enum EMSearchDirection {UP}

    private final String id;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String id, EMConversationType type) {
        this.id = id;
        this.type = type;
    }

    public String conversationId() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    public boolean isGroup() {
        return type == EMConversationType.GroupChat;
    }

    /** Stores the message in time order; a message with the same id is replaced. */
    public synchronized boolean insertMessage(EMMessage message) {
        removeMessage(message.getMsgId());
        int i = messages.size();
        while (i > 0 && messages.get(i - 1).getMsgTime() > message.getMsgTime()) i--;
        messages.add(i, message);
        return true;
    }

    synchronized EMMessage getMessage(String msgId) {
        for (EMMessage m : messages) {
            if (m.getMsgId().equals(msgId)) return m;
        }
        return null;
    }

    public synchronized void removeMessage(String msgId) {
        EMMessage m = getMessage(msgId);
        if (m != null) messages.remove(m);
    }

    public synchronized void clearAllMessages() {
        messages.clear();
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int n = 0;
        for (EMMessage m : messages) {
            if (m.isUnread()) n++;
        }
        return n;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage m : messages) m.setUnread(false);
    }

    /** Up to pageSize messages before startMsgId (the newest ones for an empty or unknown id), oldest first. */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        EMMessage start = startMsgId == null ? null : getMessage(startMsgId);
        int end = start == null ? messages.size() : messages.indexOf(start);
        return new ArrayList<>(messages.subList(Math.max(0, end - pageSize), end));
    }

    /**
     * Up to maxCount text messages at or before timeStamp that contain keywords (from the given sender unless
     * from is empty), oldest first.
     */
    public synchronized List<EMMessage> searchMsgFromDB(String keywords, long timeStamp, int maxCount, String from, EMSearchDirection direction) {
        // direction is ignored in this stub, which always walks back from the newest message and
        // keeps those at or before timeStamp. The SDK can also search forward from timeStamp.
        List<EMMessage> found = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && found.size() < maxCount; i--) {
            EMMessage m = messages.get(i);
            if (m.getMsgTime() <= timeStamp && m.getBody() instanceof EMTextMessageBody
                    && ((EMTextMessageBody) m.getBody()).getMessage().contains(keywords)
                    && (from == null || from.isEmpty() || from.equals(m.getFrom()))) {
                found.add(0, m);
            }
        }
        return found;
    }
}
