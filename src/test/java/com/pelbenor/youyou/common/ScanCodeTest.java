/*
 * Tests that the scanner's album path decodes a real QR picture and routes by the decoded text.
 * qrPicture draws ZXing's matrix into a bitmap and saves it as a PNG. scan opens ScanCodeActivity,
 * taps the album button, answers the picker with that file and returns the next screen started,
 * skipping the picker's own intents. A user code opens FriendInfoActivity and a group code opens
 * GroupInfoActivity. A user code with an empty id, an unknown type or plain text starts nothing,
 * so scan returns null. NATIVE graphics mode gives Bitmap real pixels for the decoder to read.
 */
package com.pelbenor.youyou.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelbenor.youyou.TestApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.TestBackend;
import com.pelbenor.youyou.ui.activity.comm.ScanCodeActivity;
import com.pelbenor.youyou.ui.activity.friend.FriendInfoActivity;
import com.pelbenor.youyou.ui.activity.group.GroupInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Job 162: scanning a QR code picked from the album (real ZXing) opens the user or the group it names. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanCodeTest {

    /** A picture file holding the text as a QR code. */
    static String qrPicture(android.content.Context activity, String text) throws Exception {
        // The 300 by 300 matrix is copied pixel by pixel below: black where a module is set, white
        // elsewhere.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // nanoTime in the name gives every call its own file in the cache directory, so several
        // scans in one test never share a picture.
        File file = new File(activity.getCacheDir(), "qr" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the decoder reads exactly the black and white pixels drawn
            // above.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Opens the scanner, taps Album and returns the picture as the picker does; the screen opened next. */
    private static Intent scan(String text) throws Exception {
        ScanCodeActivity scanner = Robolectric.buildActivity(ScanCodeActivity.class).setup().get();
        // Both storage permissions are granted up front, so tapping the album button leads
        // straight to the picker.
        shadowOf(scanner.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // what earlier screens started is still listed: start from an empty list
        while (shadowOf(scanner).getNextStartedActivityForResult() != null) ;
        while (shadowOf(scanner).getNextStartedActivity() != null) ;
        TestApp.tap(scanner.findViewById(R.id.tvTitleBarRightText));
        ShadowActivity.IntentForResult[] picker = new ShadowActivity.IntentForResult[1];
        // A one-element array lets the lambda keep the picker intent it found, and await polls
        // until that intent appears.
        TestBackend.await(() -> (picker[0] = shadowOf(scanner).getNextStartedActivityForResult()) != null);
        // the storage group grants two permissions, and the picker opens once
        assertNull(shadowOf(scanner).getNextStartedActivityForResult());
        LocalMedia media = new LocalMedia();
        media.setPath(qrPicture(scanner, text));
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The result is delivered for the same request intent, with the picked list under
        // EXTRA_RESULT_SELECTION, the way the picker returns it.
        shadowOf(scanner).receiveResult(picker[0].intent, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        Intent next;
        do {
            next = shadowOf(scanner).getNextStartedActivity();
        } while (next != null && next.getComponent().getClassName().equals(PictureSelectorActivity.class.getName()));
        return next;
    }

    @Test
    public void aUserCodeOpensTheUserAndAGroupCodeTheGroup() throws Exception {
        TestBackend.get();
        Intent user = scan("https://y.cn/?type=user&id=acc42");
        assertEquals(FriendInfoActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("acc42", user.getStringExtra("user_id"));
        // A user reached by scanning must arrive with source 1. The default of 0 would mean the
        // extra was never set.
        assertEquals(1, user.getIntExtra("source", 0));

        Intent group = scan("https://y.cn/?type=group&id=g7");
        assertEquals(GroupInfoActivity.class.getName(), group.getComponent().getClassName());
        // The group id is carried inside the bundle extra, whereas the user id above is a plain
        // extra.
        assertEquals("g7", group.getBundleExtra("bundle").getString("group_id"));
    }

    @Test
    public void aUserCodeWithoutAnIdOrAnotherCodeStaysOnTheScanner() throws Exception {
        TestBackend.get();
        // Each of these three scans must start no screen other than the picker.
        assertNull(scan("https://y.cn/?type=user&id="));
        assertNull(scan("https://y.cn/?type=shop&id=s1"));
        assertNull(scan("hello"));
    }
}
