/*
 * Plays a small local file in VideoPlayerActivity and long-presses its video controller. For an
 * ordinary video the first option in the long-press dialog saves a copy. The resulting toast
 * carries the copy's path, and the copy must match the source length. A video opened with type 2
 * must instead be refused with a fixed toast.
 */
package com.pelbenor.youyou.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.ui.activity.comm.VideoPlayerActivity;
import com.pelbenor.youyou.ui.widget.videoview.MyVideoController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Job 166: a video plays; a long press saves it to the video folder, except for group-news videos. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Depth-first search for the first MyVideoController. It returns null when none exists, and
     * the callers then fail with a NullPointerException.
     */
    private static View controller(View view) {
        if (view instanceof MyVideoController) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = controller(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The player reads its source from the "bundle" extra: "url" is the file path and "type"
     * selects the case. 0 is saved here, while 2 is refused.
     */
    private VideoPlayerActivity play(String url, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("url", url);
        return Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(app, VideoPlayerActivity.class).putExtra("bundle", bundle)).setup().get();
    }

    @Test
    public void aLongPressSavesTheVideoUnlessItIsFromGroupNews() throws Exception {
        TestApp.clearLeftovers();
        // A small file is written so the saved copy can be compared by byte length.
        File video = new File(app.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        VideoPlayerActivity player = play(video.getPath(), 0);
        controller(player.getWindow().getDecorView()).performLongClick();
        android.widget.ListView options = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Clicks the first option of the long-press dialog, the one that saves the video.
        options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("保存到"));
        // The toast is a fixed prefix followed by the saved file's path; stripping the prefix
        // yields that path.
        File saved = new File(toast.substring("保存到".length()));
        assertTrue(saved.exists());
        assertEquals(video.length(), saved.length());

        VideoPlayerActivity news = play(video.getPath(), 2);
        controller(news.getWindow().getDecorView()).performLongClick();
        // The refusal toast is compared literally.
        assertEquals("当前视频不能保存与转发\n如有需要联系视频发布者", ShadowToast.getTextOfLatestToast());
    }
}
