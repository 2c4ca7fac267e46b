/*
 * Launch screen that waits about one and a half seconds on a pool thread, then routes by the
 * stored token. With no token it clears settings and opens the guide on first run, or login after
 * that. With a token it loads chat conversations and groups and opens HomeActivity, forwarding any
 * OpenInstall wake-up data. The wake-up listener is registered in onCreate and fills wakeUpData,
 * which the routing step reads later.
 */
package com.pelbenor.youyou.ui.activity.lunch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.hyphenate.chat.EMClient;
import com.pelbenor.youyou.pool.ThreadPoolHolder;
import com.pelbenor.youyou.ui.activity.HomeActivity;
import com.pelbenor.youyou.ui.activity.login.LoginActivity;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ChatLauncher;
import com.pelbenor.youyou.utils.LoginStore;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.StringUtils;

public class SplashActivity extends AppCompatActivity {
    private String wakeUpData = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When another activity already sits below this one in the task, the splash closes at once
        // and neither registers the wake-up listener nor routes.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        initOpenInstall();

        runSplash();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replaces the stored intent so that later getIntent calls return the newest one.
        setIntent(intent);
    }


    public void initOpenInstall() {
        hideStatusBar();
        OpenInstall.getWakeUp(getIntent(), wakeUpListener);
        AppLogger.logInfo("测试热更新---------------------------------------");
    }

    protected void runSplash() {
        // The wait and the routing run on the pool thread, so onCreate returns without blocking
        // the main thread.
        ThreadPoolHolder.getExecutor().execute(this::waitThenRoute);
    }

    private void waitThenRoute() {
        long now = System.currentTimeMillis();
        // The start time is taken just before, so elapsed time is near zero and the wait is close
        // to the full 1500 ms; if 2 ms had passed, the sleep would be 1498 ms.
        long dur = 1500L - (System.currentTimeMillis() - now);
        if (dur > 0) {
            try {
                Thread.sleep(dur);
            } catch (InterruptedException exp) {
                exp.printStackTrace();
            }
        }

        routeByToken();
    }

    private void routeByToken() {
        try {
            // An empty token sends the user to login, and any exception thrown while routing does
            // too.
            if (StringUtils.isEmpty(SettingsStore.getInstance().getToken())) {
                goToLogin();
            } else {
                routeAuthenticated();
            }
        } catch (Exception exp) {
            goToLogin();
        }
    }

    private void routeAuthenticated() {
        AppLogger.logInfo("启动页  AAAAAAAAAA  唤醒数据-----------    " + wakeUpData);

        // isBlank also rejects a token made only of whitespace, which the earlier isEmpty check
        // let through; a token of " " therefore goes to login.
        if (StringUtils.isBlank(SettingsStore.getInstance().getToken())) {
            goToLogin();
        } else {
            AppLogger.logInfo("启动页 getUserToken-----------    ");

            EMClient.getInstance().chatManager().loadAllConversations();
            EMClient.getInstance().groupManager().loadAllGroups();

            // Wake-up data reaches HomeActivity as the "content" extra only if the listener stored
            // it before this point.
            if (!StringUtils.isBlank(wakeUpData)) {
                Bundle bundle = new Bundle();
                AppLogger.logInfo("启动页    唤醒数据-----------    " + wakeUpData);
                bundle.putString("content", wakeUpData);
                ChatLauncher.openActivityWithBundle(this, HomeActivity.class, bundle);
                finish();
            } else {
                goToHome();
            }
        }
    }


    // Go to login
    private void goToLogin() {
        // Clears all stored settings, the token included, before leaving for the guide or login.
        SettingsStore.getInstance().clearAll();

        // 第一次打开先看引导页，引导页之后到登录
        ChatLauncher.openActivity(this, LoginStore.getInstance().isGuideShown() ? LoginActivity.class : GuideActivity.class);
        finish();
    }

    // Go to home
    private void goToHome() {
        ChatLauncher.openActivity(this, HomeActivity.class);
        finish();
    }

    /**
     * Combining both flags hides the navigation bar and the status bar together; the call runs
     * just before the wake-up listener is registered.
     */
    public void hideStatusBar() {
        // 进入全屏，隐藏状态栏和导航栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    protected AppWakeUpAdapter wakeUpListener = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            String channelCode = appData.getChannel();
            // Stores the wake-up payload for routeAuthenticated to forward to HomeActivity.
            wakeUpData = appData.getData();
            AppLogger.logInfo("启动页    唤醒数据----------- wakeUpAdapter      " + wakeUpData);
            AppLogger.logInfo("启动页  OpenInstall  getWakeUp : wakeupData = $appData");

        }
    };
}
