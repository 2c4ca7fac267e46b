/*
 * Posts a system notification for an incoming chat message; tapping it opens the chat screen. The
 * constructor sets up one notification channel and a single builder, which every call to
 * showMessageNotification reuses, overwriting its title, text, intent and time. The title comes
 * from local friend or group data, then from a cached name, then from a fixed placeholder. The
 * body text is the message digest from buildContentText.
 */
package com.pelbenor.youyou.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.pelbenor.youyou.HiApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.db.model.FriendData;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.ui.activity.chat.ChatActivity;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.CacheManager;
import com.pelbenor.youyou.db.dao.FriendManager;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.utils.easeui.ChatCommonUtils;

public class MessageNotifier {
    private Context context;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;

    public MessageNotifier(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on; older versions ignore the channel id passed to
        // the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("palmhi", "PalmHiChat", NotificationManager.IMPORTANCE_HIGH);
            channel.setShowBadge(true);
            notificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(context, channel.getId());
        } else {
            builder = new NotificationCompat.Builder(context, "palmhi");
        }
    }

    public void showMessageNotification(EMMessage message) {
        String da = message.conversationId();
        String name = "您有一条新的消息";
        //点击通知，提供要跳转到的用户是谁的跳转界面的意图
        Intent intent = new Intent();
        intent.setClass(context, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId", message.conversationId());
        CacheManager cacheManager = CacheManager.getInstance(context);
        // Only single and group chats set chatTitle and chatType (1 and 2). Any other chat type
        // leaves the bundle with just userId, and the placeholder title still appears.
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            FriendData friendData = FriendManager.getInstance().getFriend(da);
            if (friendData != null) {
                name = friendData.getAvatar();
            } else {
                // Without local friend data, the title falls back to a cached name keyed by the
                // conversation id; for example, conversation u42 reads key acacheNameu42. A blank
                // value keeps the placeholder.
                if (!StringUtils.isBlank(CacheManager.getInstance(context).getString("acache" + "Name" + da))) {
                    name = cacheManager.getString("acache" + "Name" + da);
                }
            }
            bundle.putString("chatTitle", name);
            bundle.putInt("chatType", 1);
        } else if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            // Group titles follow the same order: the group record first, then the cached name,
            // then the placeholder.
            GroupData groupData = GroupManager.getInstance().getGroup(da);
            if (groupData != null) {
                name = groupData.getPortrait();
            } else {
                if (!StringUtils.isBlank(cacheManager.getString("acache" + "Name" + da))) {
                    name = cacheManager.getString("acache" + "Name" + da);
                }
            }
            bundle.putString("chatTitle", name);
            bundle.putInt("chatType", 2);
        }
        // The chat screen receives everything nested under the single extra named bundle.
        intent.putExtra("bundle", bundle);

        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The fixed request code 1 with FLAG_UPDATE_CURRENT means every notification shares one
        // pending intent, whose extras are replaced by the newest message. Tapping therefore
        // always opens the most recent conversation.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent).setContentTitle(name).setContentText(buildContentText(message)).setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_HIGH).setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND).setVisibility(Notification.VISIBILITY_PUBLIC)
                .setCategory("msg").setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_logo))
                .setSmallIcon(context.getApplicationInfo().icon);
        Notification notification = builder.build();
        if (SettingsManager.getInstance().isAlertEnabled()) {
            if (SettingsManager.getInstance().isVibrateEnabled() && !SettingsManager.getInstance().isRingEnabled()) {
                notification.flags = Notification.FLAG_SHOW_LIGHTS;
            } else if (SettingsManager.getInstance().isRingEnabled() && !SettingsManager.getInstance().isVibrateEnabled()) {
                notification.flags = Notification.FLAG_ONGOING_EVENT;
            } else if (SettingsManager.getInstance().isRingEnabled() && SettingsManager.getInstance().isVibrateEnabled()) {
                notification.flags = -1;
            } else {
                notification.flags = Notification.FLAG_INSISTENT;
            }
        }
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // The fixed notification id 1 makes each new message replace the previous notification
        // rather than stack beside it.
        notificationManager.notify(1, notification);
    }

    /**
     * @param message 构建通知的消息
     * @return 根据消息生成通知内容
     */
    private CharSequence buildContentText(EMMessage message) {
        // Uses the application context from HiApp rather than the stored context to build the
        // digest.
        return ChatCommonUtils.getMessageDigest(message, HiApp.getAppContext());
    }

}
