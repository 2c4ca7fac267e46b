/*
 * Renders views into bitmaps, either alone or with three caption lines added below, and saves them
 * as timestamped jpg files in FileUtils.getPictureDir() through FileUtils.saveBitmap.
 */
package com.pelbenor.youyou.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.io.File;

/**
 * 把界面上的一块布局画成图片，存到图片目录，用于保存和分享
 */
public class ShareImageUtils {

    /**
     * Draws the laid-out view as shown; null when the view has no size yet or the file cannot be
     * written.
     */
    public static File saveViewAsImage(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Painting white first gives transparent parts of the view a white background in the
        // image.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return save(bitmap);
    }

    /**
     * The content view with three centred lines of text below it: the name, the share target
     * and the hint.
     */
    public static File createShareImage(View content, String name, String targetName, String hint) {
        if (content.getWidth() <= 0 || content.getHeight() <= 0) {
            return null;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        // Text size scales with width: a 1080-pixel view gives 54-pixel text.
        paint.setTextSize(content.getWidth() / 20f);
        float lineHeight = paint.getFontSpacing();
        String[] lines = {name, targetName, hint};

        // The extra height is four line heights: three text lines plus one spare, since the first
        // baseline already sits one line height below the content and the last line needs room
        // below its baseline.
        Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), (int) (content.getHeight() + lineHeight * (lines.length + 1)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        content.draw(canvas);
        float y = content.getHeight() + lineHeight;
        for (String line : lines) {
            // Align.CENTER centres each line on x = width / 2; a null line is drawn as empty and
            // keeps its slot.
            canvas.drawText(line == null ? "" : line, content.getWidth() / 2f, y, paint);
            y += lineHeight;
        }
        return save(bitmap);
    }

    private static File save(Bitmap bitmap) {
        File file = new File(FileUtils.getPictureDir(), "share_" + System.currentTimeMillis() + ".jpg");
        // Returns null rather than the file when saveBitmap reports failure.
        return FileUtils.saveBitmap(bitmap, file.getPath()) ? file : null;
    }
}
