/*
 * Shows a user's profile and the actions available on it, choosing between an own-profile layout,
 * a friend layout and a stranger layout. initWindow reads the user id from the "user_id" extra.
 * initAdapter then looks that id up through FriendManager, and asks FriendDetailPresenter to load
 * it only when nothing is cached; in that case showFriendInfo later converts the response. Every
 * display path ends in bindFriendData, and the friendData field it leaves behind is what the click
 * handlers, popup callbacks and remark result read. A TokenEvent whose token matches the shown id
 * triggers a reload through the same presenter path.
 */
package com.pelbenor.youyou.ui.activity.friend;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.bean.FriendInfoResponse;
import com.pelbenor.youyou.db.dao.FriendManager;
import com.pelbenor.youyou.db.model.FriendData;
import com.pelbenor.youyou.receiver.event.TokenEvent;
import com.pelbenor.youyou.ui.activity.chat.VideoCallActivity;
import com.pelbenor.youyou.ui.activity.chat.VoiceCallActivity;
import com.pelbenor.youyou.ui.activity.comm.ComplaintsActivity;
import com.pelbenor.youyou.ui.activity.discover.MomentRoomActivity;
import com.pelbenor.youyou.ui.activity.friend.contract.FriendInfoView;
import com.pelbenor.youyou.ui.activity.friend.presenter.FriendDetailPresenter;
import com.pelbenor.youyou.ui.pop.FriendMorePopup;
import com.pelbenor.youyou.ui.pop.InputTextPopup;
import com.pelbenor.youyou.ui.pop.PromptPopup;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ChatLauncher;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendInfoActivity extends BaseMVPActivity implements FriendInfoView, FriendMorePopup.OnFriendInfoListener {

    /**
     * Null until the FriendManager lookup finds the user or showFriendInfo converts a presenter
     * response. Handlers that read it assume it is set; the remark click is the only one that
     * returns early on null.
     */
    private FriendData friendData;
    @BindView(R.id.ivRealName)
    ImageView mIvRealName;
    @BindView(R.id.tvZhCode)
    TextView mTvZhCode;
    @BindView(R.id.tvRemark)
    TextView mTvRemark;
    @BindView(R.id.tvAddress)
    TextView mTvAddress;
    @BindView(R.id.ivSex)
    ImageView mIvSex;
    @BindView(R.id.tvNickName)
    TextView mTvNickName;
    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ivAvatar)
    SimpleDraweeView mIvAvatar;
    @BindView(R.id.tvSettingRemark)
    TextView mTvSettingRemark;
    @BindView(R.id.btnAddFriend)
    Button mBtnAddFriend;
    @BindView(R.id.btnSendMsg)
    Button mBtnSendMsg;
    @BindView(R.id.llUserOtherInfo)
    LinearLayout mLlUserOtherInfo;
    @BindView(R.id.tvFiendFromSource)
    TextView mTvFriendFromSource;
    @BindView(R.id.llFriendView)
    LinearLayout mLlFriendView;
    @BindView(R.id.ivTitleBarRightImg)
    AppCompatImageView mIvTitleBarRightImg;
    @BindView(R.id.rlTitleBarRight)
    RelativeLayout mRlTitleBarRight;

    private FriendMorePopup morePopup;
    private InputTextPopup inputPopup;
    private String userId;
    /**
     * The launching intent, kept so the remark click can retarget it at FriendRemarkActivity with
     * its existing extras still attached.
     */
    private Intent intent;
    /**
     * Taken from the "source" extra with a default of 3, and forwarded unchanged with every friend
     * request.
     */
    private int source;
    //是否查看个人信息
    private boolean isSelf;

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_info;
    }

    @Override
    public BasePresenter createPresenter() {
        // The presenter field is cast to FriendDetailPresenter throughout this class, so this must
        // keep returning that type.
        return newPresenter();
    }

    public FriendDetailPresenter newPresenter() {
        return new FriendDetailPresenter(this);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
        initToolbarTitle(mToolbar, R.string.user_info);
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        intent = getIntent();
        userId = intent.getStringExtra("user_id");
        // With an empty id only a toast is shown: the screen stays open, isSelf stays false and
        // source stays 0.
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.showToast(activity, "出错啦，请重试");
            return;
        }
        // Own-profile viewing is detected by comparing against the signed-in id from
        // SettingsStore; bindFriendData branches on this flag.
        isSelf = userId.equals(SettingsStore.getInstance().getUserId());
        source = getIntent().getIntExtra("source", 3);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The title-bar more icon is shown and tinted white here. bindFriendData hides it again
        // for your own profile and for non-friends.
        mIvTitleBarRightImg.setImageResource(R.drawable.ic_more);
        mIvTitleBarRightImg.setVisibility(View.VISIBLE);
        mIvTitleBarRightImg.setColorFilter(ResourceUtils.getColor(activity, R.color.white));
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // Relies on userId from initWindow. A cached friend is bound at once; otherwise the
        // presenter fetch ends in showFriendInfo.
        friendData = FriendManager.getInstance().getFriend(userId);
        if (null == friendData) {
            ((FriendDetailPresenter) presenter).loadFriendInfo(userId);
        } else {
            bindFriendData(friendData);
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The avatar preview is attached only if friendData is already set at this point with a
        // non-empty address; showFriendInfo does not attach it when data arrives later.
        if (null != friendData && !TextUtils.isEmpty(friendData.getAddress())) {
            mIvAvatar.setOnClickListener(view -> showAvatarPreview(view));
        }
    }

    private void showAvatarPreview(View view) {
        // Opens the full-size image from friendData.getAddress(), the same value bindFriendData
        // loads into mIvAvatar, with animation off and long click on.
        PhotoX.with(activity)
                .setThumbnailView(mIvAvatar)
                .setOriginalUrl(friendData.getAddress())
                .enabledAnimation(false)
                .toggleLongClick(true)
                .start();
    }


    /**
     * Any exception is swallowed. Views set before the failure keep
     * their new values and the rest stay as the layout left them.
     */
    private void bindFriendData(FriendData friendData) {
        try {
            Phoenix.with(mIvAvatar).load(friendData.getAddress());
            // The address line stays hidden unless getCompany() is non-empty, in which case that
            // value is formatted into area_address_x.
            if (!TextUtils.isEmpty(friendData.getCompany())) {
                mTvAddress.setText(String.format(getString(R.string.area_address_x), friendData.getCompany()));
                mTvAddress.setVisibility(View.VISIBLE);
            }
            mTvZhCode.setText(String.format(getString(R.string.palmHiCode_x), friendData.getRemark()));
            mTvNickName.setText(String.format(getString(R.string.nickName_x), friendData.getRegion()));
            mTvRemark.setText(friendData.getAvatar());
            // A getBirthday() of "1" picks the man icon and "2" the woman icon; any other value,
            // null included, hides the sex icon.
            if ("1".equals(friendData.getBirthday())) {
                mIvSex.setImageResource(R.mipmap.ic_sex_man);
            } else if ("2".equals(friendData.getBirthday())) {
                mIvSex.setImageResource(R.mipmap.ic_sex_woman);
            } else {
                mIvSex.setVisibility(View.GONE);
            }
            // Own profile: the more menu, remark link, add button and extra info are hidden, and
            // the send-message button stays available.
            if (isSelf) {
                mRlTitleBarRight.setEnabled(false);
                mTvSettingRemark.setVisibility(View.GONE);
                mIvTitleBarRightImg.setVisibility(View.GONE);
                mBtnAddFriend.setVisibility(View.GONE);
                mLlUserOtherInfo.setVisibility(View.GONE);
                mBtnSendMsg.setVisibility(View.VISIBLE);
            } else {
                AppLogger.logInfo("好友信息    ------------------  " + friendData.getLevel());
                // Level 1 is handled as an existing friend: the friend title, enabled more menu,
                // remark link and friend-only views are shown, and the add button is hidden.
                if (friendData.getLevel() == 1) {
                    initToolbarTitle(mToolbar, R.string.friend_details);
                    mRlTitleBarRight.setEnabled(true);
                    mTvNickName.setVisibility(View.VISIBLE);
                    mTvZhCode.setVisibility(View.VISIBLE);
                    mLlFriendView.setVisibility(View.VISIBLE);
                    mIvTitleBarRightImg.setVisibility(View.VISIBLE);
                    mLlUserOtherInfo.setVisibility(View.VISIBLE);
                    mTvSettingRemark.setVisibility(View.VISIBLE);
                    mBtnAddFriend.setVisibility(View.GONE);
                    // The origin line falls back to the unknown string when getJob() is empty.
                    if (!TextUtils.isEmpty(friendData.getJob())) {
                        mTvFriendFromSource.setText(friendData.getJob());
                    } else {
                        mTvFriendFromSource.setText(getString(R.string.unknown));
                    }
                    // A verified user gets a badge that follows the same "1", "2" or other split
                    // as the sex icon; an unverified user gets ic_real_name_no.
                    if (friendData.isVerified()) {
                        if ("1".equals(friendData.getBirthday())) {
                            mIvRealName.setImageResource(R.mipmap.ic_real_name_sex_man);
                        } else if ("2".equals(friendData.getBirthday())) {
                            mIvRealName.setImageResource(R.mipmap.ic_real_name_sex_woman);
                        } else {
                            mIvRealName.setImageResource(R.mipmap.ic_real_name_sex);
                        }
                    } else {
                        mIvRealName.setImageResource(R.mipmap.ic_real_name_no);
                    }
                    mBtnSendMsg.setVisibility(View.VISIBLE);
                } else {
                    // Any other level is handled as a stranger, and only the add-friend button is
                    // offered. mTvZhCode becomes INVISIBLE rather than GONE, so it keeps its space
                    // in the layout.
                    mRlTitleBarRight.setEnabled(false);
                    mBtnSendMsg.setVisibility(View.GONE);
                    mIvTitleBarRightImg.setVisibility(View.GONE);
                    mLlUserOtherInfo.setVisibility(View.GONE);
                    mLlFriendView.setVisibility(View.GONE);
                    mBtnAddFriend.setVisibility(View.VISIBLE);
                    mTvNickName.setVisibility(View.GONE);
                    mTvZhCode.setVisibility(View.INVISIBLE);
                    mTvSettingRemark.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btnSendMsg, R.id.rlTitleBarRight, R.id.tvSettingRemark, R.id.tvHiFriendCircle, R.id.btnAddFriend, R.id.btnSendVoice, R.id.btnSendVideo})
    public void onViewClicked(View view) {
        // The ids handled here match the seven click listeners set in
        // FriendInfoActivity_ViewBinding.
        switch (view.getId()) {
            case R.id.btnSendMsg:
                // On your own profile, the chat opens with the file-transfer-assistant account
                // from SettingsStore instead of your own account. Both branches pass getAvatar()
                // and 1.
                if (userId.equals(SettingsStore.getInstance().getUserId())) {
                    ChatLauncher.startChat(activity, SettingsStore.getInstance().getFileTransferAssistant(), friendData.getAvatar(), 1);
                } else {
                    ChatLauncher.startChat(activity, friendData.getAccount(), friendData.getAvatar(), 1);
                }
                break;
            case R.id.tvHiFriendCircle:
                Bundle bundle = new Bundle();
                bundle.putString("user_id", userId);
                openActivityWithBundle(MomentRoomActivity.class, bundle);
                break;
            case R.id.rlTitleBarRight:
                showMorePopup();
                break;
            case R.id.tvSettingRemark:
                if (null == friendData) {
                    return;
                }
                // The launching intent is reused, so its user_id and source extras travel along.
                // Request code 1001 is what onActivityResult matches.
                intent.setClass(activity, FriendRemarkActivity.class);
                intent.putExtra("content", friendData.getAvatar());
                startActivityForResult(intent, 1001);
                break;
            case R.id.btnAddFriend:
                showAddFriendInput();
                break;
            case R.id.btnSendVoice:
                // Voice and video calls start only while EMClient reports a connection; otherwise
                // a not-connected toast is shown and nothing opens.
                if (!EMClient.getInstance().isConnected()) {
                    ToastUtils.showToastRes(activity, R.string.not_connect_to_server);
                } else {
                    activity.startActivity(new Intent(activity, VoiceCallActivity.class).putExtra("username", friendData.getAccount()).putExtra("isComingCall", false));
                }
                break;
            case R.id.btnSendVideo:
                if (!EMClient.getInstance().isConnected()) {
                    ToastUtils.showToastRes(activity, R.string.not_connect_to_server);
                } else {
                    activity.startActivity(new Intent(activity, VideoCallActivity.class).putExtra("username", friendData.getAccount()).putExtra("isComingCall", false));
                }
                break;
        }
    }

    /**
     * 显示好友详情的更多按钮弹窗。
     */
    private void showMorePopup() {
        // Created once and reused. This activity is its listener and receives onJoinBlacklist,
        // onDelete and onComplain.
        if (morePopup == null) {
            morePopup = new FriendMorePopup(activity);
            morePopup.setOnFriendInfoListener(this);
        }
        morePopup.showPopupWindow();
    }

    private void showAddFriendInput() {
        // The popup instance is reused, but its title, hint and confirm callback are set again on
        // every show.
        if (null == inputPopup) {
            inputPopup = new InputTextPopup(activity);
        }
        inputPopup.setTitle(getString(R.string.add_friend))
                .setHint(getString(R.string.add_friend_info))
                .setConfirm(getString(R.string.add_friend), text -> sendFriendRequest(text))
                .showPopupWindow();
    }

    private void sendFriendRequest(String text) {
        // An empty message is replaced by add_friend_me_is_x filled with the current user's
        // nickname, so the presenter never receives empty text.
        if (TextUtils.isEmpty(text)) {
            text = String.format(getString(R.string.add_friend_me_is_x), SettingsStore.getInstance().getUserNick());
        }
        ((FriendDetailPresenter) presenter).sendFriendRequest(friendData.getAccount(), text, source);
    }

    @Override
    public TextView getInfoTextView() {
        // Returns the view that bindFriendData fills with getAvatar().
        return mTvRemark;
    }

    @Override
    public void onJoinBlacklist() {
        // The blacklist action runs only after the user confirms in a PromptPopup; the OK callback
        // passes the current friendData to the presenter.
        new PromptPopup(activity)
                .setTitle(getString(R.string.join_blackList))
                .setMessage(getString(R.string.join_blackList_hint_msg))
                .setOkButton(getString(R.string.ok), R.color.color_blue_4c5d7b, view -> addToBlacklist(view))
                .showPopupWindow();
    }

    private void addToBlacklist(View view) {
        ((FriendDetailPresenter) presenter).addToBlacklist(friendData);
    }

    @Override
    public void onDelete() {
        // Deletion also waits for confirmation. The prompt names the contact using getAvatar(),
        // the same value shown in mTvRemark.
        new PromptPopup(activity)
                .setTitle(getString(R.string.delete_contact))
                .setMessage(String.format(getString(R.string.delete_contact_hint_msg), friendData.getAvatar()))
                .setOkButton(getString(R.string.delete), R.color.color_red_f84830, view -> deleteFriend(view))
                .showPopupWindow();
    }

    private void deleteFriend(View view) {
        ((FriendDetailPresenter) presenter).deleteFriend(friendData);
    }

    @Override
    public void onComplain() {
        // The complaint screen receives type "user" and the friend's account as its id.
        Bundle bundle = new Bundle();
        bundle.putString("type", "user");
        bundle.putString("id", friendData.getAccount());
        openActivityWithBundle(ComplaintsActivity.class, bundle);
    }

    @Override
    public void showFriendInfo(FriendInfoResponse friend) {
        // A null response leaves the current display as it is.
        if (null == friend) {
            return;
        }
        // The converted data replaces friendData, so later clicks act on the fresh copy.
        friendData = FriendManager.getInstance().convertFriend(friend);
        bindFriendData(friendData);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with data for request 1001 is applied. FriendRemarkActivity sends that
        // only for non-empty text that differs from the remark it was given.
        if (resultCode == RESULT_OK && null != data) {
            if (requestCode == 1001) {
                String remark = data.getStringExtra("text");
                // A missing "text" extra is ignored.
                if (null != remark) {
                    ((FriendDetailPresenter) presenter).setRemark(friendData, remark);
                }
            }
        }
    }

    /**
     * Runs on the main thread. An event for another user is ignored; a matching one refetches, and
     * the fetch ends in showFriendInfo rebinding the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFriendInfoEvent(TokenEvent event) {
        if (userId.equals(event.token)) {
            ((FriendDetailPresenter) presenter).loadFriendInfo(userId);
        }
    }
}
