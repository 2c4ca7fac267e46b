/*
 * Shows one group member's profile and lets the viewer message, call, befriend, annotate or
 * moderate that member. initWindow reads the ids and the group-level flags, taken from the cached
 * group or, failing that, from intent extras. initAdapter paints the cached member and, for other
 * users, asks GroupMemberPresenter for fresh info. The presenter answers through showMemberInfo,
 * setMemberState and setMemberAdmin, which update the shared role flags read by updateFriendView
 * and the more popup. Popup callbacks, activity results 1001 (remark text) and 1002 (mute period),
 * and EventBus events all route back into presenter calls.
 */
package com.pelbenor.youyou.ui.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.facebook.fresco.helper.photoview.PhotoX;
import com.hyphenate.chat.EMClient;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.bean.GroupMemberInfoResponse;
import com.pelbenor.youyou.bean.ProhibitoryPeriodBean;
import com.pelbenor.youyou.db.dao.FriendManager;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.db.dao.GroupMemberManager;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.db.model.GroupUserData;
import com.pelbenor.youyou.receiver.event.TokenEvent;
import com.pelbenor.youyou.receiver.event.UserEvent;
import com.pelbenor.youyou.ui.activity.chat.VideoCallActivity;
import com.pelbenor.youyou.ui.activity.chat.VoiceCallActivity;
import com.pelbenor.youyou.ui.activity.comm.ComplaintsActivity;
import com.pelbenor.youyou.ui.activity.comm.PhotoBrowseActivity;
import com.pelbenor.youyou.ui.activity.friend.FriendRemarkActivity;
import com.pelbenor.youyou.ui.activity.group.presenter.GroupMemberPresenter;
import com.pelbenor.youyou.ui.activity.group.view.GroupMemberView;
import com.pelbenor.youyou.ui.pop.GroupMemberMorePop;
import com.pelbenor.youyou.ui.pop.InputTextPopup;
import com.pelbenor.youyou.ui.pop.PromptPopup;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ChatLauncher;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Two sets of flags coexist. isMaster, isGroupAdmin, allowAddFriend and isUserAddFriend come from
 * the group record or the intent. isOwner, isAdmin, isMuted and canAddFriend come from the member
 * record or the server response. Both sets are passed to GroupMemberMorePop.
 */
public class GroupMemberInfoActivity extends BaseMVPActivity<GroupMemberView, GroupMemberPresenter> implements GroupMemberView, GroupMemberMorePop.GroupMemberInfoClickListener {
    //用户id
    private String userId;
    //群成员对象
    public GroupUserData groupUser;
    //是否是群主
    public boolean isOwner;
    //是否是管理员
    public boolean isAdmin;
    //是否被禁言
    public boolean isMuted;
    //是否可以加我为好友
    public boolean canAddFriend;
    //昵称
    @BindView(R.id.tvNickName)
    TextView mTvNickName;
    //备注
    @BindView(R.id.tvRemark)
    TextView mTvRemark;
    //不可添加好友标签
    @BindView(R.id.tvNotAllowAdd)
    TextView mTvNotAllowAdd;
    //头像控件
    @BindView(R.id.ivAvatar)
    SimpleDraweeView mIvAvatar;
    //标题栏
    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;
    //更多图标
    @BindView(R.id.ivTitleBarRightImg)
    AppCompatImageView mIvMore;
    //右上方点击区域
    @BindView(R.id.rlTitleBarRight)
    RelativeLayout mRlTitleBarRight;
    //好友相关布局
    @BindView(R.id.llFriendView)
    LinearLayout mLlFriendView;
    //发消息按钮
    @BindView(R.id.btnSendMsg)
    Button mBtnSendMsg;
    //设置备注控件
    @BindView(R.id.tvSettingRemark)
    TextView mTvSettingRemark;
    //添加好友控件
    @BindView(R.id.btnAddFriend)
    Button mBtnAddFriend;
    //群组id
    private String groupId;
    //是否是群主
    private boolean isMaster;
    //是否是管理员
    private boolean isGroupAdmin;
    //是否允许添加好友
    private boolean allowAddFriend;
    //是否允许群成员互加好友(true:允许，即我可以加别人，别人可以加我)
    private boolean isUserAddFriend;
    //是否是好友
    private boolean isFriend;
    //群成员信息对象
    private GroupMemberInfoResponse memberInfo;
    //更多弹框
    private GroupMemberMorePop morePopup;
    //添加好友弹框
    private InputTextPopup addFriendPopup;
    /**
     * The launching intent is kept because the remark click reuses it, retargeted to
     * FriendRemarkActivity, so that screen receives the same id and group_id extras.
     */
    private Intent intent;

