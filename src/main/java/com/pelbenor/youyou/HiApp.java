/*
 * Application entry point. It keeps a static handle to itself and, in onCreate, starts crash
 * handling, configuration, OkGo, Fresco, the chat SDK and notifications in a fixed order, then
 * registers the network-state and headset receivers for the process's lifetime.
 */
package com.pelbenor.youyou;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.lzy.okgo.OkGo;
import com.pelbenor.youyou.app.ConfigManager;
import com.pelbenor.youyou.app.base.BaseApp;
import com.pelbenor.youyou.chat.ChatSdkManager;
import com.pelbenor.youyou.crash.CrashHandler;
import com.pelbenor.youyou.manager.NotifierManager;
import com.pelbenor.youyou.receiver.HeadsetReceiver;
import com.pelbenor.youyou.receiver.NetStateChangeReceiver;

/**
 * 应用入口：初始化配置、网络、图片加载、IM 与通知。
 */
public class HiApp extends BaseApp {

    private static HiApp app;

    /**
     * Returns null until onCreate has run.
     */
    public static HiApp getApp() {
        return app;
    }

    public static Context getAppContext() {
        // Dereferences the static handle, so calling this before onCreate throws a
        // NullPointerException.
        return app.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;

        CrashHandler.getInstance(this);
        // Runs before the network, chat and notifier setup, so anything those steps read from
        // ConfigManager already sees RELEASE.
        ConfigManager.getInstance().setReleaseType(ConfigManager.ReleaseType.RELEASE);
        OkGo.getInstance().init(this);
        // Java-only pipeline: the native Fresco modules are not shipped
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build());
        ChatSdkManager.getInstance().init2(this, null);
        NotifierManager.init(this);

        NetStateChangeReceiver.register(this);
        // ACTION_HEADSET_PLUG is a sticky broadcast, so registering can deliver the current plug
        // state at once.
        registerReceiver(new HeadsetReceiver(), new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    public boolean isAndroid10OrLater() {
        // Q is API level 29.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * 退出登录或会话失效：调用方已清空本地数据，这里关闭所有页面，调用方随后打开登录页。
     */
    public static void clearAppState() {
        finishAllActivities();
    }
}
