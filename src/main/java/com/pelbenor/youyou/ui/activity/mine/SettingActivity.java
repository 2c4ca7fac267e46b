/*
 * Settings screen that routes taps on its rows to other screens or actions through one click
 * handler. Clearing chats, clearing the cache and logging out each open a HiPromptPop first and
 * run only from its confirm callback. onResume refreshes the real-name label, so the row shows the
 * new status when the user returns from verification. Logout wipes SettingsStore before the chat
 * client's logout. Both the success and the error callback then reset analytics and app state,
 * open LoginActivity and finish this screen.
 */
package com.pelbenor.youyou.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.fresco.helper.Phoenix;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.xdandroid.hellodaemon.IntentWrapper;
import com.pelbenor.youyou.HiApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.permission.WhitelistUtils;
import com.pelbenor.youyou.receiver.event.PingEvent;
import com.pelbenor.youyou.ui.activity.login.LoginActivity;
import com.pelbenor.youyou.ui.activity.wallet.VerifyHintActivity;
import com.pelbenor.youyou.ui.pop.HiPromptPop;
import com.pelbenor.youyou.ui.widget.KeyValueTextView;
import com.pelbenor.youyou.utils.AnalyticsUtils;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.PermissionUtils;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.ToastUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.setting_top_layout)
    LinearLayout settingTopLayout;
    @BindView(R.id.kvRealName)
    KeyValueTextView mKvRealName;
    @BindView(R.id.kvChangePwd)
    KeyValueTextView mKvChangePwd;
    @BindView(R.id.kvPrivacy)
    KeyValueTextView mKvPrivacy;
    @BindView(R.id.kvCleanCache)
    KeyValueTextView kvCleanCache;
    @BindView(R.id.tvNotice)
    TextView tvNotice;
    @BindView(R.id.tvLogOut)
    TextView tvLoginOut;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_setting;
    }

    @Override
    protected void initLoadingView() {
        tvTitle.setText(R.string.mine_setting);

        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void initListeners() {
        // Clearing the window background stops it from being drawn under the layout.
        this.getWindow().setBackgroundDrawable(null);
    }


    /**
     * The switch below matches the tapped view by R.id name; a view whose id matches no case falls
     * through to default and does nothing.
     */
    @OnClick({2131296687, 2131297179, 2131296705, 2131296704, 2131297294, 2131296688, 2131296689, 2131297272,
            2131296703})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.kvRealName://实名认证
                // A verified user sees their stored details; anyone else is sent to the
                // verification hint screen.
                if (SettingsStore.getInstance().isRealNameAuthentication()) {
                    openActivity(RealNameInfoActivity.class);
                } else {
                    openActivity(VerifyHintActivity.class);
                }
                break;
            case R.id.kvChangePwd://修改密码
                openActivity(ChangePasswordActivity.class);
                break;
            case R.id.kvPrivacy://隐私
                openActivity(PrivacyActivity.class);
                break;
            case R.id.kvCleanChatRecords://清空聊天记录
                showClearChatDialog();
                break;
            case R.id.kvNoticeManager://通知管理
                // toNotificationSetting declares reflection exceptions; they are only printed, so
                // on failure the user stays on this screen.
                try {
                    PermissionUtils.toNotificationSetting(this);
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.kvCleanCache://清除缓存
                showClearCacheDialog();
                break;
            case R.id.tvAppWhitelist://后台运行白名单
                // When manual setup is needed, a prompt opens the notification settings on
                // confirm; otherwise IntentWrapper handles the whitelist request with the given
                // reason text.
                if (WhitelistUtils.needsManualSetting()){
                    new HiPromptPop(activity)
                            .setTitle(getString(R.string.go_setting_whitelist_hint))
                            .setMessage(getString(R.string.go_setting_whitelist))
                            .setConfirmWithColor(getString(R.string.go_setting), R.color.colorPrimary, v -> openNotificationSettings(v)).showPopupWindow();
                }else {
                    IntentWrapper.whiteListMatters(this, "为了您能及时收到消息");
                }
                break;
            case R.id.tvLogOut://退出
                showLogoutDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Same call and error handling as the notification row, reused as the whitelist prompt's
     * confirm action.
     */
    private void openNotificationSettings(View v) {
        try {
            PermissionUtils.toNotificationSetting(this);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once, so a status changed on another screen shows up
        // when the user returns here.
        if (SettingsStore.getInstance().isRealNameAuthentication()){
            mKvRealName.setValueText(getString(R.string.certified));
        }else{
            mKvRealName.setValueText(getString(R.string.unCertified));
        }
    }

    //清空聊天记录
    private void showClearChatDialog() {

        new HiPromptPop(activity)
                .setMessage(getString(R.string.clear_empty_chat_records_hint))
                .setConfirmWithColor(getString(R.string.clear_empty), R.color.color_red_f84830, v -> onClearChatConfirmed(v)).showPopupWindow();
    }

    private void onClearChatConfirmed(View v) {
        clearChatRecords();
    }

    private void clearChatRecords() {

        // The true flag asks the chat SDK to delete each conversation's stored messages as well.
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        if (conversations != null && conversations.size() > 0){
            for (Map.Entry<String, EMConversation> entry : conversations.entrySet()) {
                EMClient.getInstance().chatManager().deleteConversation(entry.getKey(), true);
            }
            // PingEvent is posted only when at least one conversation was deleted, yet the success
            // toast below always shows, even with nothing to clear.
            EventBus.getDefault().post(new PingEvent());
        }
       ToastUtils.showToast(activity,"清空成功");
    }

    //清除缓存
    private void showClearCacheDialog() {

        new HiPromptPop(activity)
                .setMessage(getString(R.string.clear_cache_sure))
                .setConfirm(getString(R.string.eliminate), v -> onClearCacheConfirmed(v)).showPopupWindow();
    }

    private void onClearCacheConfirmed(View v) {
        try {
            // If clearing throws, the exception is printed and the success toast is skipped.
            Phoenix.clearCaches();
            ToastUtils.showCenterToast(activity, "缓存清除成功");
        }catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    //退出登录
    private void showLogoutDialog() {
        new HiPromptPop(activity)
                .setMessage(getString(R.string.sign_out_sure))
                .setConfirmListener(v -> onLogoutConfirmed(v)).showPopupWindow();
    }

    private void onLogoutConfirmed(View v) {
        startLogout();
    }

    private void startLogout() {

        // A loading message stays up until one of the logout callbacks dismisses it.
        String message = ResourceUtils.getString(R.string.login_out);
        showLoadingMessage(message);
        performChatLogout();
    }


    private void performChatLogout() {

        // Local settings are cleared before the chat logout call, so they are gone whether that
        // call succeeds or fails.
        SettingsStore.getInstance().clearAll();
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                AppLogger.logInfo("退出登录-------------   环信退出状态    onSuccess");
                // The callback work is moved to the UI thread because it dismisses the loading
                // dialog and starts an activity.
                runOnUiThread(() -> {
                    finishLogoutSuccess();
                });


            }

            @Override
            public void onError(int i, String s) {
                // The error is logged and saved, and then the same teardown as on success runs, so
                // the user reaches the login screen either way.
                AppLogger.logInfo("退出登录-------------   环信退出状态    " + i + "  msg    " + s);
                AppLogger.saveLog("errorCode   " + i + "   错误消息  " + s, "环信退出登录错误日志");
                runOnUiThread(() -> {
                    finishLogoutError();
                });
            }

            private void finishLogoutError() {
                dismissLoading();
                AnalyticsUtils.signOutAndClearData();

                HiApp.clearAppState();
                openActivity(LoginActivity.class);
                finish();

            }

            private void finishLogoutSuccess() {
                dismissLoading();
                AnalyticsUtils.signOutAndClearData();
                HiApp.clearAppState();
                openActivity(LoginActivity.class);
                finish();

            }

            // Progress reports are ignored; only the final success or error changes the screen.
            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

}
