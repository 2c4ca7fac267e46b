/*
 * Builds and publishes a feed post from text, up to nine picked images or one video, or a
 * forwarded image or web page, with an optional location and friend-restricted visibility.
 * parseBundle reads the forward-share extras. initListeners then shows either the media grid or
 * the web card, seeding the grid with a shared image. Publishing either calls the presenter
 * directly or first uploads each selected item in turn, with the CommentOperateCallback methods
 * collecting URLs and advancing uploadIndex. selectedMedia and selectedPaths are kept
 * index-aligned and are shared by the grid, the picker result handler and the upload loop.
 */
package com.pelbenor.youyou.ui.activity.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.facebook.fresco.helper.photoview.PhotoX;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.model.UploadModel;
import com.pelbenor.youyou.permission.PermissionRationaleAction;
import com.pelbenor.youyou.receiver.event.IndexEvent;
import com.pelbenor.youyou.receiver.event.MomentChangeEvent;
import com.pelbenor.youyou.ui.activity.comm.VideoPlayerActivity;
import com.pelbenor.youyou.ui.activity.discover.presenter.MomentPublishPresenter;
import com.pelbenor.youyou.ui.activity.discover.callback.CommentOperateCallback;
import com.pelbenor.youyou.ui.activity.friend.ChooseFriendActivity;
import com.pelbenor.youyou.ui.activity.location.AMapLocationActivity;
import com.pelbenor.youyou.ui.activity.mine.adapter.FeedbackImageAdapter;
import com.pelbenor.youyou.ui.pop.BottomPushPopup;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.ui.widget.ExpandGridView;
import com.pelbenor.youyou.utils.FileUtils;
import com.pelbenor.youyou.utils.ListUtils;
import com.pelbenor.youyou.utils.PermissionUtils;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态发布
 */
public class MomentPublishActivity extends BaseMVPActivity implements CommentOperateCallback {

