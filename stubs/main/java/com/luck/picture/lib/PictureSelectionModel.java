// Stand-in for PictureSelector 2.2's PictureSelectionModel: the selection builder. forResult starts
// PictureSelectorActivity, which lets the system picker (or the camera) choose the files. Options
// that only shape PictureSelector's own gallery screen (crop, compression, preview, grid, sounds,
// gif filter, ...) have no counterpart in the system picker and are accepted as they are.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private final Activity activity;
    private final Intent intent;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.intent = new Intent(activity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.EXTRA_MIME_TYPE, mimeType);
    }

    public PictureSelectionModel theme(int themeStyleId) {
        intent.putExtra(PictureSelectorActivity.EXTRA_THEME, themeStyleId);
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        intent.putExtra(PictureSelectorActivity.EXTRA_MAX_SELECT, maxSelectNum);
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        intent.putExtra(PictureSelectorActivity.EXTRA_SELECTION_MODE, selectionMode);
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        intent.putExtra(PictureSelectorActivity.EXTRA_CAMERA, isCamera);
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        intent.putExtra(PictureSelectorActivity.EXTRA_SELECTED, selectionMedia == null ? new ArrayList<>() : new ArrayList<>(selectionMedia));
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int recordVideoSecond) {
        intent.putExtra(PictureSelectorActivity.EXTRA_RECORD_SECONDS, recordVideoSecond);
        return this;
    }

    public PictureSelectionModel videoQuality(int videoQuality) {
        intent.putExtra(PictureSelectorActivity.EXTRA_VIDEO_QUALITY, videoQuality);
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean enabled) {
        return this;
    }

    public PictureSelectionModel compress(boolean enabled) {
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int value) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enabled) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enabled) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enabled) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean enabled) {
        return this;
    }

    public PictureSelectionModel imageFormat(String suffix) {
        intent.putExtra(PictureSelectorActivity.EXTRA_IMAGE_FORMAT, suffix);
        return this;
    }

    public PictureSelectionModel imageSpanCount(int value) {
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean enabled) {
        return this;
    }

    public PictureSelectionModel isGif(boolean enabled) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean enabled) {
        return this;
    }

    /**
     * The minimum is ignored; PictureSelector's gallery will not confirm a selection with fewer
     * files.
     */
    public PictureSelectionModel minSelectNum(int value) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int value) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean enabled) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean enabled) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enabled) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enabled) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean enabled) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean enabled) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean enabled) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean enabled) {
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float value) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean enabled) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
