/*
 * Wires GroupMemberInfoActivity to its layout by assigning eleven view fields by id and attaching
 * click listeners to five views, all of which forward to onViewClicked. unbind undoes both. Three
 * of the clickable views also fill fields, while btnSendVoice and btnSendVideo are held only for
 * their listeners. Every lookup uses the required variant, so the layout must contain each id with
 * a compatible type, or the constructor fails.
 */
package com.pelbenor.youyou.ui.activity.group;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelbenor.youyou.R;

/**
 * @Description :群成员详情activity
 */

public class GroupMemberInfoActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null to mark the bindings as cleared.
     */
    private GroupMemberInfoActivity target;

    /**
     * Each clickable view is kept so that unbind can detach its listener.
     */
    private View viewSettingRemark;

    private View viewAddFriend;

    private View viewSendMsg;
    private View viewSendVoice;

    private View viewSendVideo;

    @UiThread
    public GroupMemberInfoActivity_ViewBinding(final GroupMemberInfoActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mIvMore = Utils.findRequiredViewAsType(source, R.id.ivTitleBarRightImg, "field 'mIvMore'", AppCompatImageView.class);
        target.mRlTitleBarRight = Utils.findRequiredViewAsType(source, R.id.rlTitleBarRight, "field 'mRlTitleBarRight'", RelativeLayout.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", SimpleDraweeView.class);
        target.mTvNotAllowAdd = Utils.findRequiredViewAsType(source, R.id.tvNotAllowAdd, "field 'mTvNotAllowAdd'", TextView.class);
        target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'mTvRemark'", TextView.class);
        target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'mTvNickName'", TextView.class);
        target.mLlFriendView = Utils.findRequiredViewAsType(source, R.id.llFriendView, "field 'mLlFriendView'", LinearLayout.class);
        // The required-view message names both the field and the method, so a missing id reports
        // which binding failed.
        View view = Utils.findRequiredView(source, R.id.tvSettingRemark, "field 'mTvSettingRemark' and method 'onViewClicked'");
        target.mTvSettingRemark = Utils.castView(view, R.id.tvSettingRemark, "field 'mTvSettingRemark'", TextView.class);
        viewSettingRemark = view;
        // ButterKnife's debouncing listener drops rapid repeated taps across these views, so a
        // double tap does not open two screens or popups.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnAddFriend, "field 'mBtnAddFriend' and method 'onViewClicked'");
        target.mBtnAddFriend = Utils.castView(view, R.id.btnAddFriend, "field 'mBtnAddFriend'", Button.class);
        viewAddFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSendMsg, "field 'mBtnSendMsg' and method 'onViewClicked'");
        target.mBtnSendMsg = Utils.castView(view, R.id.btnSendMsg, "field 'mBtnSendMsg'", Button.class);
        viewSendMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This button has no field; only its listener is bound, and the view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.btnSendVoice, "method 'onViewClicked'");
        viewSendVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source,R.id.btnSendVideo,"method 'onViewClicked'");
        viewSendVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
               target.onViewClicked(v);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        GroupMemberInfoActivity target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mIvMore = null;
        target.mRlTitleBarRight = null;
        target.mIvAvatar = null;
        target.mTvNotAllowAdd = null;
        target.mTvRemark = null;
        target.mTvNickName = null;
        target.mLlFriendView = null;
        target.mTvSettingRemark = null;
        target.mBtnAddFriend = null;
        target.mBtnSendMsg = null;

        // Listeners are removed before the view references are dropped, so clicks after unbind can
        // no longer reach the released activity.
        viewSettingRemark.setOnClickListener(null);
        viewSettingRemark = null;
        viewAddFriend.setOnClickListener(null);
        viewAddFriend = null;
        viewSendMsg.setOnClickListener(null);
        viewSendMsg = null;
        viewSendVoice.setOnClickListener(null);
        viewSendVoice = null;
        viewSendVideo.setOnClickListener(null);
        viewSendVideo = null;
    }
}
