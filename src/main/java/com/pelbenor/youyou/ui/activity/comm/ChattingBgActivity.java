/*
 * Sets or clears the chat background of one conversation. The conversation id and a type (1
 * friend, 2 group) come from the bundle, and initAdapter loads the matching local record.
 * "Default" asks the server to delete the background. On success the stored URL is nulled and an
 * event with null path and URL is posted. "Album" checks storage permission and opens a
 * single-image crop picker. The picked file is uploaded, the returned URL is sent to the server,
 * and on success the server's URL is stored and posted. The group's category field and the
 * friend's extra field are where the URL is kept.
 */
package com.pelbenor.youyou.ui.activity.comm;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.bean.response.ChatBgInfoBean;
import com.pelbenor.youyou.callback.ActionCallback;
import com.pelbenor.youyou.db.dao.FriendManager;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.db.model.FriendData;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.manager.PictureSelectorHelper;
import com.pelbenor.youyou.manager.QiniuUploader;
import com.pelbenor.youyou.permission.PermissionRationaleAction;
import com.pelbenor.youyou.receiver.event.ChatBackgroundEvent;
import com.pelbenor.youyou.utils.PermissionUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * desc:    聊天背景设置页面
 */
public class ChattingBgActivity extends BaseActivity {

    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;

    private String chatId;
    /**
     * Only 1 and 2 are acted on; any other value loads no record, so server calls still run but no
     * local record is changed.
     */
    private int chatType;
    /**
     * Only the record matching chatType is loaded; a lookup miss leaves it null, and save or clear
     * then skips the local update.
     */
    private GroupData groupData;
    private FriendData friendData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chatting_bg;
    }

    @Override
    protected void initLoadingView() {
        initToolbarTitle(mToolbar, R.string.setting_current_chatting_bg);
    }

    @Override
    protected void parseBundle(@Nullable Bundle savedInstanceState) {
        // A null bundle leaves chatId null and chatType 0; only a present bundle with an empty id
        // triggers the error toast and finish.
        if (savedInstanceState != null) {
            chatId = savedInstanceState.getString("id");
            if (TextUtils.isEmpty(chatId)) {
                ToastUtils.showToast(activity, getString(R.string.intent_data_error));
                // The return skips reading the type, since the page is closing.
                finish();
                return;
            }
            // getInt yields 0 when "type" is absent, which matches neither branch below.
            chatType = savedInstanceState.getInt("type");
        }
    }

    @OnClick({R.id.tvUserDefaultBg, R.id.tvAlbumChoose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvUserDefaultBg:
                //默认
                clearBackground();
                break;
            case R.id.tvAlbumChoose:
                //选择相册
                if (AndPermission.hasPermissions(this, Permission.Group.STORAGE)) {
                    PictureSelectorHelper.getInstance().openSingleImageCrop(this, false);
                } else {
                    checkPermissionAndPick();
                }
                break;
        }
    }

    @Override
    protected void initAdapter() {
        if (chatType == 2) {
            groupData = GroupManager.getInstance().getGroup(chatId);
        } else if (chatType == 1) {
            friendData = FriendManager.getInstance().getFriend(chatId);
        }
    }

    private void checkPermissionAndPick() {
        AndPermission.with(activity)
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale(new PermissionRationaleAction())
                .onGranted(this::onPermissionGranted)
                .onDenied(this::onPermissionDenied)
                .start();
    }

    private void onPermissionGranted(List<String> grantedPermissions) {
        PictureSelectorHelper.getInstance().openSingleImageCrop(this, false);
    }

    private void onPermissionDenied(List<String> deniedPermissions) {
        // Only a permanently denied permission leads to the settings dialog; an ordinary denial
        // does nothing, and the user can tap again.
        if (AndPermission.hasAlwaysDeniedPermission(activity, deniedPermissions)) {
            PermissionUtils.showSettingDialog(activity, deniedPermissions);
        }
    }

    /**
     * 清除背景
     */
    private void clearBackground() {
        // This loading message is dismissed in onFinish, which runs after success or failure.
        showLoadingMessage("正在设置");
        OkGo.<HiResponse<Object>>post(ApiUrls.CommonApi.deleteChatBackgroundUrl)
                .tag(activity)
                .params("conversation_id", chatId)
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse<Object> result = response.body();
                        // On a failed result nothing local changes, but the server message is
                        // still shown below.
                        if (result.isSuccess()) {
                            if (chatType == 2) {
                                if (groupData != null) {
                                    groupData.setCategory(null);
                                    GroupManager.getInstance().saveGroup(groupData);
                                    // The event is posted only when a local record existed to
                                    // clear; a missing record means no event.
                                    EventBus.getDefault().post(new ChatBackgroundEvent(chatId, null, null));
                                }
                            } else if (chatType == 1) {
                                if (friendData != null) {
                                    friendData.setExtra(null);
                                    FriendManager.getInstance().saveFriend(friendData);
                                    EventBus.getDefault().post(new ChatBackgroundEvent(chatId, null, null));
                                }
                            }
                        }
                        // Reached for both outcomes, so the user always sees the server's message.
                        ToastUtils.showToast(activity, result.msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The dialog is dismissed only if the page still exists when the request
                        // ends.
                        if (activity == null)
                            return;
                        dismissLoading();
                    }
                });
    }

    /**
     * 网络保存用户选择的聊天背景信息
     *
     * @param imgUrl 聊天背景图片的链接地址
     */
    private void saveBackground(String imgPath, String imgUrl) {
        // The loading dialog shown before the upload is shown again here; onFinish dismisses it.
        showLoadingMessage("正在设置");
        OkGo.<HiResponse<ChatBgInfoBean>>post(ApiUrls.CommonApi.setChatBackgroundUrl)
                .tag(activity)
                .params("conversation_id", chatId)
                .params("img_url", imgUrl)
                .execute(new BaseJsonCallback<HiResponse<ChatBgInfoBean>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<ChatBgInfoBean>> response) {
                        HiResponse<ChatBgInfoBean> result = response.body();
                        if (result.isSuccess()) {
                            // The local record is given the URL echoed by the server, not the
                            // imgUrl argument; the inner variable shadows that parameter.
                            if (result.data != null && !TextUtils.isEmpty(result.data.getImg_url())) {
                                String imgUrl = result.data.getImg_url();
                                if (chatType == 2) {
                                    if (groupData != null) {
                                        groupData.setCategory(imgUrl);
                                        GroupManager.getInstance().saveGroup(groupData);
                                    }
                                } else if (chatType == 1) {
                                    if (friendData != null) {
                                        friendData.setExtra(imgUrl);
                                        FriendManager.getInstance().saveFriend(friendData);
                                    }
                                }
                                // Unlike in clearBackground, this event is posted whatever the
                                // chat type. It carries both the local path and the server URL.
                                EventBus.getDefault().post(new ChatBackgroundEvent(chatId, imgPath, imgUrl));
                            }
                            // Any successful response closes the page, even one without a URL in
                            // its data.
                            finish();
                        }
                        ToastUtils.showToast(activity, result.msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (activity == null)
                            return;
                        dismissLoading();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent is ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first item is used, matching the single-image crop mode opened
                    // earlier.
                    final LocalMedia pictureSelect = selectList.get(0);
                    // A null or empty path returns before the loading dialog appears.
                    if (pictureSelect == null || TextUtils.isEmpty(pictureSelect.getPath())) {
                        return;
                    }
                    showLoadingMessage("正在设置");
                    //上传图片
                    QiniuUploader.getInstance().uploadFile(pictureSelect.getPath(), "conversation/bg", null, new ActionCallback() {
                        @Override
                        public void onSuccess(String result) {
                            saveBackground(pictureSelect.getPath(), result);
                        }

                        @Override
                        public void onFailure(String error) {
                            if (activity == null)
                                return;
                            dismissLoading();
                        }
                    });
                    break;
            }
        }
    }
}
