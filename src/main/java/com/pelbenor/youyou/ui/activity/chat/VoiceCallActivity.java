/*
 * Builds a call screen from two Intent extras. The peer's name comes from local caches, and the
 * status line comes from an incoming or outgoing template filled with getCallTypeRes. Outgoing
 * calls are then dialled through makeCall, and subclasses override only these two hooks.
 */
package com.pelbenor.youyou.ui.activity.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.bean.ConversionInfoBean;
import com.pelbenor.youyou.db.dao.ConversationCache;
import com.pelbenor.youyou.db.dao.FriendManager;
import com.pelbenor.youyou.db.model.FriendData;

/**
 * 语音通话页（VideoCallActivity 共用）。Intent extras: "username" 对方 id，"isComingCall" 来电为 true。
 * 显示对方和通话状态，去电经 IM 呼叫对方，来电可接听，挂断结束通话并关闭页面；音视频本身是设备的事，这里不做。
 */
public class VoiceCallActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_call;
    }

    /**
     * Hook for subclasses. It must name a string resource, because its text is inserted as the
     * argument of the incoming or outgoing status template.
     */
    protected int getCallTypeRes() {
        return R.string.screen_call_voice;
    }

    /**
     * 经 IM 呼叫对方，对方收到来电广播（CallReceiver）
     */
    protected void makeCall(String username) {
        EMClient.getInstance().callManager().makeVoiceCall(username);
    }

    @Override
    protected void initLoadingView() {
        String username = getIntent().getStringExtra("username");
        boolean isComingCall = getIntent().getBooleanExtra("isComingCall", false);
        ((TextView) findViewById(R.id.tvCallName)).setText(getDisplayName(username));
        TextView tvCallState = findViewById(R.id.tvCallState);
        // For example, an outgoing video call formats screen_call_outgoing with the text of
        // screen_call_video as its argument.
        tvCallState.setText(getString(isComingCall ? R.string.screen_call_incoming : R.string.screen_call_outgoing, getString(getCallTypeRes())));
        View btnAnswer = findViewById(R.id.btnAnswer);
        btnAnswer.setVisibility(isComingCall ? View.VISIBLE : View.GONE);
        btnAnswer.setOnClickListener(v -> {
            v.setVisibility(View.GONE);
            tvCallState.setText(R.string.screen_call_connected);
        });
        findViewById(R.id.btnHangup).setOnClickListener(v -> {
            // endCall is in its own try, so finish() still runs when it throws.
            try {
                EMClient.getInstance().callManager().endCall();
            } catch (Exception e) {
                // 没有进行中的通话
            }
            finish();
        });
        // Only the caller dials. An incoming screen waits for the user, and the call is placed
        // after all listeners are already set.
        if (!isComingCall) {
            makeCall(username);
        }
    }

    /**
     * 好友显示名，其次会话缓存里的名字，都没有就显示 id
     */
    private String getDisplayName(String username) {
        FriendData friend = FriendManager.getInstance().getFriend(username);
        if (friend != null) {
            // The name comes from getAvatar(), else getRegion(). If both are empty, the
            // conversation cache name is used, else the raw id.
            String name = TextUtils.isEmpty(friend.getAvatar()) ? friend.getRegion() : friend.getAvatar();
            if (!TextUtils.isEmpty(name)) return name;
        }
        ConversionInfoBean info = ConversationCache.getInstance().getConversation(username);
        return info != null && !TextUtils.isEmpty(info.name) ? info.name : username;
    }
}
