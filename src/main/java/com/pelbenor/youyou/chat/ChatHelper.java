package com.pelbenor.youyou.chat;

import android.content.Context;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.pelbenor.youyou.callback.GroupCallback;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.manager.NotifierManager;
import com.pelbenor.youyou.receiver.event.CountEvent;
import com.pelbenor.youyou.receiver.event.DefaultEvent;
import com.pelbenor.youyou.receiver.event.IdEvent;
import com.pelbenor.youyou.receiver.event.MessagePairTwoEvent;
import com.pelbenor.youyou.receiver.event.NameEvent;
import com.pelbenor.youyou.receiver.event.PingEvent;
import com.pelbenor.youyou.receiver.event.UserEvent;
import com.pelbenor.youyou.receiver.event.WakeEvent;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * IM 消息监听：收到的消息、透传（CMD）消息和撤回，转成界面订阅的 EventBus 事件
 * <p>
 * CMD actions: "group.recallMessage.refresh" (ext "messageID": a group message destroyed by an
 * admin) and "group.redpkstatus.refresh" (someone took a red packet) are sent by the app itself;
 * the server sends "friend.apply.refresh" (new friend request), "friend.sync.refresh" (friend list
 * changed), "moment.new.refresh" / "news.new.refresh" (new moment / group news) and, with ext
 * "groupId", "group.admin.refresh" (admins changed) and "group.info.refresh" (group info changed).
 * A join application arrives as a text message in the system conversation with ext "groupId".
 */
public class ChatHelper {

    // 系统消息会话（入群申请）
    private static final String SYSTEM_CONVERSATION_ID = "60ccefdb05f4e32652543245c92a06647ee5";

    public ChatHelper(Context context) {
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    private final EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                String groupId = message.getStringAttribute("groupId", "");
                if (SYSTEM_CONVERSATION_ID.equals(message.conversationId()) && StringUtils.isNotEmpty(groupId)) {
                    EventBus.getDefault().post(new IdEvent(groupId));
                }
                NotifierManager.getInstance().onNewMessage(message);
            }
            // 刷新会话列表
            EventBus.getDefault().post(new PingEvent());
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                String action = ((EMCmdMessageBody) message.getBody()).action();
                AppLogger.logInfo("IM 透传消息 action " + action + "  from " + message.getFrom());
                String groupId = message.getStringAttribute("groupId", "");
                switch (action) {
                    case "group.recallMessage.refresh":
                        onGroupMessageDestroyed(message);
                        break;
                    case "group.redpkstatus.refresh":
                        ChatMessageHelper.processMessage(message);
                        break;
                    case "friend.apply.refresh":
                        EventBus.getDefault().post(new DefaultEvent());
                        break;
                    case "friend.sync.refresh":
                        EventBus.getDefault().post(new WakeEvent());
                        break;
                    case "moment.new.refresh":
                        EventBus.getDefault().post(new CountEvent(1));
                        break;
                    case "news.new.refresh":
                        EventBus.getDefault().post(new CountEvent(2));
                        break;
                    case "group.admin.refresh":
                        reloadGroup(groupId, new UserEvent(groupId));
                        break;
                    case "group.info.refresh":
                        reloadGroup(groupId, new NameEvent(groupId));
                        break;
                }
            }
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                ChatMessageHelper.sendRecallNotice(message, message.getChatType() == EMMessage.ChatType.GroupChat);
            }
        }
    };

    /**
     * Removes the destroyed message from the group conversation, inserts the notice admins see
     * (none for other members) and posts both; a message this device never had, or one from
     * another conversation, is ignored.
     */
    private void onGroupMessageDestroyed(EMMessage cmdMessage) {
        EMMessage destroyed = EMClient.getInstance().chatManager().getMessage(cmdMessage.getStringAttribute("messageID", ""));
        if (destroyed == null || !destroyed.conversationId().equals(cmdMessage.conversationId())) {
            return;
        }
        EMClient.getInstance().chatManager().getConversation(destroyed.conversationId()).removeMessage(destroyed.getMsgId());
        EMMessage notice = ChatMessageHelper.createGroupDestroyNotice(cmdMessage.conversationId(), cmdMessage.getFrom());
        EventBus.getDefault().post(new MessagePairTwoEvent(destroyed, notice));
    }

    /**
     * Stores the group as the server has it now, then posts the event, so its subscribers read
     * the new state from the database.
     */
    private void reloadGroup(String groupId, Object event) {
        GroupManager.getInstance().loadGroupInfo(groupId, new GroupCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onGroup(GroupData group) {
                GroupManager.getInstance().saveGroup(group);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError(String error) {
                AppLogger.logInfo("IM 透传消息 群信息获取失败 " + groupId + "  " + error);
            }
        });
    }
}
