/*
 * Screen contract for showing a loaded friend's details and exposing its info text view.
 */
package com.pelbenor.youyou.ui.activity.friend.contract;

import android.widget.TextView;

import com.pelbenor.youyou.bean.FriendInfoResponse;

public interface FriendInfoView {
    void showFriendInfo(FriendInfoResponse data);
    TextView getInfoTextView();
}
