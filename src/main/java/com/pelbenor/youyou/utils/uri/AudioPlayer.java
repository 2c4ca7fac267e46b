/*
 * Plays one voice clip at a time through a shared MediaPlayer. play() first stops the previous
 * clip, then prepares the new one asynchronously. Every way a clip ends goes through release(),
 * which clears the player, uri and callback together. Each end reports once to the callback that
 * was current, after the fields are cleared, so a callback that starts another clip is not wiped
 * out.
 */
package com.pelbenor.youyou.utils.uri;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/**
 * 单例语音播放器：同一时间只播一段
 * UriCallback: onUriClicked when playback starts, onUriLongPressed when stop() cuts it off,
 * onUriResolved when it plays to the end or fails.
 */
public class AudioPlayer {

    private static AudioPlayer instance;

    private MediaPlayer player;
    private Uri playingUri;
    private UriCallback callback;

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * Stops whatever is playing, then prepares the uri asynchronously and starts it.
     */
    public void play(Context context, Uri uri, UriCallback uriCallback) {
        // stop() reports the previous clip's cut-off to that clip's own callback before the fields
        // are replaced.
        stop();
        playingUri = uri;
        callback = uriCallback;
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        player.setOnPreparedListener(mp -> {
            mp.start();
            if (callback != null) callback.onUriClicked(playingUri);
        });
        player.setOnCompletionListener(mp -> finish());
        player.setOnErrorListener((mp, what, extra) -> {
            finish();
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener, and finish() runs only once.
            return true;
        });
        try {
            player.setDataSource(context, uri);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // A bad source or state ends the clip at once and is reported as onUriResolved.
            finish();
        }
    }

    public void stop() {
        if (player != null) {
            UriCallback stopped = callback;
            Uri uri = playingUri;
            release();
            if (stopped != null) stopped.onUriLongPressed(uri);
        }
    }

    private void finish() {
        UriCallback finished = callback;
        Uri uri = playingUri;
        release();
        if (finished != null) finished.onUriResolved(uri);
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        callback = null;
        playingUri = null;
    }
}
