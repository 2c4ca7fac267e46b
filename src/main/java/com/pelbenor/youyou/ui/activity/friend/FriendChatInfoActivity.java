/*
 * Shows one friend's chat-settings screen. The friend id from the launch bundle selects a
 * FriendData record, taken from FriendManager's cache or fetched and cached, and showFriendInfo
 * fills the header views from that record. The pin and do-not-disturb toggles send the negation of
 * their current state to ConversationCache and then set the switch from the value the callback
 * returns. Row taps open the search, background or complaint screen with the id in a bundle, or
 * confirm and clear the conversation and post a KeyEvent2. Every action reads userId, so
 * parseBundle must run before the other steps.
 */
package com.pelbenor.youyou.ui.activity.friend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.facebook.fresco.helper.photoview.PhotoX;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.callback.FriendCallback;
import com.pelbenor.youyou.callback2.ActionCallback;
import com.pelbenor.youyou.callback2.SimpleCallback;
import com.pelbenor.youyou.chat.ChatMessageHelper;
import com.pelbenor.youyou.db.dao.ConversationCache;
import com.pelbenor.youyou.db.dao.FriendManager;
import com.pelbenor.youyou.db.model.FriendData;
import com.pelbenor.youyou.receiver.event.KeyEvent2;
import com.pelbenor.youyou.ui.activity.comm.ChatRecordsSearchActivity;
import com.pelbenor.youyou.ui.activity.comm.ChattingBgActivity;
import com.pelbenor.youyou.ui.activity.comm.ComplaintsActivity;
import com.pelbenor.youyou.ui.widget.MessageDialog;
import com.pelbenor.youyou.ui.widget.togglebutton.ToggleButton;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class FriendChatInfoActivity extends BaseActivity {
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.ivAvatar)
    SimpleDraweeView ivAvatar;
    @BindView(R.id.tvDisPlayName)
    AppCompatTextView tvDisPlayName;
    @BindView(R.id.ivSex)
    ImageView ivSex;
    @BindView(R.id.layoutName)
    LinearLayout layoutName;
    @BindView(R.id.tvAccount)
    TextView tvAccount;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvChatHistory)
    TextView tvChatHistory;
    @BindView(R.id.tbMsgNotDisturb)
    ToggleButton mTbMsgNotDisturb;
    @BindView(R.id.tbConversationTop)
    ToggleButton mTbConversationTop;
    @BindView(R.id.tvClearHistory)
    TextView tvClearHistory;
    @BindView(R.id.tvSetChatBg)
    TextView tvSetChatBg;
    @BindView(R.id.tvComplaint)
    TextView tvComplaint;
    @BindView(R.id.ivRealName)
    ImageView mIvRealName;


    /**
     * Stays null when there is no bundle or it has no "user_id" key, and then initAdapter looks
     * nothing up.
     */
    private String userId;
    /**
     * Null until the cache lookup or the fetch callback supplies a record; showFriendInfo does
     * nothing while it is null.
     */
    private FriendData friendData;


    @Override
    protected void initLoadingView() {
        tvTitle.setText(R.string.chat_info);
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        // The toolbar's own title is blanked so that only tvTitle shows the screen title.
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        // getSupportActionBar can return null, so the back arrow is enabled only when an action
        // bar exists.
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void parseBundle(@Nullable Bundle bundle) {
        if (bundle != null) {
            userId = bundle.getString("user_id");
        }
    }

    @Override
    protected void initAdapter() {
        // An empty or null id skips the lookup entirely, so the header views keep their layout
        // defaults.
        if (!StringUtils.isEmpty(userId)) {
            friendData = FriendManager.getInstance().getFriend(userId);
            // On a cache miss the record is fetched asynchronously, and the views are filled only
            // when onFriend delivers it.
            if (friendData == null) {
                FriendManager.getInstance().requestAndCacheFriend(activity, userId, new FriendCallback() {

                    @Override
                    public void onFriend(FriendData f) {
                        friendData = f;
                        showFriendInfo();
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
            } else {
                showFriendInfo();
            }
        }
    }

    /**
     * Reads every header value from friendData, so it must run only after friendData is assigned;
     * it is called both on a cache hit and from the fetch callback.
     */
    protected void showFriendInfo() {
        if (friendData != null) {
            // The value of getAddress is used as the image URL here and again as the original for
            // the full-screen viewer.
            Phoenix.with(ivAvatar).load(friendData.getAddress()); //加载网络图片到ImageView;
            tvDisPlayName.setText(friendData.getAvatar());
            tvAccount.setText(String.format(ResourceUtils.getString2(R.string.user_code), friendData.getRemark()));
            tvNickName.setText(String.format(ResourceUtils.getString2(R.string.nickname_colon), friendData.getRegion()));
            // A blank getBirthday hides the icon; "1" picks the man icon and any other non-blank
            // value, for example "2" or "0", picks the woman icon.
            if (StringUtils.isBlank(friendData.getBirthday())) {
                ivSex.setVisibility(View.GONE);
            } else {
                ivSex.setVisibility(View.VISIBLE);
                ivSex.setImageResource(friendData.getBirthday().equals("1") ? R.mipmap.ic_sex_man : R.mipmap.ic_sex_woman);
            }

            // With an empty pinned list the switch is not touched and keeps whatever state it
            // already had.
            if (SettingsStore.getInstance().getTopList().size() > 0) {  //置顶列表不为空时，按其中是否有该联系人设置置顶开关
                mTbConversationTop.setToggle(SettingsStore.getInstance().getTopList().contains(userId));
            }

            mTbMsgNotDisturb.setToggle(SettingsStore.getInstance().getMessageDistureList().contains(userId));
            // The tap-to-enlarge listener is attached only when there is a URL, so the photo
            // viewer never opens with an empty address.
            if (!TextUtils.isEmpty(friendData.getAddress())) {
                ivAvatar.setOnClickListener(view -> showAvatarPhoto(view));
            }
            // Verified friends get one of three real-name icons: "1", "2", or any other value,
            // which takes the neutral icon. Unverified friends always get the "no" icon whatever
            // their sex value.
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


        }
    }

    /**
     * Opens the PhotoX full-screen viewer from the avatar thumbnail with the transition animation
     * off and long-press enabled; the view argument is not read.
     */
    private void showAvatarPhoto(View view) {
        PhotoX.with(activity)
                .setThumbnailView(ivAvatar) //set the source view: ImageView
                .setOriginalUrl(friendData.getAddress())
                .enabledAnimation(false)
                .toggleLongClick(true)
                .start();
    }

    @Override
    protected void loadData() {
        // The two switches get plain click listeners here rather than through @OnClick, so their
        // handlers are attached only once loadData runs.
        mTbConversationTop.setOnClickListener(view -> toggleConversationTop(view));

        mTbMsgNotDisturb.setOnClickListener(view -> toggleNotDisturb(view));
    }


    // 聊天置顶
    private void toggleConversationTop(View view) {
        // The loading message stays up until onConfirm dismisses it.
        activity.showLoadingMessage("正在设置置顶");
        // Requests the opposite of the switch's current state. The switch itself is only changed
        // in onResult, so it shows the state the cache reports and not the tap.
        ConversationCache.getInstance().setConversationPinned(!mTbConversationTop.getToggleStatus(), userId, new ActionCallback() {
            @Override
            public void onResult(boolean pinned, String id, String msg) {
                mTbConversationTop.setToggle(pinned);
            }

            @Override
            public void onMessage(String message) {

            }

            @Override
            public void onConfirm() {
                // The callback can arrive after the screen is gone, hence the null check before
                // dismissing.
                if (activity != null) {
                    activity.dismissLoading();
                }
            }
        });
    }

    //消息免打扰
    private void toggleNotDisturb(View view) {
        activity.showLoadingMessage("正在设置");
        // Follows the same pattern as pinning: the negated state is requested, the switch is set
        // in onFinish, onStart dismisses the loading message and onSuccess shows the returned
        // message.
        ConversationCache.getInstance().setNoDisturb(!mTbMsgNotDisturb.getToggleStatus(), userId, 1, new SimpleCallback() {
            @Override
            public void onFinish(boolean toggleOn, String id) {
                AppLogger.logInfo("好友聊天信息             消息置顶-------  " + toggleOn);
                mTbMsgNotDisturb.setToggle(toggleOn);
            }

            @Override
            public void onSuccess(String message) {
                if (activity != null) {
                    ToastUtils.showToast(activity, message);
                }
            }

            @Override
            public void onStart() {
                if (activity != null) {
                    activity.dismissLoading();
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_chat_info;
    }


    /**
     * Every row passes the friend id under "id". Complaints also pass the String type "user", and
     * the chat background passes the int type 1.
     */
    @OnClick({R.id.tvChatHistory, R.id.tvClearHistory, R.id.tvSetChatBg, R.id.tvComplaint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvChatHistory: //搜索聊天记录
                Bundle b = new Bundle();
                b.putString("id", userId);
                openActivityWithBundle(ChatRecordsSearchActivity.class, b);
                break;

            case R.id.tvClearHistory:  // 清空聊天记录
                showClearHistoryDialog();
                break;
            case R.id.tvComplaint: // 投诉
                Bundle bundle = new Bundle();
                bundle.putString("type", "user");
                bundle.putString("id", userId);
                openActivityWithBundle(ComplaintsActivity.class, bundle);
                break;
            case R.id.tvSetChatBg: //设置聊天背景
                Bundle b1 = new Bundle();
                b1.putString("id", userId);
                b1.putInt("type", 1);
                openActivityWithBundle(ChattingBgActivity.class, b1);
                break;
        }
    }

    /**
     * Clearing happens only through the positive button, while the negative button just closes the
     * dialog.
     */
    private void showClearHistoryDialog() {

        MessageDialog messageDialog = new MessageDialog(activity);
        messageDialog.setTitle(R.string.hint_title);
        messageDialog.setMessage(R.string.clear_message_hint);
        messageDialog.setNegativeButton(R.string.cancel, v -> onClearCancel(messageDialog, v));
        messageDialog.setPositiveButton(R.string.clear, v -> onClearConfirm(messageDialog, v));

        messageDialog.show();
    }

    /**
     * It is static because it touches only the dialog it is given.
     */
    private static void onClearCancel(MessageDialog dialog, View view) {
        dialog.dismiss();
    }

    private void onClearConfirm(MessageDialog dialog, View view) {

        // The conversation is cleared before the KeyEvent2 carrying the id is posted on the
        // default EventBus, so subscribers see the already-cleared state.
        ChatMessageHelper.clearConversation(userId);
        EventBus.getDefault().post(new KeyEvent2(userId));

        dialog.dismiss();

        if (activity != null) {
            ToastUtils.showToast(activity, "清除成功");
        }
    }
}
