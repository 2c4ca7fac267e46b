/*
 * Connects FriendInfoActivity to its layout. The constructor looks up each required view in
 * source, casts it and stores it in the activity's fields. Seven clickable ids also get a
 * DebouncingOnClickListener that forwards to onViewClicked. Those seven views are kept in this
 * object as well, because three of them have no activity field and unbind needs all seven to
 * detach their listeners. unbind clears the fields and listeners once; a second call throws
 * IllegalStateException.
 */
package com.pelbenor.youyou.ui.activity.friend;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

public class FriendInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the bindings as already
     * released.
     */
    private FriendInfoActivity target;

    /**
     * References to each clicked view, held so unbind can remove their listeners, which capture
     * the activity.
     */
    private View viewAddFriend;
    private View viewSendMsg;
    private View viewTitleBarRight;
    private View viewSettingRemark;
    private View viewHiFriendCircle;
    private View viewSendVoice;
    private View viewSendVideo;

    @UiThread
    public FriendInfoActivity_ViewBinding(final FriendInfoActivity target, View source) {
        this.target = target;

        // Reused local for each view that is both stored and given a listener.
        View view;
        // findRequiredViewAsType fails with the quoted field description when the id is missing or
        // of another type, so a layout change breaks here rather than on first use.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", SimpleDraweeView.class);
        target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'mTvNickName'", TextView.class);
        target.mIvSex = Utils.findRequiredViewAsType(source, R.id.ivSex, "field 'mIvSex'", ImageView.class);
        target.mIvRealName = Utils.findRequiredViewAsType(source, R.id.ivRealName, "field 'mIvRealName'", ImageView.class);
        target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'mTvRemark'", TextView.class);
        target.mTvZhCode = Utils.findRequiredViewAsType(source, R.id.tvZhCode, "field 'mTvZhCode'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'mTvAddress'", TextView.class);
        // Views with both a field and a click handler are first found as a plain View and then
        // cast, so the same instance receives both the field and the listener.
        view = Utils.findRequiredView(source, R.id.btnAddFriend, "field 'mBtnAddFriend' and method 'onViewClicked'");
        target.mBtnAddFriend = Utils.castView(view, R.id.btnAddFriend, "field 'mBtnAddFriend'", Button.class);
        viewAddFriend = view;
        // DebouncingOnClickListener ignores rapid repeat clicks before forwarding, so a double tap
        // does not run onViewClicked twice.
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
        target.mLlUserOtherInfo = Utils.findRequiredViewAsType(source, R.id.llUserOtherInfo, "field 'mLlUserOtherInfo'", LinearLayout.class);
        target.mTvFriendFromSource = Utils.findRequiredViewAsType(source, R.id.tvFiendFromSource, "field 'mTvFriendFromSource'", TextView.class);
        target.mLlFriendView = Utils.findRequiredViewAsType(source, R.id.llFriendView, "field 'mLlFriendView'", LinearLayout.class);
        target.mIvTitleBarRightImg = Utils.findRequiredViewAsType(source, R.id.ivTitleBarRightImg, "field 'mIvTitleBarRightImg'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.rlTitleBarRight, "field 'mRlTitleBarRight' and method 'onViewClicked'");
        target.mRlTitleBarRight = Utils.castView(view, R.id.rlTitleBarRight, "field 'mRlTitleBarRight'", RelativeLayout.class);
        viewTitleBarRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSettingRemark, "field 'mTvSettingRemark' and method 'onViewClicked'");
        target.mTvSettingRemark = Utils.castView(view, R.id.tvSettingRemark, "field 'mTvSettingRemark'", TextView.class);
        viewSettingRemark = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tvHiFriendCircle, btnSendVoice and btnSendVideo have no activity field; the reference
        // here is the only one kept, and unbind uses it.
        view = Utils.findRequiredView(source, R.id.tvHiFriendCircle, "method 'onViewClicked'");
        viewHiFriendCircle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSendVoice, "method 'onViewClicked'");
        viewSendVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSendVideo, "method 'onViewClicked'");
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
        // The local copy lets this.target be nulled first, so a repeated call fails fast with the
        // exception below.
        FriendInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity no longer holds its views, and any code touching
        // them sees null.
        target.mToolbar = null;
        target.mIvAvatar = null;
        target.mTvNickName = null;
        target.mIvSex = null;
        target.mIvRealName = null;
        target.mTvRemark = null;
        target.mTvZhCode = null;
        target.mTvAddress = null;
        target.mBtnAddFriend = null;
        target.mBtnSendMsg = null;
        target.mLlUserOtherInfo = null;
        target.mTvFriendFromSource = null;
        target.mLlFriendView = null;
        target.mIvTitleBarRightImg = null;
        target.mRlTitleBarRight = null;
        target.mTvSettingRemark = null;

        // Listeners are removed from all seven views; each of them is assigned in the constructor,
        // so none is null here on the first call.
        viewAddFriend.setOnClickListener(null);
        viewAddFriend = null;
        viewSendMsg.setOnClickListener(null);
        viewSendMsg = null;
        viewTitleBarRight.setOnClickListener(null);
        viewTitleBarRight = null;
        viewSettingRemark.setOnClickListener(null);
        viewSettingRemark = null;
        viewHiFriendCircle.setOnClickListener(null);
        viewHiFriendCircle = null;
        viewSendVoice.setOnClickListener(null);
        viewSendVoice = null;
        viewSendVideo.setOnClickListener(null);
        viewSendVideo = null;
    }
}
