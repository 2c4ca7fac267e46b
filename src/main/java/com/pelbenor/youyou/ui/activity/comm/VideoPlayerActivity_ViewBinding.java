/*
 * Binds VideoPlayerActivity's three annotated views by id into its fields, and unbind clears them
 * again. The constructor must run before the activity touches those fields. unbind may be called
 * only once, because a second call throws IllegalStateException.
 */
package com.pelbenor.youyou.ui.activity.comm;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.VideoView;
import com.facebook.fresco.helper.loading.LoadingProgressBarView;
import com.pelbenor.youyou.R;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
	private VideoPlayerActivity target;

	@UiThread
	public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType fails if the id is missing from the layout or the view has a
		// different type.
		target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", VideoView.class);
		target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
		target.progressBarView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressBarView'", LoadingProgressBarView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		VideoPlayerActivity target = this.target;
		// After the first unbind, target is null, so any repeat call throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mVideoView = null;
		target.allToolbar = null;
		target.progressBarView = null;
	}
}
