/*
 * Turns red packet claims into local tip messages in chats, and runs the UI for opening group and
 * single-chat red packets. When a claim message arrives, handleRedPacketMessage picks the wording
 * from the message direction and from whether the current user sent the packet. It looks up
 * display names in the group member store, then in the key-value cache, and failing both fetches
 * the member before inserting the tip through insertRefreshTxtMessage. Opening a packet reads its
 * status attribute and either shows details, shows an expired toast or shows the claim dialog,
 * whose callbacks rewrite the status, persist the message and post a MessageNotice. A successful
 * group claim also sends a CMD message to the group, and it adds the claimant's own tip only after
 * that send succeeds.
 */
package com.pelbenor.youyou.chat;

import android.os.Bundle;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.pelbenor.youyou.HiApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.bean.GroupMemberInfoResponse;
import com.pelbenor.youyou.callback.GroupMemberCallback;
import com.pelbenor.youyou.db.dao.GroupMemberManager;
import com.pelbenor.youyou.db.model.GroupUserData;
import com.pelbenor.youyou.receiver.ChatMessageEvent;
import com.pelbenor.youyou.receiver.MessageNotice;
import com.pelbenor.youyou.receiver.event.MessageTextEvent;
import com.pelbenor.youyou.ui.activity.wallet.RedPacketInfoActivity;
import com.pelbenor.youyou.ui.widget.RedPacketDialog;
import com.pelbenor.youyou.utils.CacheManager;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.easeui.ChatCommonUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.UUID;

/**
 * 红包消息处理助手
 */
public class RedPacketMessageHelper {

    /**
     * 处理红包状态变化消息
     * 当有人领取红包时，在聊天中显示提示消息
     */
    public static void handleRedPacketMessage(EMMessage message) {
        // Missing attributes default to "", so these reads never yield null, and an empty
        // sendUserId simply fails to match the current user below.
        String sendUserId = message.getStringAttribute("sendUserId", "");
        String receiveUserId = message.getStringAttribute("receiveUserId", "");
        String currentUserId = SettingsStore.getInstance().getUserId();
        boolean fromSelf = sendUserId.equals(currentUserId);
        // The cache keeps names under "acacheName" plus a user id; the fetch callbacks below write
        // these entries with a 604800-second (seven-day) lifetime.
        CacheManager mACache = CacheManager.get(HiApp.getAppContext());
        // An outgoing claim message is worded from the claimant's side ("you took"); an incoming
        // one is worded from the packet owner's side ("someone took yours").
        if (message.direct() == EMMessage.Direct.SEND) {
            // 发送方看到的消息
            if (fromSelf) {
                // 领取了自己发的红包
                insertRefreshTxtMessage(message, sendUserId, receiveUserId, ResourceUtils.getString(R.string.msg_take_red_packet));
            } else {
                // 领取了别人的红包
                GroupUserData groupUser = GroupMemberManager.getInstance().getGroupUser(message.conversationId(), sendUserId);
                // Name lookup order is the group member record first, with the group nickname
                // preferred over the account nickname, then the cached name; null means neither
                // source had one.
                String groupUserName = null;
                if (groupUser != null) {
                    groupUserName = StringUtils.isEmpty(groupUser.getGroupNickname())
                            ? groupUser.getNickname() : groupUser.getGroupNickname();
                } else if (!StringUtils.isBlank(mACache.getAsString("acacheName" + sendUserId))) {
                    groupUserName = mACache.getAsString("acacheName" + sendUserId);
                }
                // Example: a group record with group nickname "" and nickname "Li" gives "Li", and
                // the tip is inserted at once; if neither source yields a name, the sender is
                // fetched and the tip arrives asynchronously.
                if (!StringUtils.isEmpty(groupUserName)) {
                    String format = String.format(ResourceUtils.getString(R.string.msg_take_someone_red_packet), groupUserName);
                    insertRefreshTxtMessage(message, sendUserId, receiveUserId, format);
                } else {
                    // 名称不存在，需要先获取
                    notifyTakenAfterFetch(message, sendUserId, receiveUserId);
                }
            }
        } else {
            // 接收方看到的消息
            GroupUserData groupUser = GroupMemberManager.getInstance().getGroupUser(message.conversationId(), sendUserId);
            // The group store is used only when both sender and receiver are found there; if
            // either is missing, both names are read from the cache instead, each on its own.
            GroupUserData groupUser1 = GroupMemberManager.getInstance().getGroupUser(message.conversationId(), receiveUserId);
            String sendUserName = null;
            String receiveUserName = null;
            if (groupUser != null && groupUser1 != null) {
                sendUserName = StringUtils.isEmpty(groupUser.getGroupNickname())
                        ? groupUser.getNickname() : groupUser.getGroupNickname();
                receiveUserName = StringUtils.isEmpty(groupUser1.getGroupNickname())
                        ? groupUser1.getNickname() : groupUser1.getGroupNickname();
            } else {
                if (!StringUtils.isBlank(mACache.getAsString("acacheName" + sendUserId))) {
                    sendUserName = mACache.getAsString("acacheName" + sendUserId);
                }
                if (!StringUtils.isBlank(mACache.getAsString("acacheName" + receiveUserId))) {
                    receiveUserName = mACache.getAsString("acacheName" + receiveUserId);
                }
            }
            // In this branch only the packet owner gets a tip; any other member receiving the
            // claim gets nothing inserted, whether or not the names resolved.
            if (!StringUtils.isEmpty(sendUserName) && !StringUtils.isEmpty(receiveUserName)) {
                if (sendUserId.equals(currentUserId)) {
                    String format = String.format(ResourceUtils.getString(R.string.msg_someone_take_red_packet), receiveUserName);
                    insertRefreshTxtMessage(message, sendUserId, receiveUserId, format);
                }
            } else {
                // 名称不存在，需要先获取
                if (sendUserId.equals(currentUserId)) {
                    // The owner's tip names the claimant, so the claimant (receiveUserId) is the
                    // one fetched.
                    notifySomeoneTookAfterFetch(message, sendUserId, receiveUserId);
                }
            }
        }
    }

