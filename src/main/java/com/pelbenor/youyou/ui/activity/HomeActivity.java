package com.pelbenor.youyou.ui.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.receiver.event.CallEvent;
import com.pelbenor.youyou.receiver.event.TickEvent;
import com.pelbenor.youyou.ui.activity.chat.VideoCallActivity;
import com.pelbenor.youyou.ui.activity.chat.VoiceCallActivity;
import com.pelbenor.youyou.ui.fragment.ContactFragment;
import com.pelbenor.youyou.ui.fragment.ConversationFragment;
import com.pelbenor.youyou.ui.fragment.DiscoverFragment;
import com.pelbenor.youyou.ui.fragment.MineFragment;
import com.pelbenor.youyou.ui.fragment.RecommendFragment;
import com.pelbenor.youyou.utils.AppLogger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页：底部五个标签（消息、通讯录、推荐、发现、我的），标签页用 show/hide 切换（BaseMVPFragment.hidden
 * 跟着变），消息标签上显示未读总数。每个标签页自己带标题栏和“+”菜单。
 */
public class HomeActivity extends BaseActivity implements ConversationFragment.OnUnreadCountListener {

    private final Fragment[] tabs = new Fragment[5];
    private LinearLayout llTabs;
    private TextView tvUnread;
    /**
     * 启动页带来的唤醒数据（OpenInstall），只记录
     */
    private String wakeUpData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void parseBundle(Bundle bundle) {
        if (bundle != null) {
            wakeUpData = bundle.getString("content");
            AppLogger.logInfo("首页    唤醒数据-----------    " + wakeUpData);
        }
    }

    @Override
    protected void initLoadingView() {
        llTabs = findViewById(R.id.llTabs);
        tvUnread = findViewById(R.id.tvTabUnread);
        // 重建时 FragmentManager 已恢复了标签页，按 tag 取回
        Fragment[] created = {new ConversationFragment(), new ContactFragment(), new RecommendFragment(),
                new DiscoverFragment(), new MineFragment()};
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = manager.findFragmentByTag("tab" + i);
            if (tabs[i] == null) {
                tabs[i] = created[i];
                transaction.add(R.id.flContainer, tabs[i], "tab" + i);
            }
            final int index = i;
            llTabs.getChildAt(i).setOnClickListener(v -> showTab(index));
        }
        transaction.commitNow();
        showTab(0);
    }

    /**
     * 只显示第 index 个标签页，选中的标签不透明
     */
    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i == index) {
                transaction.show(tabs[i]);
            } else {
                transaction.hide(tabs[i]);
            }
            llTabs.getChildAt(i).setAlpha(i == index ? 1f : 0.5f);
        }
        transaction.commitNow();
    }

    @Override
    public void onUnreadCountChanged(int newUnreadCount) {
        if (tvUnread == null) return;
        tvUnread.setVisibility(newUnreadCount > 0 ? View.VISIBLE : View.GONE);
        tvUnread.setText(newUnreadCount > 99 ? "99+" : String.valueOf(newUnreadCount));
    }

    /**
     * 会话长按菜单弹在手指按下的位置
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && tabs[0] != null) {
            ((ConversationFragment) tabs[0]).setPopupOffset(new Point((int) ev.getRawX(), (int) ev.getRawY()));
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * 来电（CallReceiver）：打开视频或语音通话页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(CallEvent event) {
        Class<?> screen = "video".equals(event.type) ? VideoCallActivity.class : VoiceCallActivity.class;
        startActivity(new Intent(this, screen).putExtra("username", event.from).putExtra("isComingCall", true));
    }

    /**
     * IM 报 201（未登录）：会话失效，退出登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTickEvent(TickEvent event) {
        logout();
    }
}
