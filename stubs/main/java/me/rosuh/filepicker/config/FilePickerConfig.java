// Stand-in for AndroidFilePicker's FilePickerConfig: the picker's settings, then forResult starts it.
package me.rosuh.filepicker.config;

import android.app.Activity;
import android.content.Intent;

import me.rosuh.filepicker.FilePickerActivity;

public class FilePickerConfig {
    private final Activity activity;
    private int maxSelectable = Integer.MAX_VALUE;

    FilePickerConfig(Activity activity) {
        this.activity = activity;
    }

    public FilePickerConfig maxSelectable(int max) {
        maxSelectable = max;
        return this;
    }

    /** The system's document picker draws its own selection marks, so this changes nothing. */
    public FilePickerConfig showCheckBox(boolean show) {
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(new Intent(activity, FilePickerActivity.class)
                .putExtra(FilePickerActivity.EXTRA_MAX_SELECTABLE, maxSelectable), requestCode);
    }
}
