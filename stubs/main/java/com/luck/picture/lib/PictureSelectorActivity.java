// Stand-in for PictureSelector 2.2's PictureSelectorActivity: the picking step. It opens Android's
// own picker (ACTION_GET_CONTENT for images or videos, offered together with the camera when
// isCamera), copies what comes back into the app's cache, and returns it as LocalMedia
// (PictureSelector.obtainMultipleResult), after the files that were already selected.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    static final String EXTRA_MIME_TYPE = "picture_mime_type";
    static final String EXTRA_THEME = "picture_theme";
    static final String EXTRA_MAX_SELECT = "picture_max_select_num";
    static final String EXTRA_SELECTION_MODE = "picture_selection_mode";
    static final String EXTRA_CAMERA = "picture_is_camera";
    static final String EXTRA_SELECTED = "picture_selection_media";
    static final String EXTRA_RECORD_SECONDS = "picture_record_video_second";
    static final String EXTRA_VIDEO_QUALITY = "picture_video_quality";
    static final String EXTRA_IMAGE_FORMAT = "picture_image_format";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(pickIntent(), REQUEST_PICK);
        }
    }

    private boolean isVideo() {
        return getIntent().getIntExtra(EXTRA_MIME_TYPE, PictureMimeType.ofImage()) == PictureMimeType.ofVideo();
    }

    private int maxSelectNum() {
        return getIntent().getIntExtra(EXTRA_SELECTION_MODE, PictureConfig.MULTIPLE) == PictureConfig.MULTIPLE
                ? getIntent().getIntExtra(EXTRA_MAX_SELECT, 9) : 1;
    }

    private Intent pickIntent() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(isVideo() ? "video/*" : "image/*");
        if (maxSelectNum() > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        if (!getIntent().getBooleanExtra(EXTRA_CAMERA, true)) {
            return pick;
        }
        Intent camera = new Intent(isVideo() ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        if (getIntent().hasExtra(EXTRA_RECORD_SECONDS)) {
            camera.putExtra(MediaStore.EXTRA_DURATION_LIMIT, getIntent().getIntExtra(EXTRA_RECORD_SECONDS, 0));
        }
        if (getIntent().hasExtra(EXTRA_VIDEO_QUALITY)) {
            camera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, getIntent().getIntExtra(EXTRA_VIDEO_QUALITY, 1));
        }
        return Intent.createChooser(pick, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<LocalMedia> result = new ArrayList<>();
        ArrayList<LocalMedia> selected = (ArrayList<LocalMedia>) getIntent().getSerializableExtra(EXTRA_SELECTED);
        if (selected != null && maxSelectNum() > 1) {
            result.addAll(selected);
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            LocalMedia media = toLocalMedia(uri);
            if (media != null) {
                result.add(media);
            }
        }
        // A camera photo reaches this point only as the small preview bitmap in the "data" extra,
        // because the camera intent is given no output file; the real library has the camera save
        // the full-size shot to a file instead.
        Bitmap thumbnail = data.getParcelableExtra("data");
        if (uris.isEmpty() && thumbnail != null) {
            LocalMedia media = saveCameraThumbnail(thumbnail);
            if (media != null) {
                result.add(media);
            }
        }
        // Picks beyond the limit are dropped from the end of the list, newest first. The real
        // library instead refuses further taps in its grid once the limit is reached. For example,
        // max 3 with 2 earlier and 2 new picks keeps the 2 earlier ones and the first new one.
        while (result.size() > maxSelectNum()) {
            result.remove(result.size() - 1);
        }
        setResult(RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, result));
        finish();
    }

    private File pickDir() {
        File dir = new File(getCacheDir(), "picture_selector");
        dir.mkdirs();
        return dir;
    }

    private LocalMedia toLocalMedia(Uri uri) {
        String type = getContentResolver().getType(uri);
        File file;
        if ("file".equals(uri.getScheme())) {
            file = new File(uri.getPath());
            if (type == null) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
            }
        } else {
            String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            file = new File(pickDir(), System.nanoTime() + (extension == null ? "" : "." + extension));
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException | RuntimeException e) {
                return null;
            }
        }
        if (type == null) {
            type = isVideo() ? "video/mp4" : "image/jpeg";
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setPictureType(type);
        if (PictureMimeType.isVideo(type)) {
            media.setDuration(videoDuration(file));
        }
        return media;
    }

    private LocalMedia saveCameraThumbnail(Bitmap bitmap) {
        String suffix = getIntent().getStringExtra(EXTRA_IMAGE_FORMAT);
        File file = new File(pickDir(), System.nanoTime() + (suffix == null ? ".jpeg" : suffix.toLowerCase()));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return null;
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setPictureType("image/jpeg");
        return media;
    }

    private static long videoDuration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
