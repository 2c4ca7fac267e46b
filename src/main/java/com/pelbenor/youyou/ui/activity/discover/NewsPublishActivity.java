/*
 * Runs a compose screen for a group post made of text plus either up to nine images, one video or
 * a shared web link, with an optional location and a required target group. Group, location and
 * media each come from another screen via onActivityResult. Each media pick replaces both
 * selectedMedia and selectedPaths, and the grid adapter reads selectedPaths. Publishing with media
 * uploads the items one at a time: uploadMedia fetches an upload model for the current item, the
 * presenter takes the path, and reportNews advances uploadIndex until every URL is collected. It
 * then calls publishNews with the URLs joined by commas. Without media, publishNews is called at
 * once.
 */
package com.pelbenor.youyou.ui.activity.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.model.UploadModel;
import com.pelbenor.youyou.permission.PermissionRationaleAction;
import com.pelbenor.youyou.receiver.event.IndexEvent;
import com.pelbenor.youyou.receiver.event.ItemChangeEvent;
import com.pelbenor.youyou.ui.activity.comm.PhotoBrowseActivity;
import com.pelbenor.youyou.ui.activity.comm.VideoPlayerActivity;
import com.pelbenor.youyou.ui.activity.discover.presenter.NewsPublishPresenter;
import com.pelbenor.youyou.ui.activity.discover.callback.NewsOperateCallback;
import com.pelbenor.youyou.ui.activity.group.ChooseGroupActivity;
import com.pelbenor.youyou.ui.activity.location.AMapLocationActivity;
import com.pelbenor.youyou.ui.activity.mine.adapter.FeedbackImageAdapter;
import com.pelbenor.youyou.ui.widget.ExpandGridView;
import com.pelbenor.youyou.utils.PermissionUtils;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;
import com.pelbenor.youyou.utils.FileUtils;
import com.pelbenor.youyou.utils.ListUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter is built with this activity, and the NewsOperateCallback methods below are where
 * results re-enter the screen.
 */