    /**
     * 领取了别人的红包：先获取红包发送者名称再提示
     */
    private static void notifyTakenAfterFetch(final EMMessage message, final String sendUserId, final String receiveUserId) {
        // The fetch is asynchronous. On onFailed no tip is inserted and nothing is retried.
        GroupMemberManager.getInstance().fetchGroupMember(message.conversationId(), sendUserId, new GroupMemberCallback() {
            @Override
            public void onMember(GroupUserData groupUserData, GroupMemberInfoResponse groupMemberInfoResponse) {
                try {
                    CacheManager mACache = CacheManager.get(HiApp.getAppContext());
                    // Caching the avatar and display name for seven days lets later claims by the
                    // same sender resolve from the cache without another fetch.
                    mACache.put("acacheAvatar" + sendUserId, groupUserData.getAvatar(), 604800);
                    mACache.put("acacheName" + sendUserId, StringUtils.isBlank(groupUserData.getGroupNickname()) ? groupUserData.getNickname() : groupUserData.getGroupNickname(), 604800);
                    // Uses isBlank rather than the isEmpty used above, so a whitespace-only group
                    // nickname falls back to the account nickname here.
                    String groupUserName = StringUtils.isBlank(groupUserData.getGroupNickname()) ? groupUserData.getNickname() : groupUserData.getGroupNickname();
                    String format = String.format(ResourceUtils.getString(R.string.msg_take_someone_red_packet), groupUserName);
                    insertRefreshTxtMessage(message, sendUserId, receiveUserId, format);
                } catch (Exception ex) {
                    // Any exception raised while building or inserting the tip is printed and
                    // dropped, so the user sees no tip.
                    ex.printStackTrace();
                }
            }

            @Override
            public void onStart() {}

            @Override
            public void onFailed(int code, String e) {}
        });
    }