    @Override
    protected void initWindow() {
        super.initWindow();

        intent = getIntent();
        userId = intent.getStringExtra("id");
        groupId = intent.getStringExtra("group_id");
        // Both ids are required. If either is missing, an error is toasted, the activity finishes,
        // and the return skips the group lookup.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(groupId)) {
            ToastUtils.showToast(activity, getString(R.string.intent_data_error));
            finish();
            return;
        }

        GroupData data = GroupManager.getInstance().getGroup(groupId);
        // 获取群信息，控制允不允许加好友
        if (data != null) {
            // Each cached group field counts as true only when it equals exactly 1; a value of 0
            // or 2 yields false.
            isMaster = data.getUnreadTotal() == 1;
            isGroupAdmin = data.getLastSeq() == 1;
            allowAddFriend = data.getMuteFlag() == 1;
            isUserAddFriend = data.getTimestamp() == 1;
        } else {
            // Without a cached group the caller must supply these flags as boolean extras; any
            // absent extra defaults to false.
            isMaster = intent.getBooleanExtra("master", false);
            isGroupAdmin = intent.getBooleanExtra("admin", false);
            allowAddFriend = intent.getBooleanExtra("add_friend", false);
            isUserAddFriend = intent.getBooleanExtra("user_add_friend", false);
        }
        AppLogger.logInfo("群成员信息   查看者是群主 " + isMaster + "  是管理员  " + isGroupAdmin);
    }

    @Override
    protected void initViews() {
        initToolbarTitle(mToolbar, R.string.group_member_info);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The more icon stays hidden until updateFriendView shows it after member info arrives.
        // The tap area is re-enabled in initAdapter when viewing another member.
        mIvMore.setImageResource(R.mipmap.icon_more_white);
        mIvMore.setVisibility(View.GONE);
        mRlTitleBarRight.setEnabled(false);
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // May be null. In that case refreshHeader paints nothing and the avatar gets no preview
        // listener.
        groupUser = GroupMemberManager.getInstance().getGroupUser(groupId, userId);
        if (groupUser != null) {
            AppLogger.logInfo("群成员详情   群成员  id" + groupUser.getNickname());
            // A score of 1 marks the member as muted until a server response overrides it.
            isMuted = groupUser.getScore() == 1;
        }
        refreshHeader();

        // Viewing your own profile skips the network request and keeps the more menu disabled
        // here.
        if (userId.equals(SettingsStore.getInstance().getUserId())) {
            mBtnSendMsg.setVisibility(View.VISIBLE);
            mRlTitleBarRight.setEnabled(false);
        } else {
            presenter.loadMemberInfo(groupId, userId);
            mRlTitleBarRight.setEnabled(true);
        }
        // Preview is wired only when the member's region value is non-empty; refreshHeader also
        // loads that value as the avatar URL.
        if (groupUser != null && !TextUtils.isEmpty(groupUser.getRegion()))
            mIvAvatar.setOnClickListener(v -> previewAvatar(v));
    }

    /**
     * @Description 预览头像
     */
    private void previewAvatar(View v) {
        // Opens PhotoBrowseActivity, animating from the avatar thumbnail to the image at the
        // member's region URL, with long-click enabled.
        PhotoX.with(activity, PhotoBrowseActivity.class)
                .setThumbnailView(mIvAvatar)
                .setOriginalUrl(groupUser.getRegion())
                .enabledAnimation(true)
                .toggleLongClick(true)
                .start();
    }

    @Override
    public void showMemberInfo(GroupUserData groupUserData, GroupMemberInfoResponse info) {
        if (info != null) {
            this.memberInfo = info;
            // The cached member is changed only when one of the three server flags differs. isgap
            // goes into score, is_admin into status and is_owner into joinTime, matching how
            // refreshHeader and initAdapter read them back.
            if (groupUser != null && (groupUser.getScore() != info.getIsgap() || groupUser.getStatus() != info.getIs_admin() || groupUser.getJoinTime() != info.getIs_owner())) {
                groupUser.setScore(info.getIsgap());
                groupUser.setJoinTime(info.getIs_owner());
                groupUser.setStatus(info.getIs_admin());
            }
            // The server values then replace the role flags unconditionally; each flag is true
            // only when its value is exactly 1.
            isOwner = info.getIs_owner() == 1;
            isAdmin = info.getIs_admin() == 1;
            isMuted = info.getIsgap() == 1;
            canAddFriend = info.getCan_af() == 1;
            updateFriendView(info);
        }
    }

    @Override
    public void setMemberState(GroupUserData userData, boolean master, boolean admin) {
        // A null userData keeps the current member. refreshHeader then re-derives isAdmin and
        // isOwner from it, before the two assignments below overwrite isAdmin and isUserAddFriend.
        if (userData != null)
            groupUser = userData;
        refreshHeader();
        isAdmin = master;
        isUserAddFriend = admin;
    }

    @Override
    public void setMemberAdmin(GroupUserData userData, boolean admin) {
        if (userData != null)
            groupUser = userData;
        isMuted = admin;
    }

    private void updateFriendView(GroupMemberInfoResponse info) {
        // A local friend record forces isfriend to 1 on the response object, so a locally stored
        // friendship wins over the server flag.
        if (FriendManager.getInstance().getFriend(info.getId()) != null) {
            info.setIsfriend(1);
        }
        mIvMore.setVisibility(View.VISIBLE);
        mRlTitleBarRight.setEnabled(true);
        // Friends get messaging, the friend section and the remark entry; the add-friend button is
        // hidden.
        if (info.getIsfriend() == 1) {
            isFriend = true;
            mBtnSendMsg.setVisibility(View.VISIBLE);
            mLlFriendView.setVisibility(View.VISIBLE);
            mTvNotAllowAdd.setVisibility(View.GONE);
            mBtnAddFriend.setVisibility(View.GONE);
            mTvSettingRemark.setVisibility(View.VISIBLE);
        } else {
            mTvSettingRemark.setVisibility(View.GONE);
            isFriend = false;
            // For non-friends, the add button appears when any of isMaster, isOwner,
            // isUserAddFriend or canAddFriend is set. Otherwise allowAddFriend alone decides
            // between the button and the not-allowed label. For example, all four false with
            // allowAddFriend true shows the button, and all five false shows the label. The remark
            // entry is visible only in the first branch.
            if (isMaster || isOwner || isUserAddFriend || canAddFriend) {
                mBtnAddFriend.setVisibility(View.VISIBLE);
                mTvNotAllowAdd.setVisibility(View.GONE);
                mTvSettingRemark.setVisibility(View.VISIBLE);
            } else {
                if (allowAddFriend) {
                    mBtnAddFriend.setVisibility(View.VISIBLE);
                    mTvNotAllowAdd.setVisibility(View.GONE);
                } else {
                    mTvNotAllowAdd.setVisibility(View.VISIBLE);
                    mBtnAddFriend.setVisibility(View.GONE);
                }
            }
        }
    }

    private void refreshHeader() {
        // Does nothing when groupUser is null. On your own profile, the avatar and remark come
        // from SettingsStore, and the remark is set only if the member's signature is non-empty.
        // For other members, the avatar is the region URL, the remark is the signature and the
        // nickname line is the formatted email value.
        if (groupUser != null) {
            isAdmin = groupUser.getStatus() == 1;
            isOwner = groupUser.getJoinTime() == 1;
            if (SettingsStore.getInstance().getUserId().equals(userId)) {
                Phoenix.with(mIvAvatar).load(SettingsStore.getInstance().getUserAvatar());
                if (!TextUtils.isEmpty(groupUser.getSignature()))
                    mTvRemark.setText(SettingsStore.getInstance().getUserNick());
            } else {
                Phoenix.with(mIvAvatar).load(groupUser.getRegion());
                if (!TextUtils.isEmpty(groupUser.getSignature()))
                    mTvRemark.setText(groupUser.getSignature());
                if (!TextUtils.isEmpty(groupUser.getEmail())) {
                    mTvNickName.setText(String.format(getString(R.string.nickName_x), groupUser.getEmail()));
                }
            }
        }
    }

    /**
     * btnSendVoice and btnSendVideo have no bound fields, but the generated binding still routes
     * their clicks here.
     */
    @OnClick({R.id.tvSettingRemark, R.id.btnAddFriend, R.id.btnSendMsg,R.id.btnSendVoice,R.id.btnSendVideo })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSendVoice:
                // A call needs a live EMClient connection; otherwise a toast is shown instead. The
                // call screen opens as an outgoing call to userId.
                if (!EMClient.getInstance().isConnected()) {
                    ToastUtils.showToastRes(activity, R.string.not_connect_to_server);
                } else {
                    activity.startActivity(new Intent(activity, VoiceCallActivity.class).putExtra("username", userId).putExtra("isComingCall", false));
                }
                break;
            case R.id.btnSendVideo:
                if (!EMClient.getInstance().isConnected()) {
                    ToastUtils.showToastRes(activity, R.string.not_connect_to_server);
                } else {
                    activity.startActivity(new Intent(activity, VideoCallActivity.class).putExtra("username", userId).putExtra("isComingCall", false));
                }
                break;
            case R.id.tvSettingRemark:
                // The reused intent keeps id and group_id. It carries content, the current
                // signature, only when the remark view shows text. The result returns as request
                // 1001.
                intent.setClass(activity, FriendRemarkActivity.class);
                if (!TextUtils.isEmpty(mTvRemark.getText().toString())) {
                    intent.putExtra("content", groupUser.getSignature());
                }
                startActivityForResult(intent, 1001);
                break;
            case R.id.btnAddFriend:
                showAddFriendPopup();
                break;
            case R.id.btnSendMsg:
                // Opening a chat with yourself redirects to the file transfer assistant id from
                // SettingsStore. Nothing happens if there is no userId or no cached member.
                if (!TextUtils.isEmpty(userId) && groupUser != null) {
                    if (userId.equals(SettingsStore.getInstance().getUserId())) {
                        ChatLauncher.openChat(activity, SettingsStore.getInstance().getFileTransferAssistant(), groupUser.getSignature(), 1);
                    } else
                        ChatLauncher.openChat(activity, userId, groupUser.getSignature(), 1);
                }
                break;
        }
    }

    private void showAddFriendPopup() {
        // The input popup is created once and reused; its title, hint and confirm callback are
        // reapplied on every show.
        if (addFriendPopup == null) {
            addFriendPopup = new InputTextPopup(activity);
        }
        addFriendPopup.setTitle(getString(R.string.add_friend))
                .setHint(getString(R.string.add_friend_info))
                .setConfirm(getString(R.string.add_friend), (message) -> sendFriendRequest(message))
                .showPopupWindow();
    }

    private void sendFriendRequest(String message) {
        // An empty message is replaced with a default greeting built from the viewer's nickname
        // before the request is sent.
        if (TextUtils.isEmpty(message))
            message = String.format(getString(R.string.add_friend_me_is_x), SettingsStore.getInstance().getUserNick());
        presenter.applyToJoinGroup(groupId, userId, message, 4);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Taps on the title bar's right area reach showMorePopup only while that area is enabled.
        mRlTitleBarRight.setOnClickListener(v -> onMoreClick(v));
    }

    private void onMoreClick(View v) {
        showMorePopup();
    }

    private void showMorePopup() {
        if (memberInfo == null) {       //群成员信息未获取完整时，重新获取，并更新弹框。
            presenter.loadMemberInfo(groupId, userId);
            return;
        }
        // The popup is built once with the current flags, and refreshButtons reapplies them on
        // every show, so role changes that arrive between taps are reflected.
        if (morePopup == null) {
            morePopup = new GroupMemberMorePop(activity, isMaster, isGroupAdmin, isOwner, isAdmin, isMuted);
            morePopup.setOnGroupMemberInfoClickListener(this);
        }
        morePopup.refreshButtons(isMaster, isGroupAdmin, isOwner, isAdmin, isMuted);
        morePopup.showPopupWindow();
    }

    @Override
    public void onAppointAdmin() {
        // onAppointAdmin and onSetAdmin both call setAdmin and differ only in the final argument,
        // 1 versus 0.
        presenter.setAdmin(groupUser, groupId, userId, 1);
    }

    @Override
    public void onSetAdmin() {
        presenter.setAdmin(groupUser, groupId, userId, 0);
    }

    @Override
    public void onCancelAdmin() {
        // 取消管理员
        presenter.removeAdmin(groupUser, groupId, userId);
    }

    @Override
    public void onJoinBlackList() {
        // Blacklisting waits for confirmation; only the OK button reaches the presenter.
        new PromptPopup(activity)
                .setTitle(getString(R.string.join_blackList))
                .setMessage(getString(R.string.group_member_join_blackList_hint_msg))
                .setOkButton(getString(R.string.ok), R.color.color_blue_4c5d7b, v -> onBlacklistConfirmed(v))
                .showPopupWindow();
    }

    private void onBlacklistConfirmed(View v) {
        // 添加到群黑名单
        presenter.blacklistMembers(groupUser, groupId, userId);
    }

    @Override
    public void onDelete() {
        // The prompt message embeds the member's signature as the display name.
        new PromptPopup(activity)
                .setTitle(getString(R.string.remove_group_member))
                .setMessage(String.format(getString(R.string.remove_group_member_hint_msg), groupUser.getSignature()))
                .setOkButton(getString(R.string.exodus), R.color.color_red_f84830, v -> onRemoveMemberConfirmed(v))
                .showPopupWindow();
    }

    private void onRemoveMemberConfirmed(View v) {
        presenter.removeMembers(groupUser, groupId, userId);
    }

    @Override
    public void onProhibit() {
        // The mute period is chosen in ProhibitoryPeriodActivity and comes back as request 1002.
        openActivityForResult(ProhibitoryPeriodActivity.class, 1002);
    }

    @Override
    public void onCancelProhibit() {
        presenter.unmuteMembers(groupUser, groupId, userId);
    }

    @Override
    public void onComplaint() {
        // The complaint screen receives type user and the member's id.
        Bundle bundle = new Bundle();
        bundle.putString("type", "user");
        bundle.putString("id", userId);
        openActivityWithBundle(ComplaintsActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or a null data intent is ignored for both request codes.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1001:
                    // Only a null text extra is skipped; an empty string is still sent as the new
                    // display name.
                    String text = data.getStringExtra("text");
                    if (text != null) {
                        presenter.updateDisplayName(groupId, userId, text);
                    }
                    break;
                case 1002:  // 设置禁言
                    // The time value of the chosen period is passed to muteMembers for the current
                    // member.
                    ProhibitoryPeriodBean periodBean = data.getParcelableExtra("content");
                    if (periodBean != null) {
                        presenter.muteMembers(groupUser, groupId, userId, periodBean.time);
                    }
                    break;
            }
        }
    }

    /**
     * @Description 更新添加好友是刷新页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFriendInfoEvent(TokenEvent event) {
        // Reloads member info only when the event's token equals this member's id; events for
        // other users are ignored.
        if (userId.equals(event.token)) {
            presenter.loadMemberInfo(groupId, userId);
        }
    }

    /**
     * 设置管理员后，需要更新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void groupAdminChangeEvent(UserEvent event) {
        // Reloads member info when the event's user field equals this group's id, so role changes
        // made elsewhere show up here.
        if (event.user.equals(groupId))
            presenter.loadMemberInfo(groupId, userId);
    }

    @Override
    public TextView getRoleView() {
        // Exposes the remark text view through the GroupMemberView contract.
        return mTvRemark;
    }

    @Override
    public GroupMemberPresenter createPresenter() {
        return new GroupMemberPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_member_info;
    }

    /**
     * 是否启用EventBus
     *
     * @return 是否启用
     */
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }
}
