/*
 * Shows and edits a group chat's details screen: group name, code, member count, background, join
 * fee, member limit, the current user's group nickname, and the do-not-disturb and stick-to-top
 * switches. Data arrives in two passes. loadData binds the locally cached GroupData at once and
 * asks GroupChatSettingsPresenter for fresh members and info, which comes back through
 * showGroupData. Both passes end in bindGroupData, which also picks, through setPermissionViews,
 * which controls a master, an admin or a plain member sees. Clicks open popups or other screens
 * with a shared Bundle holding "group_id", edits go to the presenter, and EventBus events filtered
 * by groupId trigger reloads or partial refreshes.
 */
package com.pelbenor.youyou.ui.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.bean.FreeChooseBean;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.db.dao.GroupMemberManager;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.db.model.GroupUserData;
import com.pelbenor.youyou.manager.PictureSelectorHelper;
import com.pelbenor.youyou.receiver.event.FlagEvent;
import com.pelbenor.youyou.receiver.event.IdEvent;
import com.pelbenor.youyou.receiver.event.KeyValueEvent;
import com.pelbenor.youyou.receiver.event.NameEvent;
import com.pelbenor.youyou.receiver.event.TitleEvent;
import com.pelbenor.youyou.receiver.event.UserEvent;
import com.pelbenor.youyou.ui.activity.comm.ChatRecordsSearchActivity;
import com.pelbenor.youyou.ui.activity.comm.ChattingBgActivity;
import com.pelbenor.youyou.ui.activity.comm.ComplaintsActivity;
import com.pelbenor.youyou.ui.activity.comm.FreeChooseActivity;
import com.pelbenor.youyou.ui.activity.discover.NewsRoomActivity;
import com.pelbenor.youyou.ui.activity.group.presenter.GroupChatSettingsPresenter;
import com.pelbenor.youyou.ui.activity.group.view.GroupInfoView;
import com.pelbenor.youyou.ui.activity.group.announcement.GroupAnnouncementActivity;
import com.pelbenor.youyou.ui.activity.group.assistant.GroupAssistantActivity;
import com.pelbenor.youyou.ui.activity.mine.QRCodeActivity;
import com.pelbenor.youyou.ui.pop.ChangeBgPop;
import com.pelbenor.youyou.ui.pop.GroupNameInputPop;
import com.pelbenor.youyou.ui.pop.PromptPopup;
import com.pelbenor.youyou.ui.widget.KeyValueTextView;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;
import com.pelbenor.youyou.ui.widget.togglebutton.ToggleButton;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.StatusBarUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements GroupInfoView so the presenter can push group data back and reach the views returned
 * by the getters at the end of the class.
 */
