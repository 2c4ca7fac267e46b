/*
 * Video call screen: runs the voice call screen's whole flow, changing only the call-type label
 * and placing a video call instead.
 */
package com.pelbenor.youyou.ui.activity.chat;

import com.hyphenate.chat.EMClient;
import com.pelbenor.youyou.R;

/**
 * 视频通话页：与语音通话页相同，只是通话类型不同
 */
public class VideoCallActivity extends VoiceCallActivity {

    @Override
    protected int getCallTypeRes() {
        return R.string.screen_call_video;
    }

    @Override
    protected void makeCall(String username) {
        EMClient.getInstance().callManager().makeVideoCall(username);
    }
}
