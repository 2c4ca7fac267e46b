// Stand-in for the Hyphenate (easemob IM 3.x) SDK's EMChatManager: the logged-in user's conversations (kept in
// memory per user), sending through the IM relay (files go to the server's upload store first), recall, and
// delivery of fetched messages to the conversations and the registered EMMessageListeners (calls to EMCallManager).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    /** user -> (conversation id -> conversation) */
    private final Map<String, Map<String, EMConversation>> store = new ConcurrentHashMap<>();
    /** user -> last relay sequence number fetched */
    private final Map<String, Long> lastSeqs = new ConcurrentHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    private Map<String, EMConversation> conversations() {
        String user = EMClient.getInstance().currentUser;
        if (user == null) return new ConcurrentHashMap<>();
        return store.computeIfAbsent(user, u -> new ConcurrentHashMap<>());
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Conversations live in memory only, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public Map<String, EMConversation> getAllConversations() {
        return new HashMap<>(conversations());
    }

    public EMConversation getConversation(String id) {
        return conversations().get(id);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        Map<String, EMConversation> map = conversations();
        EMConversation conversation = map.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id, type);
            map.put(id, conversation);
        }
        return conversation;
    }

    private EMConversation conversationOf(EMMessage message) {
        return getConversation(message.conversationId(), message.getChatType() == EMMessage.ChatType.GroupChat
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
    }

    /**
     * deleteMessages is ignored in this stub, which only drops the in-memory conversation. In the
     * SDK it decides whether the conversation's stored messages are deleted as well.
     */
    public boolean deleteConversation(String id, boolean deleteMessages) {
        return conversations().remove(id) != null;
    }

    public int getUnreadMessageCount() {
        int n = 0;
        for (EMConversation c : conversations().values()) n += c.getUnreadMsgCount();
        return n;
    }

    public EMMessage getMessage(String msgId) {
        for (EMConversation c : conversations().values()) {
            EMMessage m = c.getMessage(msgId);
            if (m != null) return m;
        }
        return null;
    }

    public void saveMessage(EMMessage message) {
        conversationOf(message).insertMessage(message);
    }

    public boolean updateMessage(EMMessage message) {
        EMConversation conversation = getConversation(message.conversationId());
        if (conversation == null || conversation.getMessage(message.getMsgId()) == null) return false;
        conversation.insertMessage(message);
        return true;
    }

    /**
     * Stores the message (CMD messages are not stored) and sends it in the background: file bodies are uploaded
     * first, then the message goes to the relay. The message's status callback hears the result.
     */
    public void sendMessage(EMMessage message) {
        String user = EMClient.getInstance().currentUser;
        message.setStatus(EMMessage.Status.INPROGRESS);
        if (message.getType() != EMMessage.Type.CMD) conversationOf(message).insertMessage(message);
        new Thread(() -> {
            EMCallBack callback = message.callback;
            try {
                if (user == null) throw new HyphenateException(EMClient.USER_NOT_LOGIN, "not logged in");
                if (message.getBody() instanceof EMFileMessageBody) {
                    EMFileMessageBody body = (EMFileMessageBody) message.getBody();
                    if (body.remoteUrl == null) body.remoteUrl = EMClient.upload(body.localUrl);
                    if (body instanceof EMImageMessageBody) ((EMImageMessageBody) body).thumbnailUrl = body.remoteUrl;
                    if (body instanceof EMVideoMessageBody) {
                        EMVideoMessageBody video = (EMVideoMessageBody) body;
                        if (video.thumbnailUrl == null && video.localThumb != null) video.thumbnailUrl = EMClient.upload(video.localThumb);
                    }
                }
                if (message.getFrom() == null) message.setFrom(user);
                JSONObject res = EMClient.post("send", message.toJson());
                if (!res.optBoolean("ok")) throw new HyphenateException(EMClient.GENERAL_ERROR, res.optString("error"));
                message.setStatus(EMMessage.Status.SUCCESS);
                if (callback != null) callback.onSuccess();
            } catch (HyphenateException e) {
                message.setStatus(EMMessage.Status.FAIL);
                if (callback != null) callback.onError(e.getErrorCode(), e.getMessage());
            } catch (Exception e) {
                message.setStatus(EMMessage.Status.FAIL);
                if (callback != null) callback.onError(EMClient.SERVER_NOT_REACHABLE, String.valueOf(e.getMessage()));
            }
        }, "EMChatManager-send").start();
    }

    public void recallMessage(EMMessage message) throws HyphenateException {
        String user = EMClient.getInstance().currentUser;
        if (user == null) throw new HyphenateException(EMClient.USER_NOT_LOGIN, "not logged in");
        JSONObject res;
        try {
            res = EMClient.post("recall", new JSONObject().put("msgId", message.getMsgId()).put("user", user));
        } catch (Exception e) {
            throw new HyphenateException(EMClient.SERVER_NOT_REACHABLE, String.valueOf(e.getMessage()));
        }
        if (!res.optBoolean("ok")) throw new HyphenateException(EMClient.GENERAL_ERROR, res.optString("error"));
        EMConversation conversation = getConversation(message.conversationId());
        if (conversation != null) conversation.removeMessage(message.getMsgId());
    }

    /**
     * Reads the messages the relay holds for this user and stores, as read, those of the conversation older
     * than startMsgId that are not here yet (up to pageSize, the newest of them).
     */
    public void fetchHistoryMessages(String conversationId, EMConversation.EMConversationType type, int pageSize, String startMsgId) throws HyphenateException {
        String user = EMClient.getInstance().currentUser;
        if (user == null) throw new HyphenateException(EMClient.USER_NOT_LOGIN, "not logged in");
        JSONArray all;
        try {
            all = EMClient.get("fetch?user=" + user + "&after=0").optJSONArray("messages");
        } catch (Exception e) {
            throw new HyphenateException(EMClient.SERVER_NOT_REACHABLE, String.valueOf(e.getMessage()));
        }
        EMConversation conversation = getConversation(conversationId, type, true);
        EMMessage start = startMsgId == null ? null : conversation.getMessage(startMsgId);
        int added = 0;
        for (int i = all == null ? -1 : all.length() - 1; i >= 0 && added < pageSize; i--) {
            EMMessage m = EMMessage.fromJson(all.optJSONObject(i));
            if (m.getType() == EMMessage.Type.CMD || !m.conversationId().equals(conversationId)
                    || conversation.getMessage(m.getMsgId()) != null || (start != null && m.getMsgTime() > start.getMsgTime())) {
                continue;
            }
            m.setUnread(false);
            conversation.insertMessage(m);
            added++;
        }
    }

    long lastSeq(String user) {
        Long seq = lastSeqs.get(user);
        return seq == null ? 0 : seq;
    }

    /** Handles one im/fetch answer for user: stores new messages, removes recalled ones, tells the listeners. */
    void deliver(String user, JSONObject res) {
        Map<String, EMConversation> map = store.computeIfAbsent(user, u -> new ConcurrentHashMap<>());
        List<EMMessage> received = new ArrayList<>();
        List<EMMessage> cmds = new ArrayList<>();
        List<EMMessage> recalled = new ArrayList<>();
        JSONArray messages = res.optJSONArray("messages");
        for (int i = 0; messages != null && i < messages.length(); i++) {
            EMMessage m = EMMessage.fromJson(messages.optJSONObject(i));
            if (user.equals(m.getFrom())) continue;
            if (m.getType() == EMMessage.Type.CMD) {
                if (EMCallManager.CALL_ACTION.equals(((EMCmdMessageBody) m.getBody()).action())) {
                    EMClient.getInstance().callManager().ring(EMClient.getInstance().context, m);
                } else {
                    cmds.add(m);
                }
                continue;
            }
            EMConversation conversation = map.get(m.conversationId());
            if (conversation == null) {
                conversation = new EMConversation(m.conversationId(), m.getChatType() == EMMessage.ChatType.GroupChat
                        ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat);
                map.put(m.conversationId(), conversation);
            }
            if (conversation.getMessage(m.getMsgId()) != null) continue;
            conversation.insertMessage(m);
            received.add(m);
        }
        JSONArray recalls = res.optJSONArray("recalled");
        for (int i = 0; recalls != null && i < recalls.length(); i++) {
            String msgId = recalls.optString(i);
            for (EMConversation c : map.values()) {
                EMMessage m = c.getMessage(msgId);
                if (m != null && m.direct() == EMMessage.Direct.RECEIVE) {
                    c.removeMessage(msgId);
                    recalled.add(m);
                }
            }
        }
        if (res.has("last")) lastSeqs.put(user, res.optLong("last"));
        for (EMMessageListener listener : listeners) {
            if (!received.isEmpty()) listener.onMessageReceived(received);
            if (!cmds.isEmpty()) listener.onCmdMessageReceived(cmds);
            if (!recalled.isEmpty()) listener.onMessageRecalled(recalled);
        }
    }
}
