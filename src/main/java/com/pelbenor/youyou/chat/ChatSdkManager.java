/*
 * Process-wide singleton that starts the Hyphenate EMClient chat SDK once and then hands out a
 * ChatHelper built on the stored context. Callers obtain it through getInstance. getChatHelper
 * returns null until init2 has run initHelper. init2 is synchronized and sets the initialized flag
 * only after a successful start in the app's main process, so a refusal in another process leaves
 * later calls free to try again.
 */
package com.pelbenor.youyou.chat;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ChatSdkManager {

    private static final String LOG_TAG = ChatSdkManager.class.getSimpleName();

    public interface ChatSdkListener {
    }

    protected class NoOpListener implements ChatSdkListener {
    }

    public interface ExtrasProvider {
        Map<String, Object> getExtras();
    }

    private List<Activity> activities;
    private Context context = null;
    private static ChatSdkManager instance = null;
    private boolean initialized = false;

    private ChatSdkListener listener;
    private ChatHelper chatHelper = null;
    private ExtrasProvider extrasSource;

    private ChatSdkManager() {
        this.activities = new ArrayList<>();
    }

    /**
     * Lazily creates the single instance; synchronized so two threads calling at the same first
     * moment cannot each build one.
     */
    public static synchronized ChatSdkManager getInstance() {
        if (instance == null) {
            instance = new ChatSdkManager();
        }
        return instance;
    }


    public synchronized boolean init2(Context context, EMOptions options) {
        // Once initialized, further calls return true at once without touching the SDK or
        // replacing the stored context.
        if (initialized) {
            return true;
        }

        this.context = context;
        // 只在主进程中初始化
        if (!isMainProcess(this.context)) {
            // Returns false with initialized still unset; the SDK is never started in a secondary
            // process, though the context has already been stored.
            Log.e(LOG_TAG, "enter the service process!");
            return false;
        }


        // A null options argument falls back to the defaults from createOptions; options supplied
        // by the caller are passed to the SDK unchanged.
        if (options == null)
            EMClient.getInstance().init(context, createOptions());
        else
            EMClient.getInstance().init(context, options);

        initHelper();


        // Leaves a listener set earlier in place and only fills an empty slot with the no-op one.
        if (listener == null) {
            listener = new NoOpListener();
        }

        initialized = true;
        return true;
    }


    protected EMOptions createOptions()
    {
        Log.d(LOG_TAG, "init HuanXin Options");

        EMOptions options = new EMOptions();
        // set if accept the invitation automatically
        options.setAcceptInvitationAlways(false);
        // set if you need read ack
        options.setRequireAck(true);
        // set if you need delivery ack
        options.setRequireDeliveryAck(false);

        return options;
    }

    void initHelper() {
        chatHelper = new ChatHelper(context);
    }

    public ChatHelper getChatHelper() {
        return chatHelper;
    }


    /**
     * Finds this process's entry by pid among the running processes and treats it as main only
     * when its name equals the package name. A process named like "package:remote" therefore
     * returns false, as does a pid that is not in the list.
     */
    public boolean isMainProcess(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid) {
                return context.getApplicationInfo().packageName.equals(info.processName);
            }
        }
        return false;
    }

    public ExtrasProvider getExtrasSource() {
        return extrasSource;
    }
}