public class GroupChatInfoActivity extends BaseMVPActivity<GroupInfoView, GroupChatSettingsPresenter>
        implements GroupInfoView {

    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.rvGroupMemberList)
    LQRRecyclerView mRvGroupMemberList;

    /**
     * Red dot for pending join requests. It is shown from GroupData.isPinned() in bindGroupData or
     * by applyJoinedGroupEvent, and hidden when the join-notice row is opened.
     */
    @BindView(R.id.ivJoinGroupNoticeRedDot)
    ImageView mIvJoinGroupNoticeRedDot;
    @BindView(R.id.btnExitGroup)
    Button mBtnExitGroup;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.tvGroupMemberNumber)
    TextView mTvGroupMemberNumber;
    @BindView(R.id.tvGroupCode)
    TextView mTvGroupCode;
    /**
     * Group background image, also handed to the presenter through getAvatarView; only the group
     * master can start replacing it.
     */
    @BindView(R.id.ivGroupChatBg)
    SimpleDraweeView mIvGroupChatBg;
    @BindView(R.id.rllGroupChatBg)
    RelativeLayout mRllGroupChatBg;
    @BindView(R.id.tvGroupAssistants)
    TextView mTvGroupAssistants;
    @BindView(R.id.tvGroupSetting)
    TextView mTvGroupSetting;
    @BindView(R.id.kvGroupName)
    KeyValueTextView mKvGroupName;
    @BindView(R.id.kvGroupProhibitionsNumber)
    KeyValueTextView mKvGroupProhibitionsNumber;
    @BindView(R.id.kvGroupBlackList)
    KeyValueTextView mKvGroupBlackList;
    @BindView(R.id.kvGroupFees)
    KeyValueTextView mKvGroupFees;
    @BindView(R.id.kvGroupUpgrade)
    KeyValueTextView mKvGroupUpgrade;
    @BindView(R.id.kvMyGroupNickname)
    KeyValueTextView mKvMyGroupNickname;
    @BindView(R.id.tbMsgNotDisturb)
    ToggleButton mTbMsgNotDisturb;
    @BindView(R.id.tbConversationTop)
    ToggleButton mTbConversationTop;
    @BindView(R.id.tvGroupTransfer)
    TextView mTvGroupTransfer;
    @BindView(R.id.tvGroupComplaint)
    TextView mTvGroupComplaint;
    @BindView(R.id.llGroupNotice)
    LinearLayout mLlGroupNotice;
    @BindView(R.id.llMsgSetting)
    LinearLayout mLlMsgSetting;
    @BindView(R.id.lineGroupSetting)
    View mLineGroupSetting;
    @BindView(R.id.lineSettingChatBg)
    View mLineSettingChatBg;
    @BindView(R.id.lienBgGroupAssistants)
    View mLienBgGroupAssistants;

    /**
     * Intent that started this screen; only its "group_id" extra is read.
     */
    private Intent intent;
    /**
     * Id of the group shown. Every event handler compares its payload with it and ignores events
     * for other groups.
     */
    private String groupId;
    /**
     * Last value computed by the scroll listener for the toolbar fade, kept between 0 and
     * maxOffset.
     */
    private int toolbarAlpha = 0;
    /**
     * True when the current user is the group master. It chooses between the disband and exit
     * prompts and decides whether the background popup opens.
     */
    private boolean isGroupMaster;
    /**
     * One Bundle reused for every navigation from onViewClicked. It is cleared before each use so
     * extras from an earlier click never reach the next screen.
     */
    private Bundle bundle;
    /**
     * Latest group record, set from the cache, the presenter or events. Click paths that need it
     * return early while it is null.
     */
    private GroupData groupData;
    /**
     * Starts as an empty string rather than null so updateMyNickname can call equals on it before
     * any nickname has been loaded.
     */
    private String myGroupNickname = "";
    /**
     * Admin flag passed to the announcement screen. It is set in bindGroupData, not in
     * setPermissionViews.
     */
    private boolean isAdmin;

    @Override
    public GroupChatSettingsPresenter createPresenter() {
        return new GroupChatSettingsPresenter(this);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();

        StatusBarUtils.applyDefaultStatusBar(this);
        // Pads the toolbar by the status bar height so its content stays below the status bar
        // while the toolbar is drawn over the scroll content.
        StatusBarUtils.addStatusBarPadding(this, mToolbar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_chat_info;
    }

    @Override
    protected void initWindow() {
        super.initWindow();

        intent = getIntent();
        // Nothing can be loaded or matched without this id. When it is empty, only a toast is
        // shown and the method returns before the Bundle is created.
        groupId = intent.getStringExtra("group_id");

        if (TextUtils.isEmpty(groupId)) {
            ToastUtils.showToast(activity, getString(R.string.intent_data_error));
            return;
        }
        bundle = new Bundle();
    }

    @Override
    protected void initViews() {
        initToolbarTitle(mToolbar, R.string.group_chat_info);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        initScrollListener();
        adjustBgHeight();
    }

    private void initScrollListener() {
        // Turns off the member list's own nested scrolling so the outer NestedScrollView takes the
        // gesture and drives the toolbar fade.
        mRvGroupMemberList.setNestedScrollingEnabled(false);
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            private int lastScrollY = 0;
            // Scroll distance over which the toolbar goes from fully transparent to fully opaque.
            private int maxOffset = ResourceUtils.dp2px(260);
            // Primary color with its alpha byte masked off, so an alpha value can later be ORed
            // into the top eight bits.
            private int baseColor = ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary) & 0x00ffffff;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                try {
                    // Fade the toolbar in while scrolling through the first maxOffset pixels
                    if (lastScrollY < maxOffset) {
                        // Clamps scrollY so the alpha never passes 255. For example, with
                        // maxOffset at 780 px and scrollY at 390, the alpha is 390 * 255 / 780 =
                        // 127, about half opaque; any scrollY past 780 gives 255.
                        scrollY = Math.min(maxOffset, scrollY);
                        toolbarAlpha = scrollY > maxOffset ? maxOffset : scrollY;
                        mToolbar.setBackgroundColor(baseColor | (((toolbarAlpha * 255 / maxOffset) << 24)));
                    }

                    // Stores the position so the fade runs only while the previous position was
                    // under maxOffset. After the clamp it can equal maxOffset, and then later
                    // events skip the fade until one stores a smaller position.
                    lastScrollY = scrollY;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Starts fully transparent so the background image shows through at the top before any
        // scroll.
        mToolbar.setBackgroundColor(0x00000000);
    }

    private void adjustBgHeight() {
        ViewGroup.LayoutParams layoutParams = mRllGroupChatBg.getLayoutParams();
        // Sets the background container's height to the screen width, which makes the header area
        // square.
        layoutParams.height = ResourceUtils.getScreenWidth();
        mRllGroupChatBg.setLayoutParams(layoutParams);
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();

        // Plain click listeners: each handler sends the presenter the requested state, which is
        // the inverse of the current one, together with the button itself.
        mTbMsgNotDisturb.setOnClickListener(v -> onNotDisturbToggled(v));
        mTbConversationTop.setOnClickListener(v -> onConversationTopToggled(v));
    }

    private void onNotDisturbToggled(View v) {
        // Asks for the opposite of the switch's current state for this group and passes the button
        // along with the request.
        presenter.setNoDisturb(!mTbMsgNotDisturb.getToggleStatus(), groupId, 2, mTbMsgNotDisturb);
    }

    private void onConversationTopToggled(View v) {
        // Same pattern as the do-not-disturb switch, applied to pinning the conversation to the
        // top.
        presenter.setStickTop(!mTbConversationTop.getToggleStatus(), groupId, mTbConversationTop);
    }

    @Override
    protected void loadData() {
        super.loadData();

        // The member list request goes out first and does not depend on the cached record.
        presenter.requestGroupMembers(groupId);
        GroupData group = GroupManager.getInstance().getGroup(groupId);

        // Binds the cached record right away so the screen is filled before the network answer.
        // The cached getVerifyType() value, also shown as the member count, goes to loadGroupInfo;
        // without a cache 0 is sent.
        if (group != null) {
            bindGroupData(group);
            presenter.loadGroupInfo(groupId, group.getVerifyType());
        } else {
            presenter.loadGroupInfo(groupId, 0);
        }

        // The stick-to-top switch is set only when the stored top list has entries; with an empty
        // list it keeps its current state. The do-not-disturb switch is always set from its list.
        if (SettingsStore.getInstance().getTopList().size() > 0) {
            mTbConversationTop.setToggle(SettingsStore.getInstance().getTopList().contains(groupId));
        }
        mTbMsgNotDisturb.setToggle(SettingsStore.getInstance().getMessageDistureList().contains(groupId));
    }

    @Override
    public void showGroupData(GroupData groupData) {
        // Presenter callback with fresh group data. It stores the record and rebinds the whole
        // screen.
        this.groupData = groupData;
        bindGroupData(groupData);
    }

    private void bindGroupData(GroupData data) {
        // A null record is ignored, leaving the previous values on screen.
        if (data != null) {
            // The presenter gets the record first, so later edits from this screen act on the same
            // data.
            presenter.setGroupData(data);

            // Role flags come from the record. The user is master when getUnreadTotal() is 1 and
            // admin when getLastSeq() is 1; both values feed setPermissionViews.
            isGroupMaster = data.getUnreadTotal() == 1;
            isAdmin = data.getLastSeq() == 1;
            setPermissionViews(data.getUnreadTotal() == 1, data.getLastSeq() == 1);
            groupData = data;
            mIvJoinGroupNoticeRedDot.setVisibility(data.isPinned() ? View.VISIBLE : View.GONE);
            // The group name comes from getPortrait(). An empty value leaves the title and the
            // name row unchanged.
            if (!TextUtils.isEmpty(data.getPortrait())) {
                mTvName.setText(data.getPortrait());
                mKvGroupName.setValueText(data.getPortrait());
            }
            if (!TextUtils.isEmpty(data.getNotice())) {
                mTvGroupCode.setText(getString(R.string.group_code_x, data.getNotice()));
            }
            // The member count text uses getVerifyType().
            mTvGroupMemberNumber.setText(getString(R.string.people_number_x, data.getVerifyType()));
            // First pass at the nickname row: the current user's member entry supplies
            // getSignature() when it is non-empty.
            GroupUserData groupUser = GroupMemberManager.getInstance().getGroupUser(groupId, SettingsStore.getInstance().getUserId());
            if (groupUser != null && !TextUtils.isEmpty(groupUser.getSignature())) {
                mKvMyGroupNickname.setValueText(groupUser.getSignature());
            }
            AppLogger.logInfo("群聊信息    群背景    " + data.getRegion());
            if (!TextUtils.isEmpty(data.getRegion())) {
                // The background comes from getRegion() and is loaded with Fresco's Phoenix helper
                // only when that value is non-empty.
                Phoenix.with(mIvGroupChatBg).load(data.getRegion());
            }
            try {
                // Fee text comes from getQrCode(). A value such as "12.5" parses above zero and
                // shows with the currency unit, while "0" or "-1" shows free admission. A value
                // that fails to parse falls into the catch, which shows the raw text with the
                // unit.
                if (new BigDecimal(data.getQrCode()).doubleValue() > 0) {
                    mKvGroupFees.setValueText(getString(R.string.rmb_unit_x, data.getQrCode()));
                } else {
                    mKvGroupFees.setValueText(getString(R.string.freeAdmission));
                }
            } catch (Exception e) {
                e.printStackTrace();
                mKvGroupFees.setValueText(getString(R.string.rmb_unit_x, data.getQrCode()));
            }
            // The member limit text uses getVisibility().
            mKvGroupUpgrade.setValueText(getString(R.string.group_member_limit, data.getVisibility()));
            GroupUserData userInfo = GroupMemberManager.getInstance().getGroupUser(groupId, SettingsStore.getInstance().getUserId());
            // The second nickname pass also requires a non-empty email. Only this pass stores the
            // nickname in myGroupNickname, which the edit popup and updateMyNickname compare
            // against.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getEmail()) && !TextUtils.isEmpty(userInfo.getSignature())) {
                myGroupNickname = userInfo.getSignature();
                mKvMyGroupNickname.setValueText(userInfo.getSignature());
            }
        }
    }

    /**
     * Three visibility tiers. The master sees every management row, the transfer entry and join
     * notices, loses complaint and message settings, and gets the dissolve label on the button. An
     * admin keeps group settings, the muted list, join notices and the assistants divider. A plain
     * member sees only complaint and message settings. Each branch sets the same set of views, so
     * a role change repaints fully.
     */
    private void setPermissionViews(boolean isMaster, boolean isAdmin) {
        // Only the master flag is stored here; the admin field is written by bindGroupData.
        this.isGroupMaster = isMaster;
        if (isMaster) {
            mBtnExitGroup.setText(R.string.dissolution_group);
            mTvGroupAssistants.setVisibility(View.VISIBLE);
            mTvGroupSetting.setVisibility(View.VISIBLE);
            mKvGroupName.setVisibility(View.VISIBLE);
            mKvGroupProhibitionsNumber.setVisibility(View.VISIBLE);
            mKvGroupBlackList.setVisibility(View.VISIBLE);
            mKvGroupFees.setVisibility(View.VISIBLE);
            mKvGroupUpgrade.setVisibility(View.VISIBLE);
            mTvGroupTransfer.setVisibility(View.VISIBLE);
            mTvGroupComplaint.setVisibility(View.GONE);
            mLlGroupNotice.setVisibility(View.VISIBLE);
            mLienBgGroupAssistants.setVisibility(View.VISIBLE);
            mLineGroupSetting.setVisibility(View.VISIBLE);
            mLineSettingChatBg.setVisibility(View.VISIBLE);
            mLlMsgSetting.setVisibility(View.GONE);
        } else {
            mBtnExitGroup.setText(R.string.delete_and_exit);
            if (isAdmin) {
                mTvGroupAssistants.setVisibility(View.GONE);
                mTvGroupSetting.setVisibility(View.VISIBLE);
                mKvGroupName.setVisibility(View.GONE);
                mKvGroupProhibitionsNumber.setVisibility(View.VISIBLE);
                mKvGroupBlackList.setVisibility(View.GONE);
                mKvGroupFees.setVisibility(View.GONE);
                mKvGroupUpgrade.setVisibility(View.GONE);
                mTvGroupTransfer.setVisibility(View.GONE);
                mTvGroupComplaint.setVisibility(View.GONE);
                mLlGroupNotice.setVisibility(View.VISIBLE);
                mLineGroupSetting.setVisibility(View.GONE);
                mLienBgGroupAssistants.setVisibility(View.VISIBLE);
                mLineSettingChatBg.setVisibility(View.GONE);
                mLlMsgSetting.setVisibility(View.GONE);
            } else {
                mTvGroupAssistants.setVisibility(View.GONE);
                mTvGroupSetting.setVisibility(View.GONE);
                mKvGroupName.setVisibility(View.GONE);
                mKvGroupProhibitionsNumber.setVisibility(View.GONE);
                mKvGroupBlackList.setVisibility(View.GONE);
                mKvGroupFees.setVisibility(View.GONE);
                mKvGroupUpgrade.setVisibility(View.GONE);
                mTvGroupTransfer.setVisibility(View.GONE);
                mTvGroupComplaint.setVisibility(View.VISIBLE);
                mLlGroupNotice.setVisibility(View.GONE);
                mLineGroupSetting.setVisibility(View.GONE);
                mLienBgGroupAssistants.setVisibility(View.GONE);
                mLineSettingChatBg.setVisibility(View.GONE);
                mLlMsgSetting.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.rlGroupMember, R.id.ivGroupQrCode, R.id.llGroupNotice,
            R.id.tvGroupSearch, R.id.tvGroupAnnouncement, R.id.tvGroupDynamic,
            R.id.tvGroupAssistants, R.id.tvGroupSetting,
            R.id.ivGroupChatBg, R.id.tvSettingChatBg, R.id.kvGroupName,
            R.id.kvGroupProhibitionsNumber, R.id.kvGroupBlackList, R.id.tvGroupTransfer,
            R.id.kvGroupFees, R.id.kvGroupUpgrade, R.id.kvMyGroupNickname,
            R.id.tvClearChattingRecords, R.id.btnExitGroup, R.id.tvGroupComplaint})
    public void onViewClicked(View view) {
        // Cleared and reseeded with group_id on every click, so each target screen starts from
        // just the group id plus its own extras.
        bundle.clear();
        bundle.putString("group_id", groupId);
        switch (view.getId()) {
            case R.id.tvGroupComplaint:// 投诉
                // The complaint screen gets the group id again under "id", plus the type "group".
                bundle.putString("id", groupId);
                bundle.putString("type", "group");
                openActivityWithBundle(ComplaintsActivity.class, bundle);
                break;
            case R.id.btnExitGroup:// 解散群或退群
                // Masters get the disband prompt and everyone else the exit prompt. Neither prompt
                // appears until groupData has a non-empty name.
                if (isGroupMaster) {
                    showDisbandGroupDialog();
                } else {
                    showExitGroupDialog();
                }
                break;
            case R.id.tvClearChattingRecords:// 清空聊天记录
                presenter.clearChatRecord();
                break;
            case R.id.kvGroupFees:// 群费用
                bundle.putString("title", getString(R.string.groupFees_setting));
                // Request code 1001 ties the fee chooser's result to the 1001 branch of
                // onActivityResult.
                openActivityForResultWithBundle(FreeChooseActivity.class, 1001, bundle);
                break;
            case R.id.kvGroupUpgrade:// 群升级
                openActivityWithBundle(GroupUpgradeActivity.class, bundle);
                break;
            case R.id.kvMyGroupNickname:// 设置我的群昵称
                if (groupData == null) return;
                // Nickname editing opens only when getRole() is 1 or the user passes the
                // getUnreadTotal() master test; otherwise the click does nothing.
                if (groupData.getRole() == 1 || groupData.getUnreadTotal() == 1) {
                    GroupUserData groupUser = GroupMemberManager.getInstance().getGroupUser(groupId, SettingsStore.getInstance().getUserId());
                    // Reloads the nickname from the member table so the popup starts with the
                    // latest value.
                    if (groupUser != null && !TextUtils.isEmpty(groupUser.getSignature())) {
                        myGroupNickname = groupUser.getSignature();
                    }
                    new GroupNameInputPop(activity)
                            .setTitle(getString(R.string.my_group_nickname))
                            .setInputText(myGroupNickname)
                            .setHint(getString(R.string.update_my_group_nickname_hint))
                            .setConfirm(getString(R.string.ok), getString(R.string.group_chat_name_input_hint), (v) -> {
                                updateMyNickname(v);
                            })
                            .showPopupWindow();
                }
                break;
            case R.id.ivGroupChatBg:// 点击了群背景
                // Non-masters get no popup. The popup's action opens single-image crop picking,
                // whose result returns as PictureConfig.CHOOSE_REQUEST.
                if (!isGroupMaster) return;
                new ChangeBgPop(activity)
                        .setDeleteAction(getString(R.string.banner_update), v -> onChangeBgClick(v))
                        .showPopupWindow();
                break;
            case R.id.ivGroupQrCode:// 二维码
                if (groupData == null) return;
                // The QR screen receives the id, type 2, the group name and the getMembers() value
                // as its avatar.
                bundle.putString("keyId", groupId);
                bundle.putInt("keyType", 2);
                bundle.putString("keyName", groupData.getPortrait());
                bundle.putString("keyAvatar", groupData.getMembers());
                openActivityWithBundle(QRCodeActivity.class, bundle);
                break;
            case R.id.tvSettingChatBg:// 设置当前聊天背景
                bundle.putString("id", groupId);
                bundle.putInt("type", 2);
                openActivityWithBundle(ChattingBgActivity.class, bundle);
                break;
            case R.id.kvGroupName:// 设置群名称
                if (groupData == null) return;
                new GroupNameInputPop(activity)
                        .setTitle(getString(R.string.group_chat_name))
                        .setInputText(groupData.getPortrait())
                        .setConfirm(getString(R.string.ok), getString(R.string.group_chat_name_input_hint), (v) -> {
                            updateGroupName(v);
                        })
                        .showPopupWindow();
                break;
            case R.id.kvGroupProhibitionsNumber:// 禁言名单
                // GroupOtherListActivity picks its list by "type": 3 for the muted list here, 1
                // for the blacklist and 2 for join notices.
                bundle.putInt("type", 3);
                openActivityWithBundle(GroupOtherListActivity.class, bundle);
                break;
            case R.id.kvGroupBlackList:// 群黑名单
                bundle.putInt("type", 1);
                openActivityWithBundle(GroupOtherListActivity.class, bundle);
                break;
            case R.id.tvGroupTransfer:// 转让
                // Transfer reuses the member list with type 2; the plain member entry opens it
                // with no type.
                bundle.putInt("type", 2);
                openActivityWithBundle(GroupMemberListActivity.class, bundle);
                break;
            case R.id.tvGroupSetting:// 群设置
                bundle.putBoolean("group_master", isGroupMaster);
                openActivityWithBundle(GroupSettingActivity.class, bundle);
                break;
            case R.id.tvGroupAssistants:// 群助手
                openActivityWithBundle(GroupAssistantActivity.class, bundle);
                break;
            case R.id.tvGroupAnnouncement:// 公告
                bundle.putBoolean("admin", isAdmin);
                openActivityWithBundle(GroupAnnouncementActivity.class, bundle);
                break;
            case R.id.tvGroupDynamic:// 群圈
                openActivityWithBundle(NewsRoomActivity.class, bundle);
                break;
            case R.id.tvGroupSearch:// 搜索
                bundle.putString("id", groupId);
                openActivityWithBundle(ChatRecordsSearchActivity.class, bundle);
                break;
            case R.id.llGroupNotice:// 入群通知
                // Opening join notices also hides the red dot and saves pinned=false to the group
                // table, so bindGroupData does not show the dot again on the next bind.
                bundle.putInt("type", 2);
                openActivityWithBundle(GroupOtherListActivity.class, bundle);
                mIvJoinGroupNoticeRedDot.setVisibility(View.GONE);
                if (groupData != null) {
                    groupData.setPinned(false);
                    GroupManager.getInstance().saveGroup(groupData);
                }
                break;
            case R.id.rlGroupMember:// 群成员
                openActivityWithBundle(GroupMemberListActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    private void onChangeBgClick(View v) {
        // Opens the image picker in single-image crop mode; the picked path arrives in
        // onActivityResult.
        PictureSelectorHelper.getInstance().openSingleImageCrop(activity, true);
    }

    private void updateGroupName(String value) {
        // An unchanged name is dropped without a request. groupData is non-null here because the
        // popup is shown only after that check.
        if (value.equals(groupData.getPortrait())) {
            return;
        }
        presenter.renameGroup(value);
    }

    private void updateMyNickname(String value) {
        // Same no-op check against the last loaded nickname. That value starts as "", so saving an
        // empty name before any load is skipped.
        if (myGroupNickname.equals(value)) {
            return;
        }
        presenter.changeNickname(value);
    }

    private void showExitGroupDialog() {
        // 退出群聊
        if (groupData == null || TextUtils.isEmpty(groupData.getPortrait())) {
            return;
        }

        new PromptPopup(activity)
                .setTitle(getString(R.string.exit_group))
                .setMessage(String.format(getString(R.string.delete_exit_group_hint_msg), groupData.getPortrait()))
                .setOkButton(getString(R.string.delete_and_exit), R.color.color_red_f84830, v -> {
                    exitGroup(v);
                })
                .showPopupWindow();
    }

    private void exitGroup(View view) {
        // Leaving the group is delegated to the presenter; this method does not close the screen.
        presenter.quitGroup(groupId);
    }

    private void showDisbandGroupDialog() {
        // 解散群组
        if (groupData == null || TextUtils.isEmpty(groupData.getPortrait())) {
            return;
        }

        new PromptPopup(activity)
                .setTitle(getString(R.string.disbandment_group))
                .setMessage(String.format(getString(R.string.disbandment_group_hint_msg), groupData.getPortrait()))
                .setOkButton(getString(R.string.disbandment), R.color.color_red_f84830, v -> {
                    disbandGroup(v);
                })
                .showPopupWindow();
    }

    private void disbandGroup(View view) {
        // Dissolution goes through the presenter with only the group id.
        presenter.dissolveGroup(groupId);
    }

    /**
     * Each subscriber runs on the main thread and acts only when its event carries this group's
     * id, in whichever field that event type uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateGroupMemberEvent(FlagEvent event) {
        AppLogger.logInfo("群聊天详情    更新群成员列表 eventBus  " + event.text);
        if (event.text.equals(groupId)) {
            // A FlagEvent reloads only the member list.
            presenter.loadGroupMembers(groupId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateGroupLocalInfoEvent(NameEvent event) {
        AppLogger.logInfo("群聊天详情    更新群成员列表 eventBus  " + event.name);
        if (event.name.equals(groupId)) {
            // Rereads the cached record and rebinds. A null from the cache leaves the screen as it
            // is, since bindGroupData ignores null.
            groupData = GroupManager.getInstance().getGroup(groupId);
            bindGroupData(groupData);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void applyJoinedGroupEvent(IdEvent event) {
        AppLogger.logInfo("群聊天详情    显示有新的入群通知 " + event.id);
        if (event.id.equals(groupId)) {
            // A new join request only shows the red dot, without any reload.
            mIvJoinGroupNoticeRedDot.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateGroupInfoEvent(TitleEvent event) {
        AppLogger.logInfo("群聊天详情    更新群信息 eventBus  " + event.title);
        if (event.title.equals(groupId)) {
            // Fetches group info again, passing the known member count or 0.
            presenter.loadGroupInfo(groupId, groupData != null ? groupData.getVerifyType() : 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateGroupBgEvent(KeyValueEvent event) {
        AppLogger.logInfo("群聊天详情    更新群信息 eventBus  " + event.value);
        if (event.value.equals(groupId)) {
            // KeyValueEvent carries the group id in value and the new background image source in
            // key, which is loaded straight into the image view.
            Phoenix.with(mIvGroupChatBg).load(event.key);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void groupAdminChangeEvent(UserEvent event) {
        // After a role change, rebinds from the cache so the permission views update, then
        // requests the members again.
        if (event.user.equals(groupId)) {
            GroupData group = GroupManager.getInstance().getGroup(groupId);
            if (group != null) {
                bindGroupData(group);
            }
            presenter.requestGroupMembers(groupId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Canceled results and results without data are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        try {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Only the first picked image is used; its path goes to the presenter.
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    if (list != null && list.size() > 0) {
                        presenter.changeAvatar(list.get(0).getPath());
                    }
                    break;
                case 1001:
                    FreeChooseBean free = data.getParcelableExtra("content");
                    if (free != null) {
                        AppLogger.logInfo("群聊天信息    群收费   " + free.value);
                        // Type 1 shows free admission; any other type formats the value with the
                        // currency string.
                        if (free.type == 1) {
                            mKvGroupFees.setValueText(getString(R.string.freeAdmission));
                        } else {
                            mKvGroupFees.setValueText(String.format(getString(R.string.rmb_x), free.value));
                        }
                        // Skips the server call when the chosen fee equals the current one.
                        // BigDecimal compareTo ignores scale, so "10" and "10.00" count as equal.
                        // A non-numeric value throws into the outer catch, and setJoinAmount is
                        // not called.
                        if (groupData != null && !TextUtils.isEmpty(groupData.getQrCode())
                                && new BigDecimal(free.value).compareTo(new BigDecimal(groupData.getQrCode())) == 0) {
                            return;
                        }
                        presenter.setJoinAmount(free.value);
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Registers this activity with EventBus so the @Subscribe handlers above receive events.
        return true;
    }

    @Override
    public KeyValueTextView initLoadingView() {
        // The presenter's loading view is the group name row.
        return mKvGroupName;
    }

    @Override
    public KeyValueTextView getCountView() {
        // The presenter's count view is the my-nickname row.
        return mKvMyGroupNickname;
    }

    @Override
    public SimpleDraweeView getAvatarView() {
        // The presenter's avatar view is the group background image.
        return mIvGroupChatBg;
    }

    @Override
    public LQRRecyclerView getListView() {
        // The presenter fills the member list through this view.
        return mRvGroupMemberList;
    }
}
