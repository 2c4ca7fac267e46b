/*
 * Plays a list of drawable resources as an ImageView background, one every frameDuration ms. Each
 * postDelayed callback shows one frame and schedules the next. The constructor starts playback at
 * once. stop() only sets a flag, which the next pending callback checks, so the current frame
 * stays visible and onStop fires up to one frame later. With repeat the chain wraps to frame 0;
 * otherwise it ends on the last frame and calls onEnd.
 */
package com.pelbenor.youyou.utils;

import android.widget.ImageView;

public class FrameAnimator {
    private FrameAnimationListener listener;
    /**
     * Never cleared once set, so a stopped animator cannot be resumed; create a new one instead.
     */
    private boolean stopped;
    private int stoppedState;
    private int pendingFrame;

    private ImageView imageView;
    private int[] frames;
    private int lastFrameIndex;

    private int frameDuration;
    private boolean repeat;

    public FrameAnimator(ImageView imageView, int[] frames, int frameDuration, boolean repeat) {
        this.imageView = imageView;
        this.frames = frames;
        this.frameDuration = frameDuration;
        // frames must not be empty; with zero frames this is -1 and the first callback indexes
        // frames[0] out of bounds.
        lastFrameIndex = frames.length -1;
        this.repeat = repeat;

        // Even frame 0 appears only after one frameDuration delay, so a listener set right after
        // construction still receives the first onStart.
        showFrame(0);
    }

    private void showFrame(final int index) {
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(stopped) {
                    if(stopped) {
                        stoppedState = 4;
                        pendingFrame = index;
                        if(listener != null) {
                            listener.onStop();
                        }
                    }
                    return;
                } else {
                    // Fires every time frame 0 shows, including after each wrap. With 3 frames and
                    // repeat on, the calls are onStart, frames 0-2, onRepeat, onStart, and so on.
                    if(index == 0 && listener != null) {
                        listener.onStart();
                    }

                    imageView.setBackgroundResource(frames[index]);
                    if(index == lastFrameIndex) {
                        if(repeat) {
                            if(listener != null) {
                                listener.onRepeat();
                            }
                            showFrame(0);
                        } else {
                            if(listener != null) {
                                listener.onEnd();
                            }
                        }
                    } else {
                        // Only one callback is pending at a time, since each one schedules at most
                        // one successor.
                        showFrame(index+1);
                    }
                }
            }
        }, frameDuration);
    }

    public void setListener(FrameAnimationListener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect at the next scheduled tick, not immediately.
     */
    public void stop() {
        markStopped();
    }

    public void markStopped() {
        this.stopped = true;
    }

    public interface FrameAnimationListener {
        public void onStart();
        public void onEnd();
        public void onRepeat();
        public void onStop();
    }
}