    @BindView(R.id.ivWebCover)
    SimpleDraweeView ivWebCover;
    @BindView(R.id.tvWebTitle)
    AppCompatTextView tvWebTitle;
    @BindView(R.id.layoutWeb)
    LinearLayout layoutWeb;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.tvTitleBarRightText)
    AppCompatTextView tvTitleBarRightText;
    @BindView(R.id.rlTitleBarRight)
    RelativeLayout rlTitleBarRight;
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    @BindView(R.id.etContent)
    ClearEditText etContent;
    @BindView(R.id.gridView)
    ExpandGridView gridView;
    @BindView(R.id.tvAddLocation)
    TextView tvAddLocation;
    @BindView(R.id.tvVisiable)
    TextView tvVisiable;
    @BindView(R.id.layoutContent)
    RelativeLayout layoutContent;

    /**
     * Longitude and latitude joined by a comma, set from the location picker result; stays null
     * until a place is picked and is passed to every publishMoment call as is.
     */
    private String location;
    private String poiName;
    /**
     * Chosen friend ids as returned by ChooseFriendActivity; null or empty makes getVisibleScope
     * return "all", anything else "friend".
     */
    private String friendIds;
    private String shareTitle;
    private String shareUrl;
    private String shareImage;
    /**
     * Set only from the bundle: with it true, shareType 200 seeds the grid with shareImage and 201
     * shows the web card instead of the grid.
     */
    private boolean forwardShare;
    private int shareType;
    /**
     * Request codes for startActivityForResult; onActivityResult uses them, together with the
     * picker's 188, to tell the three results apart.
     */
    private final int locationRequestCode = 103;
    private final int friendRequestCode = 104;

    /**
     * Built on selectedPaths with a limit of 9, so changes to that list reach the grid through
     * notifyDataSetChanged.
     */
    private FeedbackImageAdapter mediaAdapter;
    /**
     * Picked media and their paths, kept at the same indexes: uploadNextMedia reads selectedMedia
     * by uploadIndex while reportComment stops at selectedPaths.size(), and the grid click reads
     * selectedMedia at a position taken from the adapter over selectedPaths.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private List<String> selectedPaths = new ArrayList<>();
    //上传成功的地址
    private List<String> uploadedUrls = new ArrayList<>();
    //当前上传的index
    private int uploadIndex = 0;

    /**
     * Delegates to initLoadingView, so presenter is a MomentPublishPresenter, which the casts in
     * this class depend on.
     */
    @Override
    public BasePresenter createPresenter() {
        return initLoadingView();
    }

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.title_moment_publish);
        tvTitleBarRightText.setText(R.string.tv_news_publish);
        tvTitleBarRightText.setVisibility(View.VISIBLE);
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        // The toolbar must be installed as the action bar before getSupportActionBar can return it
        // for enabling the back arrow.
        setSupportActionBar(allToolbar);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void parseBundle(@Nullable Bundle bundle) {
        // A missing bundle or forwardShare false leaves every share field null; a forwarded
        // shareType other than 200 or 201 also leaves them null.
        if (bundle != null) {
            forwardShare = bundle.getBoolean("forwardShare", false);
            if (forwardShare) {
                shareType = bundle.getInt("shareType");
                // 200: 分享图片, 201: 分享网页
                if (shareType == 200) {
                    shareImage = bundle.getString("shareImage");
                } else if (shareType == 201) {
                    shareTitle = bundle.getString("shareTitle");
                    shareUrl = bundle.getString("shareUrl");
                    shareImage = bundle.getString("shareImage");
                }
            }
        }
    }

    public MomentPublishPresenter initLoadingView() {
        return new MomentPublishPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_moment_publish;
    }

    @Override
    protected void initListeners() {

        // Depends on forwardShare and shareType already set by parseBundle; a forwarded shareType
        // outside 200 and 201 changes neither view's visibility.
        if (forwardShare) {
            if (shareType == 200) {
                layoutWeb.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);

                // The shared image goes into both lists, with a LocalMedia carrying only its path,
                // so preview and upload see the same item at index 0.
                selectedPaths.add(shareImage);
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(shareImage);
                selectedMedia.add(localMedia);

            } else if (shareType == 201) {
                gridView.setVisibility(View.GONE);
                layoutWeb.setVisibility(View.VISIBLE);

                tvWebTitle.setText(shareTitle);
                Phoenix.with(ivWebCover).load(shareImage);
            }
        } else {
            gridView.setVisibility(View.VISIBLE);
            layoutWeb.setVisibility(View.GONE);
        }

        mediaAdapter = new FeedbackImageAdapter(activity, selectedPaths, 9);
        gridView.setAdapter(mediaAdapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            //预览
            if (selectedPaths.size() < 9 && position == selectedPaths.size()) {
                requestStoragePermission();
            } else {
                // The item type is read from selectedMedia at the grid position, so videos open
                // the player and everything else opens a zoomable image view.
                if (PictureMimeType.isVideo(selectedMedia.get(position).getPictureType())) {
                    //播放视频
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    bundle.putSerializable("url", selectedMedia.get(position).getPath());
                    openActivityWithBundle(VideoPlayerActivity.class, bundle);
                } else {
                    PhotoX.with(activity)
                            .setThumbnailView(view)
                            .setOriginalUrl(selectedMedia.get(position).getPath())
                            .enabledAnimation(true)
                            .toggleLongClick(true)
                            .start();
                }
            }
        });
    }

    //视频或者图片
    private void requestStoragePermission() {
        // The picker dialog opens only once both storage permissions are granted; on denial the
        // settings dialog is shown only for permanently denied permissions, otherwise nothing
        // happens.
        AndPermission.with(this).runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .rationale(new PermissionRationaleAction())
                .onGranted(permissions -> {
                    showMediaPickerDialog();
                })
                .onDenied(permissions -> {
                    if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                        PermissionUtils.showSettingDialog(this, permissions);
                    }
                })
                .start();
    }

    private void showMediaPickerDialog() {
        final String[] items = {
                "选择视频",
                "选择图片",
        };
        //询问调用系统相册
        new AlertDialog.Builder(this)
                .setItems(items, (dialog, which) -> {
                    // The first entry of items opens the video picker; any other entry opens the
                    // image picker.
                    if (which == 0) {
                        openPictureSelector(true);
                    } else {
                        openPictureSelector(false);
                    }
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    @OnClick({R.id.rlTitleBarRight, R.id.tvVisiable, R.id.tvAddLocation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlTitleBarRight://发布动态
                // Hides the keyboard before validating, so it closes even when publishing is
                // refused.
                hideKeyboard();
                publishMoment();
                break;
            case R.id.tvVisiable://谁可查看
                showVisibilityPopup();
                break;
            case R.id.tvAddLocation://选择定位
                requestLocationPermission(Permission.Group.LOCATION);
                break;
        }
    }

    private void publishMoment() {
        // Refuses only when there is no media, no text and no shared URL at once; a forwarded web
        // page with empty text still publishes.
        if (ListUtils.isEmpty(selectedPaths) && StringUtils.isEmpty(etContent.getText())
                && StringUtils.isEmpty(shareUrl)) {
            ToastUtils.showToast(activity, "请输入内容或添加视频图片资源");
            return;
        }

        // Without media it publishes at once with empty media arguments; with media it resets
        // uploadIndex and uploadedUrls so a new attempt after a failed one starts again from the
        // first item.
        if (ListUtils.isEmpty(selectedPaths)) {
            showLoadingRes(R.string.loading_releasing);
            ((MomentPublishPresenter) presenter).publishMoment(friendIds, getVisibleScope(),
                    etContent.getText().toString(),
                    "", "", shareTitle, shareUrl, shareImage, location, poiName);
        } else {
            showLoadingRes(R.string.loading_releasing);
            uploadIndex = 0;
            uploadedUrls.clear();
            uploadNextMedia();
        }
    }

    private void uploadNextMedia() {
        // Reads from the current uploadIndex, which publishMoment resets before each publish.
        LocalMedia media = selectedMedia.get(uploadIndex);
        if (PictureMimeType.isVideo(media.getPictureType())) {

            // 10 * 1024 * 1024 is 10485760 bytes; a larger video ends the whole publish here with
            // a toast, and no later item is uploaded.
            if (FileUtils.getFileLength(media.getPath()) > 10 * 1024 * 1024) {
                dismissLoading();
                ToastUtils.showToast(activity, "视频不能大于10M");
                return;
            }
            uploadMedia(media.getPath(), true);
        } else {
            uploadMedia(media.getPath(), false);
        }

    }

    /**
     * Posts only the category ("friendnews/video" or "friendnews/img") to the upload-token
     * endpoint; on success the returned UploadModel and local path go to the presenter's cover
     * upload for video or its image upload otherwise. The loop then waits for a callback, and a
     * failed response ends it by dismissing loading and showing the server message.
     */
    private void uploadMedia(String path, boolean video) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("category", video ? "friendnews/video" : "friendnews/img");

        PostRequest uploadRequest = (PostRequest) com.lzy.okgo.OkGo.post(ApiUrls.CommonApi.UPLOAD_TOKEN)
                .params(httpParams);
        uploadRequest.execute(new TypedJsonCallback<HiResponse<UploadModel>>() {

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HiResponse<UploadModel>> response) {
                HiResponse<UploadModel> result = response.body();
                if (result.isSuccess()) {
                    UploadModel uploadModel = result.getData();
                    if (video) {
                        ((MomentPublishPresenter) presenter).uploadCover(path, uploadModel);
                    } else {
                        ((MomentPublishPresenter) presenter).uploadImage(path, uploadModel);
                    }
                } else {
                    dismissLoading();
                    ToastUtils.showToast(activity, result.msg);
                }
            }
        });

    }

    /**
     * Ends the loading state and shows message without finishing, so the form stays filled for
     * another attempt.
     */
    @Override
    public void replyComment(String message) {
        dismissLoading();
        ToastUtils.showToast(activity, message);
    }

    /**
     * Appends message as the next uploaded URL and advances the loop. E.g. with 2 items, the first
     * call sets uploadIndex to 1 and uploads item 1; the second sets it to 2, which equals
     * selectedPaths.size(), so the joined URLs are published.
     */
    @Override
    public void reportComment(String message) {
        uploadedUrls.add(message);
        uploadIndex++;
        if (uploadIndex == selectedPaths.size()) {
            // 全部上传完成,调接口发布
            ((MomentPublishPresenter) presenter).publishMoment(friendIds, getVisibleScope(),
                    etContent.getText().toString(),
                    joinPaths(uploadedUrls), "", shareTitle, shareUrl, shareImage, location,
                    poiName);
        } else {
            uploadNextMedia();
        }
    }

    /**
     * Publishes with message as the fifth publishMoment argument and an empty fourth, while
     * reportComment fills the fourth with the joined URLs and leaves the fifth empty.
     */
    @Override
    public void deleteComment(String message) {
        ((MomentPublishPresenter) presenter).publishMoment(friendIds, getVisibleScope(),
                etContent.getText().toString(),
                "", message, shareTitle, shareUrl, shareImage, location, poiName);
    }

    /**
     * Last step of a publish: the sticky MomentChangeEvent(1) reaches subscribers even if they
     * register after this screen closes.
     */
    @Override
    public void likeComment(String message) {
        dismissLoading();
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new MomentChangeEvent(1));
        ToastUtils.showToast(activity, message);
        finish();
    }

    /**
     * The top button resets visibility to all friends by emptying friendIds; the bottom button
     * opens ChooseFriendActivity with choose_type 4 and waits for friendRequestCode.
     */
    private void showVisibilityPopup() {
        BottomPushPopup bottomPushPopup = new BottomPushPopup(activity);
        bottomPushPopup.setTopButton("全部好友可见", v -> {
            bottomPushPopup.dismiss();
            tvVisiable.setText("全部好友可见");
            friendIds = "";
        });
        bottomPushPopup.setBottomButton("选择可见好友", v -> {
            bottomPushPopup.dismiss();
            Intent intent = new Intent(activity, ChooseFriendActivity.class);
            intent.putExtra("choose_type", 4);//好友选择类型
            startActivityForResult(intent, friendRequestCode);
        });
        bottomPushPopup.setOnCancelListener(v -> bottomPushPopup.dismiss());
        bottomPushPopup.showPopupWindow();
    }

    private void requestLocationPermission(String... permissions) {
        // Unlike the storage request, every denial shows a failure toast, and the settings dialog
        // follows only for permanently denied permissions.
        AndPermission.with(this).runtime()
                .permission(permissions)
                .rationale(new PermissionRationaleAction())
                .onGranted(granted -> {
                    openLocationPicker();
                })
                .onDenied(denied -> {
                    ToastUtils.showToastRes(this, R.string.failure);
                    if (AndPermission.hasAlwaysDeniedPermission(this, denied)) {
                        PermissionUtils.showSettingDialog(this, denied);
                    }
                })
                .start();
    }

    private void openLocationPicker() {
        Intent intent = new Intent(activity, AMapLocationActivity.class);
        startActivityForResult(intent, locationRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns on null data even when the result is RESULT_OK, so a result that comes back
        // without an Intent changes nothing.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            // 188 matches the forResult code in openPictureSelector; the result replaces the whole
            // selection, since the earlier selection was handed to the picker as its starting
            // state.
            if (requestCode == 188) {
                // onResult Callback
                List<LocalMedia> tempMedia = PictureSelector.obtainMultipleResult(data);

                selectedMedia.clear();
                selectedMedia.addAll(tempMedia);
                selectedPaths.clear();

                // remove(i--) steps the index back so the element that shifts into slot i is
                // checked next instead of skipped.
                for (int i = 0; i < selectedMedia.size(); i++) {
                    String value = selectedMedia.get(i).getPath();
                    File file = new File(value);
                    // Items whose file is missing on disk are left out of both lists.
                    if (file.exists())
                        selectedPaths.add(value);
                    else
                        selectedMedia.remove(i--);
                }

                mediaAdapter.notifyDataSetChanged();
            } else if (requestCode == locationRequestCode) {
                // Missing extras default to 0.0, and the string puts longitude first; e.g. lat
                // 31.2 and lng 121.5 give "121.5,31.2".
                double lat = data.getDoubleExtra("lat", 0.0);
                double lng = data.getDoubleExtra("lng", 0.0);
                location = lng + "," + lat;//经度纬度用逗号隔开
                //发布地点名称
                poiName = data.getStringExtra("poi");
                // A null or empty place name restores the default location label, though location
                // and poiName keep the returned values.
                if (poiName == null || poiName.equals("")) {
                    tvAddLocation.setText(R.string.tv_news_location);
                } else {
                    tvAddLocation.setText(poiName);
                }
            } else if (requestCode == friendRequestCode) {
                // Empty friend names fall back to the all-friends label, while friendIds keeps
                // whatever the picker returned.
                friendIds = data.getStringExtra("friend_ids");
                String friendNames = data.getStringExtra("friend_names");
                tvVisiable.setText(StringUtils.isEmpty(friendNames) ? "全部好友可见" : friendNames);
            }
        }
    }

    /**
     * Sticky and on the main thread, so an IndexEvent posted before this screen subscribed is
     * still delivered; it removes the entry at event.index from selectedMedia.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMediaDeleteEvent(IndexEvent event) {
        selectedMedia.remove(event.index);
    }

    /**
     * Appends a comma after each path, then deletes the last one; e.g. ["a", "b"] becomes "a,b,"
     * and then "a,b".
     */
    private String joinPaths(List<String> paths) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < paths.size(); i++) {
            builder.append(paths.get(i)).append(",");
        }
        builder.deleteCharAt(builder.lastIndexOf(","));
        return builder.toString();
    }

    /**
     * Decides the scope sent with every publish: "all" when friendIds is empty per
     * StringUtils.isEmpty, "friend" otherwise.
     */
    public String getVisibleScope() {
        if (StringUtils.isEmpty(friendIds)) {
            return "all";
        } else {
            return "friend";
        }
    }

    /**
     * Both branches use the same picker settings except media type and count: video allows exactly
     * one item, images one to nine. Current selectedMedia is passed as the starting selection, and
     * the result returns through onActivityResult with code 188.
     */
    private void openPictureSelector(boolean openVideo) {
        if (openVideo) {
            //视频
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofVideo())
                    .theme(R.style.picture_palmhi_style)// 主题样式
                    .maxSelectNum(1)// 最大选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(2)// 选择模式
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(false)// 是否可预览视频
                    .enablePreviewAudio(true) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .imageFormat(".JPEG")// 拍照保存图片格式后缀
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .sizeMultiplier(0.5f)// glide 加载图片大小
                    .enableCrop(false)// 是否裁剪
                    .compress(false)// 是否压缩
                    .glideOverride(160, 160)// glide 加载宽高
                    .withAspectRatio(1, 1)// 裁剪比例
                    .hideBottomControls(true)// 是否隐藏uCrop工具栏
                    .isGif(true)// 是否显示gif图片
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框
                    .showCropGrid(false)// 是否显示裁剪矩形网格
                    .openClickSound(false)// 是否开启点击声音
                    .selectionMedia(selectedMedia)// 传入已选图片
                    .previewEggs(true) // 预览图片时是否增强左右滑动图片体验
                    .minimumCompressSize(100)// 最小压缩大小
                    .synOrAsy(true)// 同步false或异步true 压缩
                    .rotateEnabled(true) // 裁剪是否可旋转图片
                    .scaleEnabled(true)// 裁剪是否可放大缩小图片
                    .isDragFrame(true)// 是否可拖动裁剪框
                    .forResult(188);//结果回调onActivityResult code
        } else {
            //图片
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_palmhi_style)// 主题样式
                    .maxSelectNum(9)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(2)// 选择模式
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(false)// 是否可预览视频
                    .enablePreviewAudio(true) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .imageFormat(".JPEG")// 拍照保存图片格式后缀
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .sizeMultiplier(0.5f)// glide 加载图片大小
                    .enableCrop(false)// 是否裁剪
                    .compress(false)// 是否压缩
                    .glideOverride(160, 160)// glide 加载宽高
                    .withAspectRatio(1, 1)// 裁剪比例
                    .hideBottomControls(true)// 是否隐藏uCrop工具栏
                    .isGif(true)// 是否显示gif图片
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框
                    .showCropGrid(false)// 是否显示裁剪矩形网格
                    .openClickSound(false)// 是否开启点击声音
                    .selectionMedia(selectedMedia)// 传入已选图片
                    .previewEggs(true) // 预览图片时是否增强左右滑动图片体验
                    .minimumCompressSize(100)// 最小压缩大小
                    .synOrAsy(true)// 同步false或异步true 压缩
                    .rotateEnabled(true) // 裁剪是否可旋转图片
                    .scaleEnabled(true)// 裁剪是否可放大缩小图片
                    .isDragFrame(true)// 是否可拖动裁剪框
                    .forResult(188);//结果回调onActivityResult code
        }
    }
}