public class NewsPublishActivity extends BaseMVPActivity implements NewsOperateCallback {

    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    @BindView(R.id.ivWebCover)
    SimpleDraweeView ivWebCover;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.tvTitleBarRightText)
    AppCompatTextView tvTitleBarRightText;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.gridView)
    ExpandGridView gridView;
    @BindView(R.id.layoutContent)
    RelativeLayout layoutContent;
    @BindView(R.id.tvAddLocation)
    TextView tvAddLocation;

    /**
     * These request codes separate location and group results in onActivityResult. The media
     * picker uses 188.
     */
    private final int locationRequestCode = 103;
    private final int groupRequestCode = 104;
    @BindView(R.id.tvAddGroup)
    TextView tvAddGroup;
    /**
     * groupId stays null until the bundle or the group chooser supplies it, and publish refuses to
     * run while it is empty.
     */
    private String groupId;

    /**
     * After a pick, selectedMedia and selectedPaths hold the same items in the same order. Grid
     * clicks and uploads index selectedMedia by the positions of selectedPaths.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    /**
     * The link fields are set only from the launching bundle. A non-null webUrl switches the
     * screen into link mode.
     */
    private String webTitle, webUrl, webCover;
    @BindView(R.id.layoutWeb)
    LinearLayout layoutWeb;
    @BindView(R.id.tvWebTitle)
    AppCompatTextView tvWebTitle;

    @BindView(R.id.rlTitleBarRight)
    RelativeLayout rlTitleBarRight;


    private String groupName;
    /**
     * location holds longitude first, then latitude, joined by a comma.
     */
    private String location;
    private FeedbackImageAdapter photoAdapter;
    private String poiName;
    private List<String> selectedPaths = new ArrayList<>();
    /**
     * uploadedUrls collects server URLs in upload order. uploadIndex is the position of the item
     * being uploaded.
     */
    private List<String> uploadedUrls = new ArrayList<>();
    private int uploadIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_publish;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * createPresenter delegates to initLoadingView, so the presenter field always holds a
     * NewsPublishPresenter; the casts further down rely on this.
     */
    @Override
    public BasePresenter createPresenter() {
        return initLoadingView();
    }

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.title_news_publish);
        tvTitleBarRightText.setText(R.string.tv_news_publish);
        tvTitleBarRightText.setVisibility(View.VISIBLE);
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Keys missing from the bundle, or a null bundle, leave these fields null, which later checks
     * read as "not set".
     */
    @Override
    protected void parseBundle(Bundle bundle) {
        if (bundle != null) {
            groupId = bundle.getString("groupId");
            groupName = bundle.getString("groupName");

            webTitle = bundle.getString("webTitle");
            webUrl = bundle.getString("webUrl");
            webCover = bundle.getString("webCover");
        }

    }

    public NewsPublishPresenter initLoadingView() {
        return new NewsPublishPresenter(this);
    }

    @Override
    protected void initListeners() {
        if (groupId != null) {
            tvAddGroup.setText(groupName);
        }
        // In link mode the media grid is hidden, so no images or video can be added to a shared
        // link.
        if (webUrl != null) {
            gridView.setVisibility(View.GONE);
            layoutWeb.setVisibility(View.VISIBLE);
            tvWebTitle.setText(webTitle);
            Phoenix.with(ivWebCover).load(webCover);
        } else {
            gridView.setVisibility(View.VISIBLE);
            layoutWeb.setVisibility(View.GONE);
        }
        // The adapter shares the selectedPaths list itself with a cap of nine. Changes to the list
        // appear only after notifyDataSetChanged.
        photoAdapter = new FeedbackImageAdapter(activity, selectedPaths, 9);
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // With fewer than nine items, the cell right after the last one is the add cell. For
            // example, with 3 paths, tapping position 3 asks for storage access; positions 0 to 2
            // open the picked item. At nine items there is no add cell.
            if (selectedPaths.size() < 9 && position == selectedPaths.size()) {
                requestMediaPermission();
            } else {
                if (PictureMimeType.isVideo(selectedMedia.get(position).getPictureType())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    bundle.putSerializable("url", selectedMedia.get(position).getPath());
                    openActivityWithBundle(VideoPlayerActivity.class, bundle);
                } else {
                    PhotoX.with(activity, PhotoBrowseActivity.class)
                            .setThumbnailView(view)
                            .setOriginalUrl(selectedMedia.get(position).getPath())
                            .enabledAnimation(true)
                            .toggleLongClick(true)
                            .start();
                }
            }
        });
    }

    private void requestMediaPermission() {
        // Storage permission is checked before the chooser opens. If it is missing, the runtime
        // request takes over and continues through the two callbacks below.
        if (AndPermission.hasPermissions(this, Permission.Group.STORAGE)) {
            showMediaChooser();
        } else {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.STORAGE)
                    .rationale(new PermissionRationaleAction())
                    .onGranted(this::onPermissionGranted)
                    .onDenied(this::onPermissionDenied)
                    .start();
        }
    }

    private void onPermissionGranted(List<String> permissions) {
        showMediaChooser();
    }

    /**
     * A plain denial does nothing. Only a permanent denial leads the user to the settings dialog.
     */
    private void onPermissionDenied(List<String> permissions) {
        if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
            PermissionUtils.showSettingDialog(this, permissions);
        }
    }

    private void showMediaChooser() {
        String[] strings = new String[]{"选择视频", "选择图片"};
        new AlertDialog.Builder(this)
                .setItems(strings, (dialog, which) -> {
                    // Item 0 opens the picker in video mode, and any other item opens it in image
                    // mode.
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

    @OnClick({R.id.rlTitleBarRight, R.id.tvAddGroup, R.id.tvAddLocation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlTitleBarRight:
                // The keyboard is hidden first so the loading view and toasts are not covered.
                hideKeyboard();
                publish();
                break;
            case R.id.tvAddLocation:
                requestLocationPermission(Permission.Group.LOCATION);
                break;
            case R.id.tvAddGroup:
                Bundle bundle = new Bundle();
                // The chooser's answer comes back under groupRequestCode with the group_ids and
                // group_names extras.
                bundle.putInt("choose_type", 2);
                openActivityForResultWithBundle(ChooseGroupActivity.class, groupRequestCode, bundle);
                break;
        }
    }


    private void publish() {
        // Checks run in this order. With no media and empty text the first toast shows. With text
        // but no group the second one shows.
        if (ListUtils.isEmpty(selectedPaths) && StringUtils.isEmpty(etContent.getText())) {
            ToastUtils.showToast(activity, "请输入内容或添加视频图片资源");
        } else if (StringUtils.isEmpty(groupId)) {
            ToastUtils.showToast(activity, "请选择你要发布的群");
        } else {
            // Without media the post is published at once, with empty strings in both media
            // arguments.
            if (ListUtils.isEmpty(selectedPaths)) {
                showLoading();
                ((NewsPublishPresenter) presenter).publishNews(groupId, etContent.getText().toString(), "", "", webTitle, webUrl, webCover, location, poiName);
            } else {
                showLoading();
                // The counter and the URL list are reset for each attempt, so a retry after a
                // failed upload starts again from the first item.
                uploadIndex = 0;
                uploadedUrls.clear();
                uploadNextMedia();
            }
        }
    }

    private void uploadNextMedia() {
        // This reads selectedMedia at uploadIndex, which depends on it having the same size as
        // selectedPaths.
        LocalMedia media = selectedMedia.get(uploadIndex);
        if (PictureMimeType.isVideo(media.getPictureType())) {
            long length = FileUtils.getFileLength(media.getPath());
            // The limit is 10 MiB, or 10,485,760 bytes. A larger video ends the whole publish, and
            // no further items are uploaded.
            long byteCount = 10 * 1024 * 1024;
            if (length > byteCount) {
                dismissLoading();
                ToastUtils.showToast(activity, "视频不能大于10M");
                return;
            }
            uploadMedia(media.getPath(), true);
        } else {
            uploadMedia(media.getPath(), false);
        }
    }

    private void uploadMedia(String path, boolean isVideo) {
        HttpParams params = new HttpParams();
        // The category sent with the token request depends on whether the item is a video or an
        // image.
        params.put("category", isVideo ? "groupnews/video" : "groupnews/img");
        ((PostRequest) OkGo.post(ApiUrls.CommonApi.uploadTokenUrl)
                .params(params))
                .execute(new TypedJsonCallback<HiResponse<UploadModel>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<UploadModel>> response) {
                        HiResponse<UploadModel> result = response.body();
                        // A successful response hands the path and upload model to the presenter.
                        // The video branch uses uploadImageAndReport. A failed response only shows
                        // its message and hides the loading view.
                        if (result.isSuccess()) {
                            UploadModel uploadModel = result.getData();
                            if (isVideo) {
                                ((NewsPublishPresenter) presenter).uploadImageAndReport(path, uploadModel);
                            } else {
                                ((NewsPublishPresenter) presenter).uploadImage(path, uploadModel);
                            }
                        } else {
                            dismissLoading();
                            ToastUtils.showToast(activity, result.msg);
                        }
                    }

                    @Override
                    public void onError(Response<HiResponse<UploadModel>> response) {
                        // A network error hides the loading view and stops the sequence at the
                        // current item. The counter is not advanced.
                        super.onError(response);
                        activity.dismissLoading();
                    }
                });
    }

    @Override
    public void reportNews(String url) {
        uploadedUrls.add(url);
        uploadIndex++;
        if (uploadIndex == selectedPaths.size()) {
            ((NewsPublishPresenter) presenter).publishNews(groupId, etContent.getText().toString(), joinPaths(uploadedUrls), "", webTitle, webUrl, webCover, location, poiName);
        } else {
            uploadNextMedia();
        }
    }

    @Override
    public void deleteNews(String url) {
        ((NewsPublishPresenter) presenter).publishNews(groupId, etContent.getText().toString(), "", url, webTitle, webUrl, webCover, location, poiName);
    }

    @Override
    public void replyNews(String msg) {
        dismissLoading();
        ToastUtils.showToast(activity, msg);
    }

    @Override
    public void likeNews(String msg) {
        dismissLoading();
        // The event is posted sticky before finish, so a subscriber that registers later still
        // receives it.
        EventBus.getDefault().postSticky(new ItemChangeEvent(1));
        ToastUtils.showToast(activity, msg);
        finish();
    }

    /**
     * Varargs let one request ask for a whole permission group.
     */
    private void requestLocationPermission(String... permissions) {
        if (AndPermission.hasPermissions(this, permissions)) {
            openLocationPicker();
        } else {
            AndPermission.with(this)
                    .runtime()
                    .permission(permissions)
                    .rationale(new PermissionRationaleAction())
                    .onGranted(this::onLocationPermissionGranted)
                    .onDenied(this::onLocationPermissionDenied)
                    .start();
        }
    }

    private void onLocationPermissionGranted(List<String> permissions) {
        openLocationPicker();
    }

    /**
     * Every denial shows a failure toast. A permanent one also offers the settings dialog.
     */
    private void onLocationPermissionDenied(List<String> permissions) {
        ToastUtils.showToastRes(this, R.string.failure);
        if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
            PermissionUtils.showSettingDialog(this, permissions);
        }
    }

    private void openLocationPicker() {
        Intent intent = new Intent(activity, AMapLocationActivity.class);
        startActivityForResult(intent, locationRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent is ignored even when the result is RESULT_OK.
        if (data == null) return;
        if (resultCode == RESULT_OK) {
            // 188 is the request code passed to the picture selector
            if (requestCode == 188) {
                // A new pick replaces the previous selection instead of adding to it.
                List<LocalMedia> paths = PictureSelector.obtainMultipleResult(data);
                selectedMedia.clear();
                selectedMedia.addAll(paths);
                selectedPaths.clear();
                for (int i = 0; i < selectedMedia.size(); i++) {
                    LocalMedia local = selectedMedia.get(i);
                    String path = local.getPath();
                    // Picks whose files no longer exist are dropped. The i-- keeps the loop in
                    // step: for [a, b(missing), c], b is removed at i=1, and the loop resumes at
                    // index 1, which now holds c.
                    if (new File(path).exists()) {
                        selectedPaths.add(path);
                    } else {
                        selectedMedia.remove(i--);
                    }
                }
                // The adapter is refreshed only after both lists are rebuilt.
                photoAdapter.notifyDataSetChanged();
            } else if (requestCode == locationRequestCode) {
                // A missing coordinate defaults to 0.
                double lat = data.getDoubleExtra("lat", 0),
                        lng = data.getDoubleExtra("lng", 0);
                // For example, lat 31.2 and lng 121.5 give "121.5,31.2".
                location = lng + "," + lat;
                poiName = data.getStringExtra("poi");
                // An empty or missing place name restores the default label, while location keeps
                // the new coordinates.
                if (poiName != null && !poiName.equals("")) {
                    tvAddLocation.setText(poiName);
                } else {
                    tvAddLocation.setText(R.string.tv_news_location);
                }
            } else {
                if (requestCode == groupRequestCode) {
                    groupId = data.getStringExtra("group_ids");
                    groupName = data.getStringExtra("group_names");
                    // An empty group name shows the placeholder label, though groupId still takes
                    // whatever the chooser returned.
                    tvAddGroup.setText(StringUtils.isEmpty(groupName) ? "添加群组" : groupName);
                }
            }
        }
    }

    /**
     * Being sticky, this also handles an event posted before the activity registered, and it runs
     * on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onImageDeleteEvent(IndexEvent event) {
        selectedMedia.remove(event.index);
    }

    /**
     * This adds a comma after each URL and then removes the last one. For example, ["a","b"] gives
     * "a,b". It is called only after at least one URL has been added.
     */
    private String joinPaths(List<String> paths) {
        StringBuilder files = new StringBuilder();
        for (int i = 0; i < paths.size(); i++) {
            files.append(paths.get(i)).append(",");
        }
        files.deleteCharAt(files.lastIndexOf(","));
        return files.toString();
    }

    private void openPictureSelector(boolean isVideo) {
        // Video mode allows one item and image mode up to nine, matching the grid's cap.
        int mediaType = isVideo ? PictureMimeType.ofVideo() : PictureMimeType.ofImage();
        int maxSelectNum = isVideo ? 1 : 9;
        // The current selectedMedia is passed in as the preselection. The picked result returns to
        // onActivityResult under request code 188.
        PictureSelector.create(this)
                .openGallery(mediaType)
                .theme(R.style.picture_palmhi_style)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(true)
                .isCamera(true)
                .imageFormat(".JPEG")
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .enableCrop(false)
                .compress(false)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(true)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .selectionMedia(selectedMedia)
                .minimumCompressSize(100)
                .previewEggs(true)
                .synOrAsy(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .isDragFrame(true)
                .forResult(188);
    }
}
