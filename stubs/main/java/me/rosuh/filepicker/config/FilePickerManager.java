// Stand-in for AndroidFilePicker's FilePickerManager (a Kotlin object, hence INSTANCE): starts the
// picker for an activity and keeps the paths of the files last picked.
package me.rosuh.filepicker.config;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class FilePickerManager {
    public static final FilePickerManager INSTANCE = new FilePickerManager();

    private final List<String> data = new ArrayList<>();

    public FilePickerConfig from(Activity activity) {
        return new FilePickerConfig(activity);
    }

    /** Paths of the files picked last, as the picker's RESULT_OK left them. */
    public List<String> obtainData() {
        return new ArrayList<>(data);
    }

    /** Called by FilePickerActivity with the picked files. */
    public void saveData(List<String> paths) {
        data.clear();
        data.addAll(paths);
    }
}
