/*
 * Lets the user type feedback, attach up to three images picked from the gallery, and submit both.
 * Tapping the grid's add cell requests storage permissions and, once they are granted, opens the
 * picture selector. Its result arrives in onActivityResult, which replaces selectedMedia, rebuilds
 * selectedPaths from files that exist on disk, and refreshes the grid. On submit the text must be
 * non-empty and at least five characters long. With images, the paths are uploaded first and the
 * upload's response text goes to the presenter with the content; without images, the presenter
 * gets the trimmed text and an empty string.
 */
package com.pelbenor.youyou.ui.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.facebook.fresco.helper.photoview.PhotoX;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.permission.AndPermission;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.callback.ActionCallback;
import com.pelbenor.youyou.manager.QiniuUploader;
import com.pelbenor.youyou.permission.PermissionRationaleAction;
import com.pelbenor.youyou.receiver.event.IndexEvent;
import com.pelbenor.youyou.ui.activity.comm.PhotoBrowseActivity;
import com.pelbenor.youyou.ui.activity.mine.adapter.FeedbackImageAdapter;
import com.pelbenor.youyou.ui.activity.mine.presenter.FeedbackPresenter;
import com.pelbenor.youyou.ui.widget.ExpandGridView;
import com.pelbenor.youyou.utils.ListUtils;
import com.pelbenor.youyou.utils.PermissionUtils;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedBackActivity extends BaseMVPActivity {

    @BindView(R.id.etFeedBack)
    AppCompatEditText etFeedBack;
    @BindView(R.id.tvCount)
    AppCompatTextView tvCount;
    @BindView(R.id.tvPhone)
    AppCompatTextView tvPhone;
    @BindView(R.id.tvTime)
    AppCompatTextView tvTime;
    @BindView(R.id.btnSubmit)
    AppCompatButton btnSubmit;
    @BindView(R.id.photoGridView)
    ExpandGridView photoGridView;

    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;

    @BindView(R.id.editLayout)
    RelativeLayout editLayout;
    @BindView(R.id.phoneLayout)
    LinearLayoutCompat phoneLayout;
    @BindView(R.id.timeLayout)
    LinearLayoutCompat timeLayout;
    private FeedbackImageAdapter photoAdapter;
    /**
     * Entries returned by the picker. They are handed back to the picker through selectionMedia so
     * current choices start pre-selected, and they are indexed by grid position when opening the
     * photo browser.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Paths of chosen images whose files exist. The adapter holds this same list instance, so it
     * is cleared and refilled in place rather than reassigned.
     */
    private List<String> selectedPaths = new ArrayList<>();
    private int count = 0;


    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Delegates to initLoadingView, which only builds a FeedbackPresenter bound to this activity;
     * onViewClicked later casts presenter back to that type.
     */
    @Override
    public BasePresenter createPresenter() {
        return initLoadingView();
    }

    /**
     * Uses the toolbar as the action bar with an empty built-in title because the text is shown in
     * tvTitle. The up arrow is enabled only if an action bar was actually set.
     */
    @Override
    protected void initViews() {
        tvTitle.setText(R.string.feedback);
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    public FeedbackPresenter initLoadingView() {
        return new FeedbackPresenter(this);
    }

    @Override
    protected void initListeners() {

        // The adapter shares selectedPaths with this activity and is given a maximum of 3,
        // matching the picker's maxSelectNum.
        photoAdapter = new FeedbackImageAdapter(activity, selectedPaths, 3);
        photoGridView.setAdapter(photoAdapter);
        photoGridView.setOnItemClickListener((parent, view, position, id) -> {
            // The cell after the last image is the "add" cell while fewer than 3 are selected
            if (selectedPaths.size() < 3 && position == selectedPaths.size()) {
                requestStoragePermission();
            } else {
                // Any other cell is an existing image, opened in PhotoBrowseActivity with the
                // tapped view as the thumbnail. For example, with two images, positions 0 and 1
                // open images and position 2 requests permission; with three images there is no
                // add cell.
                PhotoX.with(FeedBackActivity.this, PhotoBrowseActivity.class)
                        .setThumbnailView(view)
                        .setOriginalUrl(selectedMedia.get(position).getPath())
                        .enabledAnimation(true)
                        .toggleLongClick(true)
                        .start();
            }
        });
    }

    /**
     * Sticky and delivered on the main thread. It removes the LocalMedia at the posted index, so
     * the next picker launch no longer pre-selects that image.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onImageDeleteEvent(IndexEvent event) {
        selectedMedia.remove(event.index);
    }


    /**
     * Asks at runtime for both storage permissions, showing PermissionRationaleAction's rationale
     * when the system calls for it. A grant opens the picker and a denial goes to
     * onStoragePermissionDenied.
     */
    private void requestStoragePermission() {
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .rationale(new PermissionRationaleAction())
                .onGranted(FeedBackActivity.this::onStoragePermissionGranted)
                .onDenied(FeedBackActivity.this::onStoragePermissionDenied)
                .start();
    }

    private void onStoragePermissionGranted(List permissions) {
        openPictureSelector();
    }

    private void onStoragePermissionDenied(List permissions) {
        // Only a permanently denied permission leads to the settings dialog, since it can no
        // longer be requested in-app; an ordinary denial does nothing.
        if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
            PermissionUtils.showSettingDialog(this, permissions);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and only the picker's CHOOSE_REQUEST is
        // handled.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<com.luck.picture.lib.entity.LocalMedia> newSelectedMedia = PictureSelector.obtainMultipleResult(data);
                    // The picker was seeded with selectedMedia, so the returned list is taken as
                    // the whole selection and replaces the old one instead of being appended.
                    selectedMedia.clear();
                    selectedMedia.addAll(newSelectedMedia);

                    selectedPaths.clear();
                    // Paths whose files are missing are skipped, so selectedPaths can end up
                    // shorter than selectedMedia.
                    for (int i = 0; i < selectedMedia.size(); i++) {
                        String path = selectedMedia.get(i).getPath();
                        File file = new File(path);
                        if (file.exists()) {
                            selectedPaths.add(path);
                        }
                    }
                    photoAdapter.notifyDataSetChanged();

                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Set to true when the text reaches 139 characters and cleared when it reaches 140 while set.
     */
    boolean limitWarned = true;

    /**
     * Runs after every edit through the binding's TextWatcher. The counter shows the length over
     * 100; for example, 37 characters displays "37/100".
     */
    @OnTextChanged(value = R.id.etFeedBack, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    @SuppressLint("SetTextI18n")
    public void editTextDetailChange(Editable s) {
        int length = s.length();
        this.tvCount.setText(length + "/" + 100);

        if (length == 139) {
            limitWarned = true;
        }
        if (length == 140 && limitWarned) {
            limitWarned = false;
        }
    }

    @OnClick(R.id.btnSubmit)
    public void onViewClicked() {
        // Validation happens before any upload. Empty text (as judged by StringUtils.isEmpty) or
        // fewer than five raw characters shows a toast and returns, and spaces count toward the
        // five.
        if (StringUtils.isEmpty(etFeedBack.getEditableText().toString())) {
            ToastUtils.showToast(activity, "请输入意见反馈");
            return;
        } else if (etFeedBack.getEditableText().length() < 5) {
            ToastUtils.showToast(activity, "意见反馈最少为5个字");
            return;
        }

        // With images, the upload runs first and submission happens in its callback; without
        // images, feedback is submitted at once with an empty image value.
        if (ListUtils.isNotEmpty(selectedPaths)) {

            submitReport();

        } else {
            String content = etFeedBack.getEditableText().toString().trim();

            ((FeedbackPresenter) presenter).submitFeedback(content,"");
        }

    }

    /**
     * Shows a loading message and uploads every path in selectedPaths under "report". On success
     * the untrimmed text and the upload's response text go to the presenter. On failure the
     * loading view is dismissed and the error is toasted, both posted through runOnUiThread.
     */
    private void submitReport() {

        showLoadingMessage("正在提交");

        QiniuUploader.getInstance().uploadFiles(selectedPaths, "report", null, new ActionCallback() {
            @Override
            public void onSuccess(String responseText) {

                ((FeedbackPresenter) presenter).submitFeedback(etFeedBack.getEditableText().toString(), responseText);

            }

            @Override
            public void onFailure(final String errorMessage) {

                runOnUiThread(() -> finishUpload(errorMessage));

            }

            private void finishUpload(String errorMessage) {
                dismissLoading();
                ToastUtils.showToast(activity, errorMessage);

            }


        });

    }

    /**
     * Opens the gallery for images only, with one to three selectable, the camera entry on, mode
     * value 2, and cropping and compression off. selectionMedia pre-selects the current choices,
     * which is why onActivityResult replaces the lists wholesale.
     */
    private void openPictureSelector() {
        PictureSelector.create(FeedBackActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_palmhi_style)
                .maxSelectNum(3)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(true)
                .isCamera(true)
                .imageFormat(PictureMimeType.JPEG)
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
                .previewEggs(true)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .isDragFrame(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
