// Stand-in for DKPlayer 3.x's OnVideoViewStateChangeListener: told of VideoView's play state
// (VideoView.STATE_*) and player (screen) state changes.
package com.dueeeke.videoplayer.listener;

public interface OnVideoViewStateChangeListener {
    void onPlayerStateChanged(int playerState);

    void onPlayStateChanged(int playState);
}
