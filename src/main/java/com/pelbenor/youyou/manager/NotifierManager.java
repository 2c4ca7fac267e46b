/*
 * Decides whether an incoming message produces a system notification, a sound, or nothing. init
 * must run once before getInstance; it creates the shared instance, its MessageNotifier and the
 * media player. notifyNewMessage then drops conversations on the do-not-disturb list and bursts of
 * messages. It shows a notification for ordinary messages while the app is in the background, and
 * plays the sound for messages flagged as from the mall when no chat screen is open.
 */
package com.pelbenor.youyou.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.os.Vibrator;

import com.hyphenate.chat.EMMessage;
import com.pelbenor.youyou.HiApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.activity.chat.ChatActivity;
import com.pelbenor.youyou.utils.SettingsStore;

import java.util.Set;

public class NotifierManager {

    private long lastNotifyTime;//上一次发送消息通知的时间

    private Context context = null;
    private Ringtone ringtone = null;
    private AudioManager audioManager;
    private Vibrator vibrator;
    private MessageNotifier messageNotifier;

    private static MediaPlayer ringPlayer;
    private static NotifierManager instance;

    public NotifierManager(Context context) {
        this.context = context;
        audioManager = (AudioManager) this.context
                .getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator)this.context.getSystemService(Context.VIBRATOR_SERVICE);
        messageNotifier = new MessageNotifier(this.context);
    }
    public static NotifierManager getInstance() {
        if (instance == null) {
            // Calling this before init fails fast here instead of returning null.
            throw new RuntimeException("NotifierManager please init first!");
        }
        return instance;
    }
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new NotifierManager(context);
            // The player is created only on the first init, so later calls with another context
            // keep the original player.
            ringPlayer = MediaPlayer.create(context, R.raw.notice_mall_new_message);
        }
    }

    public void onNewMessage(EMMessage message) {
        notifyNewMessage(message);
    }

    /**
     * 发送通知
     */
    public void notifyNewMessage(EMMessage message) {
        // 在免打扰列表中的会话不提醒
        Set<String> allowedIdSet = SettingsStore.getInstance().getMessageDistureList();
        if (allowedIdSet.size() > 0 && allowedIdSet.contains(message.conversationId())) {
            return;
        }
        /*时间相隔太短 3秒内只提醒一次*/
        if (System.currentTimeMillis() - lastNotifyTime < 3000)
            return;

        // The throttle above reads lastNotifyTime, which only a shown notification updates. After
        // a notification at t=10000 ms, any message at t=12500 is dropped, mall sounds included,
        // while mall sounds alone never reset the window.
        boolean isFromMall = message.getBooleanAttribute("message_from_mall", false);
        if (!isFromMall) {
            if (HiApp.getApp().inBackground) {
                messageNotifier.showMessageNotification(message);
                lastNotifyTime = System.currentTimeMillis();
            }
        } else if (isFromMall && ChatActivity.current == null) {
            playRingtone();
        }
    }

    private void playRingtone() {
        try {
            //播放声音
            if (ringPlayer != null) {
                ringPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
