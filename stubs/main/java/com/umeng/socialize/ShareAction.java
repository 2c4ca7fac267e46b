// Stand-in for Umeng share's ShareAction. The share board is a plain list dialog of the platforms
// and custom buttons; share() hands the text, link or image file to Android's share sheet
// (ACTION_SEND through a chooser).
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private BaseMediaObject media;
    private UMShareListener callback;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private final List<SnsPlatform> buttons = new ArrayList<>();
    private ShareBoardlistener boardListener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    /**
     * Both icons are ignored, and the board shows only showWord as list text.
     */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        SnsPlatform button = new SnsPlatform();
        button.mShowWord = showWord;
        button.mKeyword = keyword;
        buttons.add(button);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public void open(ShareBoardConfig config) {
        List<SnsPlatform> entries = new ArrayList<>();
        for (SHARE_MEDIA media : displayList) {
            SnsPlatform entry = new SnsPlatform();
            entry.mShowWord = media.getName();
            entry.mKeyword = media.getName();
            entries.add(entry);
        }
        entries.addAll(buttons);
        String[] words = new String[entries.size()];
        for (int i = 0; i < words.length; i++) words[i] = entries.get(i).mShowWord;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setItems(words, (dialog, which) -> {
            SHARE_MEDIA media = which < displayList.length ? displayList[which] : null;
            if (boardListener != null) {
                boardListener.onclick(entries.get(which), media);
            } else if (media != null) {
                setPlatform(media).share();
            }
        });
        if (config.isTitleVisible()) builder.setTitle("分享到");
        builder.show();
    }

    public void share() {
        // The platform never chooses an app here, so every share goes to the system chooser, while
        // Umeng sends it straight to that platform.
        if (callback != null) callback.onStart(platform);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        List<String> text = new ArrayList<>();
        if (media != null) {
            if (media.getTitle() != null) send.putExtra(Intent.EXTRA_SUBJECT, media.getTitle());
            if (media.getTitle() != null) text.add(media.getTitle());
            if (media.getDescription() != null) text.add(media.getDescription());
        }
        if (media instanceof UMWeb) {
            text.add(((UMWeb) media).toUrl());
        } else if (media instanceof UMImage) {
            UMImage image = (UMImage) media;
            if (image.asFileImage() != null) {
                send.setType("image/*");
                send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image.asFileImage()));
            } else if (image.toUrl() != null) {
                text.add(image.toUrl());
            }
        }
        if (!text.isEmpty()) send.putExtra(Intent.EXTRA_TEXT, TextUtils.join("\n", text));
        try {
            activity.startActivity(Intent.createChooser(send, null));
            // onResult fires as soon as the chooser opens, not when the share completes as in
            // Umeng, and onCancel is never called.
            if (callback != null) callback.onResult(platform);
        } catch (RuntimeException e) {
            if (callback != null) callback.onError(platform, e);
        }
    }
}
