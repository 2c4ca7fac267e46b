/*
 * Shows and edits one group's settings: do-not-disturb and pinning, several group switches, and a
 * timed mute period. An owner-only block is visible only when the intent's "group_master" flag is
 * true. Group data comes from GroupManager's cache if present; otherwise
 * GroupSettingPresenter.loadGroupInfo answers through onGroupLoaded, and both paths fill the views
 * via bindGroupData. Each switch click hands the presenter the opposite of the toggle's current
 * state together with the ToggleButton. The mute period is chosen in TimePeriodChooseActivity and
 * comes back through onActivityResult, and onStop writes groupData back to GroupManager.
 */
package com.pelbenor.youyou.ui.activity.group;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.ui.activity.comm.TimePeriodChooseActivity;
import com.pelbenor.youyou.ui.activity.group.presenter.GroupSettingPresenter;
import com.pelbenor.youyou.ui.activity.group.view.GroupInfoCallback;
import com.pelbenor.youyou.ui.widget.togglebutton.ToggleButton;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.ToastUtils;

public class GroupSettingActivity extends BaseMVPActivity implements GroupInfoCallback {

    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tbMsgNotDisturb)
    ToggleButton mTbMsgNotDisturb;
    @BindView(R.id.tbConversationTop)
    ToggleButton mTbConversationTop;
    @BindView(R.id.tbGroupOpenSearch)
    ToggleButton mTbGroupOpenSearch;
    @BindView(R.id.tbGroupApplyDirect)
    ToggleButton mTbGroupApplyDirect;
    @BindView(R.id.tbCustomNickname)
    ToggleButton mTbCustomNickname;
    @BindView(R.id.tbGroupAddFriend)
    ToggleButton mTbGroupAddFriend;
    @BindView(R.id.llGroupMasterView)
    LinearLayout mLlGroupMasterView;
    @BindView(R.id.tbAllProhibitions)
    ToggleButton mTbAllProhibitions;
    @BindView(R.id.rlGroupOpenPeriod)
    RelativeLayout mRlGroupOpenPeriod;
    @BindView(R.id.tvGroupOpenPeriod)
    TextView mTvGroupOpenPeriod;

    /**
     * Read from the bundle's "group_master" boolean, which is false when absent. It controls
     * mLlGroupMasterView's visibility.
     */
    private boolean isGroupMaster;
    /**
     * Null until the cache or the presenter supplies it. updateSetting and updateMuteTime pass it
     * along as it is, and onStop saves it only when it is non-null.
     */
    private GroupData groupData;//群详情
    private String groupId;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public GroupSettingPresenter newPresenter() {
        return new GroupSettingPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_setting;
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        // Requires a "bundle" extra. An empty id shows a toast and leaves isGroupMaster false.
        groupId = getIntent().getBundleExtra("bundle").getString("group_id");
        if (TextUtils.isEmpty(groupId)) {
            ToastUtils.showToast(activity, getString(R.string.intent_data_error));
            return;

        }
        isGroupMaster = getIntent().getBundleExtra("bundle").getBoolean("group_master");

    }

    @Override
    protected void initViews() {
        initToolbarTitle(mToolbar, R.string.group_setting);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        if (isGroupMaster) {
            //显示群主设置
            mLlGroupMasterView.setVisibility(View.VISIBLE);
        } else {
            //不显示群主设置
            mLlGroupMasterView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // The cache is checked first, and the presenter is asked only on a cache miss, so a cached
        // group skips the network path.
        groupData = GroupManager.getInstance().getGroup(groupId);
        if (groupData != null) {
            //根据群详情显示数据到Item
            bindGroupData(groupData);
        } else {
            // 获取群数据
            ((GroupSettingPresenter) presenter).loadGroupInfo(groupId);
        }
    }

    //群数据获取完成
    @Override
    public void onGroupLoaded(GroupData groupData) {
        // A null result keeps whatever groupData and toggles were already shown.
        if (groupData != null) {
            this.groupData = groupData;
            //根据群详情显示数据到Item
            bindGroupData(groupData);
        }
    }

    //根据群详情显示数据到Item
    private void bindGroupData(GroupData groupData) {
        //群是否置顶（true，false）
        mTbConversationTop.setToggle(SettingsStore.getInstance().getTopList().contains(groupId));

        //是否在免打扰列表（true，false）
        mTbMsgNotDisturb.setToggle(SettingsStore.getInstance().getMessageDistureList().contains(groupId));

        //是否允许搜索加群
        mTbGroupOpenSearch.setToggle(groupData.getJoinStatus() == 1);
        //加群方式
        mTbGroupApplyDirect.setToggle(groupData.getOwnerFlag() == 1);
        //整群好友邀请权限
        mTbGroupAddFriend.setToggle(groupData.getMuteFlag() == 1);

        //全员禁言设置
        mTbAllProhibitions.setToggle(groupData.getPushFlag() == 1);
        //群成员自定义昵称设置 0-为不开启,1-为开启
        mTbCustomNickname.setToggle(groupData.getRole() == 1);
        //时间段禁言
        if (!TextUtils.isEmpty(groupData.getLastMessage())) {
            // The getLastMessage value is read as "start,end" and split at the first comma:
            // "22:00,07:00" gives start "22:00" and end "07:00", formatted with timePeriod_x. With
            // no comma the raw value is shown. An empty value leaves the label untouched.
            if (groupData.getLastMessage().contains(",")) {
                String startTime = groupData.getLastMessage().substring(0, groupData.getLastMessage().indexOf(","));
                String endTime = groupData.getLastMessage().substring(groupData.getLastMessage().indexOf(",") + 1);
                mTvGroupOpenPeriod.setText(String.format(getString(R.string.timePeriod_x), startTime, endTime));
            } else {
                mTvGroupOpenPeriod.setText(groupData.getLastMessage());
            }
        }

    }

    @Override
    protected void loadData() {
        super.loadData();
        // Listeners are attached here, after the views are bound, so bindGroupData's setToggle
        // calls in initAdapter never pass through these handlers.
        mTbMsgNotDisturb.setOnClickListener(view -> onMsgNotDisturbClick(view));
        mTbConversationTop.setOnClickListener(view -> onConversationTopClick(view));
        mTbGroupOpenSearch.setOnClickListener(view -> onOpenSearchClick(view));
        mTbGroupApplyDirect.setOnClickListener(view -> onApplyDirectClick(view));
        mTbCustomNickname.setOnClickListener(view -> onCustomNicknameClick(view));
        mTbGroupAddFriend.setOnClickListener(view -> onAddFriendClick(view));
        mTbAllProhibitions.setOnClickListener(view -> onAllProhibitionsClick(view));
        //时间段禁言
        mRlGroupOpenPeriod.setOnClickListener(view -> onOpenPeriodClick(view));

    }

    // 消息免打扰
    private void onMsgNotDisturbClick(View view) {
        ((GroupSettingPresenter) presenter).setNoDisturb(!mTbMsgNotDisturb.getToggleStatus(),
                groupId, 2, mTbMsgNotDisturb);
    }

    //会话置顶
    private void onConversationTopClick(View view) {
        ((GroupSettingPresenter) presenter).setConversationTop(!mTbConversationTop.getToggleStatus(), groupId,
                mTbConversationTop);
    }

    //允许搜索加群
    private void onOpenSearchClick(View view) {
        // Sends the inverse of the current toggle state: on sends 0 and off sends 1. The toggle is
        // not flipped here; it goes to the presenter with the key. The next four handlers follow
        // the same pattern with their own keys.
        updateSetting("is_public", mTbGroupOpenSearch.getToggleStatus() ? 0 : 1, mTbGroupOpenSearch);
    }

    //加群方式
    private void onApplyDirectClick(View view) {
        updateSetting("join_direct", mTbGroupApplyDirect.getToggleStatus() ? 0 : 1, mTbGroupApplyDirect);
    }

    //群成员自定义昵称设置 0-为不开启,1-为开启
    private void onCustomNicknameClick(View view) {
        updateSetting("is_setname_self", mTbCustomNickname.getToggleStatus() ? 0 : 1, mTbCustomNickname);
    }

    //整群好友邀请权限
    private void onAddFriendClick(View view) {
        updateSetting("is_invite_each", mTbGroupAddFriend.getToggleStatus() ? 0 : 1, mTbGroupAddFriend);
    }

    //全员禁言
    private void onAllProhibitionsClick(View view) {
        updateSetting("gap_all", mTbAllProhibitions.getToggleStatus() ? 0 : 1, mTbAllProhibitions);
    }

    //时间段禁言
    private void onOpenPeriodClick(View view) {
        // The current label is split at the first "–" to prefill the chooser. If there is no such
        // dash, indexOf gives -1, substring throws, the catch logs it, and the chooser opens
        // without extras.
        Intent intent = new Intent(activity, TimePeriodChooseActivity.class);
        String timePeriod = mTvGroupOpenPeriod.getText().toString();
        AppLogger.logInfo("创建群 时间段   " + timePeriod);
        if (!TextUtils.isEmpty(timePeriod)) {
            try {
                String mStartTime = timePeriod.substring(0, timePeriod.indexOf("–"));
                String mEndTime = timePeriod.substring(timePeriod.indexOf("–") + 1);
                intent.putExtra("time_start", mStartTime);
                intent.putExtra("time_end", mEndTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Request code 1002 is the one onActivityResult handles.
        startIntentForResult(intent, 1002);
    }

    /**
     * The ToggleButton parameter receives whichever toggle was clicked, not only the open-search
     * one. It is logged and passed to the presenter.
     */
    private void updateSetting(String key, int value, ToggleButton mTbGroupOpenSearch) {
        AppLogger.logInfo("群设置    开关按钮    " + mTbGroupOpenSearch.getToggleStatus() + "    value  " + value);
        ((GroupSettingPresenter) presenter).updateGroupSetting(groupData, groupId, key, value,
                mTbGroupOpenSearch);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data is handled, so a cancelled chooser leaves the
        // period unchanged.
        if (resultCode == RESULT_OK && null != data) {
            switch (requestCode) {
                case 1002:
                    String mStartTime = data.getStringExtra("time_start");
                    String mEndTime = data.getStringExtra("time_end");
                    // Both times must be non-empty, or nothing is sent and the label is kept.
                    if (TextUtils.isEmpty(mStartTime) || TextUtils.isEmpty(mEndTime)) {
                        return;
                    }
                    AppLogger.logInfo("群设置    时间段禁言  起始时间  " + mStartTime +
                            "        结束时间   " + mEndTime);
                    // A time with more than one colon loses its last ":" segment, so "22:30:00"
                    // becomes "22:30". "22:30" has one colon and stays as it is.
                    if (countColons(mStartTime) > 1) {
                        mStartTime = mStartTime.substring(0, mStartTime.lastIndexOf(":"));
                    }
                    if (countColons(mEndTime) > 1) {
                        mEndTime = mEndTime.substring(0, mEndTime.lastIndexOf(":"));
                    }
                    AppLogger.logInfo("群设置    时间段禁言   截取     起始时间  " + mStartTime +
                            "        结束时间   " + mEndTime);

                    ((GroupSettingPresenter) presenter).updateMuteTime(groupData, groupId, mStartTime, mEndTime);
                    // The label is rewritten locally in the same timePeriod_x format that
                    // bindGroupData uses.
                    mTvGroupOpenPeriod.setText(String.format(getString(R.string.timePeriod_x), mStartTime,
                            mEndTime));
                    break;
            }
        }
    }

    //计算子串str2在字符串str1中出现的次数
    private int countColons(String str1) {
        // Counts by deleting every ":" and taking the length difference. "08:30:00" has 8
        // characters and becomes "083000" with 6, giving 2. This works because the searched string
        // is one character long.
        String str2 = ":";
        //替换str1中的子串(str2)为空串
        String tempStr = str1.replace(str2, "");
        //相减
        return str1.length() - tempStr.length();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //停止时保存群数据
        if (groupData != null) {
            // Saves the held groupData back to the cache each time the screen stops, if it has
            // been loaded.
            GroupManager.getInstance().saveGroup(groupData);
        }
    }
}