    /**
     * 别人领取了自己的红包：先获取领取者名称再提示
     */
    private static void notifySomeoneTookAfterFetch(final EMMessage message, final String sendUserId, final String receiveUserId) {
        // Mirrors notifyTakenAfterFetch, but fetches and caches the claimant and uses the "someone
        // took your packet" string.
        GroupMemberManager.getInstance().fetchGroupMember(message.conversationId(), receiveUserId, new GroupMemberCallback() {
            @Override
            public void onMember(GroupUserData groupUserData, GroupMemberInfoResponse groupMemberInfoResponse) {
                try {
                    CacheManager mACache = CacheManager.get(HiApp.getAppContext());
                    mACache.put("acacheAvatar" + receiveUserId, groupUserData.getAvatar(), 604800);
                    mACache.put("acacheName" + receiveUserId,
                            StringUtils.isBlank(groupUserData.getGroupNickname()) ? groupUserData.getNickname() : groupUserData.getGroupNickname(), 604800);
                    String groupUserName = StringUtils.isBlank(groupUserData.getGroupNickname()) ? groupUserData.getNickname() : groupUserData.getGroupNickname();
                    String format = String.format(ResourceUtils.getString(R.string.msg_someone_take_red_packet), groupUserName);
                    insertRefreshTxtMessage(message, sendUserId, receiveUserId, format);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onStart() {}

            @Override
            public void onFailed(int code, String e) {}
        });
    }

    /**
     * 插入一条文本消息显示红包领取提示
     */
    private static void insertRefreshTxtMessage(EMMessage refreshMessage, String sendUserId, String receiveUserId, String content) {
        // The tip is a local text message inserted into the conversation; it is never handed to
        // sendMessage.
        EMMessage mMessage = EMMessage.createTxtSendMessage(content, refreshMessage.conversationId());
        // The chat type is forced to GroupChat whatever the claim message was.
        mMessage.setChatType(EMMessage.ChatType.GroupChat);
        mMessage.setFrom(refreshMessage.getFrom());
        mMessage.setTo(refreshMessage.getTo());
        // Reusing the claim's timestamp puts the tip at the claim's place in the timeline.
        mMessage.setMsgTime(refreshMessage.getMsgTime());
        // The tip is marked as read and shown as incoming.
        mMessage.setUnread(false);
        mMessage.setDirection(EMMessage.Direct.RECEIVE);
        // The txt_msgType tag and both user ids are the same attribute names that
        // handleRedPacketMessage reads from claim messages.
        mMessage.setAttribute("txt_msgType", "group.redpkstatus.refresh");
        mMessage.setAttribute("sendUserId", sendUserId);
        mMessage.setAttribute("receiveUserId", receiveUserId);
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(refreshMessage.conversationId());
        conversation.insertMessage(mMessage);
        // The event carries the conversation id and the new message so any listener, such as the
        // open chat screen, can display it.
        EventBus.getDefault().post(new MessageTextEvent(refreshMessage.conversationId(), mMessage));
    }

    /**
     * 群聊红包打开
     */
    public static void openGroupRedPacket(final BaseTitleBarActivity activity, final EMMessage message) {
        // The listeners below set status to "1" after a claim attempt and to "2" on expiry; any
        // other value, including the "" default, is treated as unopened.
        String status = message.getStringAttribute("status", "");
        final String bonusId = message.getStringAttribute("ID", "");
        String content = message.getStringAttribute("content", "");
        // An already-claimed packet goes straight to the details screen, keyed by the packet id
        // under "bounsId".
        if (status.equals("1")) {
            Bundle mBundle = new Bundle();
            mBundle.putString("bounsId", bonusId);
            activity.openActivity(RedPacketInfoActivity.class, mBundle);
        } else if (status.equals("2")) {
            ToastUtils.show(activity, "该红包已过期");
        } else {
            final String fromName = message.getFrom();
            final boolean fromSelf = fromName.equals(SettingsStore.getInstance().getUserId());
            // The group flow passes type 2 to the dialog; the single-chat flow passes 1.
            RedPacketDialog redPacketDialog = RedPacketDialog.newInstance3(message.conversationId(), fromName, bonusId, 2, content);
            redPacketDialog.setOnRedPacketClickListener(new RedPacketDialog.RedPacketListener() {
                @Override
                public void onSuccess(String senderName) {
                    // The status is set before updateMessage, so the stored message and the
                    // MessageNotice both show it as opened, and the next tap skips the dialog.
                    message.setAttribute("status", "1");
                    EMClient.getInstance().chatManager().updateMessage(message);
                    EventBus.getDefault().post(new MessageNotice(message));
                    Bundle mBundle = new Bundle();
                    mBundle.putString("bounsId", bonusId);
                    activity.openActivity(RedPacketInfoActivity.class, mBundle);
                    // Only a successful claim broadcasts the refresh command; the failure path
                    // below does not.
                    sendRedPacketRefreshCmd(activity, message, fromName, senderName, fromSelf);
                }

                @Override
                public void onFailed() {
                    // A failed claim is recorded the same way as an opened one (status "1") and
                    // still opens details, but sends no command and adds no tip.
                    message.setAttribute("status", "1");
                    EMClient.getInstance().chatManager().updateMessage(message);
                    EventBus.getDefault().post(new MessageNotice(message));
                    Bundle mBundle = new Bundle();
                    mBundle.putString("bounsId", bonusId);
                    activity.openActivity(RedPacketInfoActivity.class, mBundle);
                }

                @Override
                public void onExpired() {
                    // Expiry stores status "2" and opens no screen; later taps show the expired
                    // toast.
                    message.setAttribute("status", "2");
                    EMClient.getInstance().chatManager().updateMessage(message);
                    EventBus.getDefault().post(new MessageNotice(message));
                }
            });
            redPacketDialog.show(activity.getSupportFragmentManager(), "openGroupRedpacket");
        }
    }

    /**
     * 发送红包领取后的刷新指令
     */
    private static void sendRedPacketRefreshCmd(final BaseTitleBarActivity activity, final EMMessage message,
                                                final String fromName, final String senderName, final boolean fromSelf) {
        // fromName is the packet sender's id; if it is empty, no command and no local tip are
        // produced.
        if (TextUtils.isEmpty(fromName)) {
            return;
        }
        final String currentUserId = SettingsStore.getInstance().getUserId();
        // The CMD message carries no visible text; its action string and attributes match the
        // local tip, so receivers can read sendUserId and receiveUserId the same way.
        final EMMessage cmdMessage = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMessage.setChatType(EMMessage.ChatType.GroupChat);
        EMCmdMessageBody body = new EMCmdMessageBody("group.redpkstatus.refresh");
        cmdMessage.addBody(body);
        cmdMessage.setTo(message.conversationId());
        cmdMessage.setAttribute("txt_msgType", "group.redpkstatus.refresh");
        cmdMessage.setAttribute("sendUserId", fromName);
        // The current user is recorded as the claimant.
        cmdMessage.setAttribute("receiveUserId", currentUserId);
        // The claimant's own tip depends on this callback: it is created only on onSuccess, and
        // onError leaves nothing behind.
        cmdMessage.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                // The callback hops to the UI thread with runOnUiThread before building the tip
                // and posting events.
                activity.runOnUiThread(() -> sendRefreshMessage(fromSelf, senderName, message, cmdMessage, fromName, currentUserId));
            }

            private void sendRefreshMessage(boolean fromSelf, String senderName, EMMessage message, EMMessage cmdMessage, String fromName, String currentUserId) {
                // senderName is the name the dialog shows for the packet's sender.
                EMMessage refreshMessage = EMMessage.createTxtSendMessage(fromSelf ?
                                ResourceUtils.getString(R.string.msg_take_red_packet) :
                                String.format(ResourceUtils.getString(R.string.msg_take_someone_red_packet), senderName),
                        message.conversationId());
                refreshMessage.setChatType(EMMessage.ChatType.GroupChat);
                refreshMessage.setFrom(message.getFrom());
                refreshMessage.setTo(message.getTo());
                // A fresh random id keeps the local tip distinct from the command message.
                refreshMessage.setMsgId(UUID.randomUUID().toString());
                // Taking the command's timestamp places the tip at the moment the claim was
                // broadcast.
                refreshMessage.setMsgTime(cmdMessage.getMsgTime());
                refreshMessage.setUnread(false);
                // Unlike insertRefreshTxtMessage, this tip is marked as sent, since it records the
                // local user's own action.
                refreshMessage.setDirection(EMMessage.Direct.SEND);
                refreshMessage.setAttribute("txt_msgType", "group.redpkstatus.refresh");
                refreshMessage.setAttribute("sendUserId", fromName);
                refreshMessage.setAttribute("receiveUserId", currentUserId);
                // The event is posted before the tip is inserted into the conversation.
                EventBus.getDefault().post(new ChatMessageEvent(refreshMessage));
                // The final true asks the SDK to create the conversation if it does not exist yet;
                // the type comes from ChatCommonUtils for the value 2.
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(cmdMessage.conversationId(), ChatCommonUtils.toConversationType(2), true);
                conversation.insertMessage(refreshMessage);
            }

            @Override
            public void onError(int code, String error) {}

            @Override
            public void onProgress(int progress, String status) {}
        });
        // The status callback is attached before sending, so it sees the result of this send.
        EMClient.getInstance().chatManager().sendMessage(cmdMessage);
    }

    /**
     * 单聊红包打开
     */
    public static void openSingleRedPacket(final BaseTitleBarActivity activity, final EMMessage message) {
        String status = message.getStringAttribute("status", "");
        final String bonusId = message.getStringAttribute("ID", "");
        String content = message.getStringAttribute("content", "");
        // In a single chat, the current user's own packet always opens details, whatever its
        // status, and never shows the claim dialog.
        if (message.getFrom().equals(SettingsStore.getInstance().getUserId())) {
            Bundle mBundle = new Bundle();
            mBundle.putString("bounsId", bonusId);
            activity.openActivity(RedPacketInfoActivity.class, mBundle);
            return;
        }
        if (status.equals("1")) {
            Bundle mBundle = new Bundle();
            mBundle.putString("bounsId", bonusId);
            activity.openActivity(RedPacketInfoActivity.class, mBundle);
        } else if (status.equals("2")) {
            ToastUtils.show(activity, "该红包已过期");
        } else {
            final String fromName = message.getFrom();
            // The single-chat dialog uses type 1; unlike the group flow, no fromSelf value is
            // worked out.
            RedPacketDialog redPacketDialog = RedPacketDialog.newInstance3(message.conversationId(), fromName, bonusId, 1, content);
            redPacketDialog.setOnRedPacketClickListener(new RedPacketDialog.RedPacketListener() {
                @Override
                public void onSuccess(String senderName) {
                    message.setAttribute("status", "1");
                    EMClient.getInstance().chatManager().updateMessage(message);
                    EventBus.getDefault().post(new MessageNotice(message));
                    Bundle mBundle = new Bundle();
                    mBundle.putString("bounsId", bonusId);
                    activity.openActivity(RedPacketInfoActivity.class, mBundle);
                }

                @Override
                public void onFailed() {
                    message.setAttribute("status", "1");
                    EMClient.getInstance().chatManager().updateMessage(message);
                    EventBus.getDefault().post(new MessageNotice(message));
                    Bundle mBundle = new Bundle();
                    mBundle.putString("bounsId", bonusId);
                    activity.openActivity(RedPacketInfoActivity.class, mBundle);
                    EventBus.getDefault().post(new MessageNotice(message));
                }

                @Override
                public void onExpired() {
                    message.setAttribute("status", "2");
                    EMClient.getInstance().chatManager().updateMessage(message);
                    EventBus.getDefault().post(new MessageNotice(message));
                }
            });
            redPacketDialog.show(activity.getSupportFragmentManager(), "openSingleRedpacket");
        }
    }
}
