/*
 * Plays a looping video, either from a URL passed in the bundle or from a chat video message, and
 * lets a long press save the video. parseBundle chooses the cover and source, and initListeners
 * sets up the controller and cover and then starts playback. For a message, a local file whose
 * length matches the message's recorded length is played directly. Otherwise the remote URL is
 * streamed while downloadVideo fetches a copy and, on success, records the new local path on the
 * message. The playing flag, set by onPlayStateChanged, decides whether a finished download
 * restarts playback. The lifecycle methods pass resume, pause and release on to the video view.
 */
package com.pelbenor.youyou.ui.activity.comm;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.VideoView;
import com.facebook.fresco.helper.loading.LoadingProgressBarView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.ui.widget.videoview.MyVideoController;
import com.pelbenor.youyou.utils.AnalyticsUtils;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.FileUtils;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;
import com.pelbenor.youyou.utils.UserStorage;

import java.io.File;
import java.util.Locale;

import okhttp3.OkHttpClient;

public class VideoPlayerActivity extends BaseActivity implements OnVideoViewStateChangeListener {
	/**
	 * Read from the bundle key "type". A value of 2 makes showOptionsDialog show a toast instead
	 * of the save dialog.
	 */
	private int videoType = 0;//2: 视频不能保存与转发

	@BindView(R.id.all_toolbar)
	Toolbar allToolbar;
	private String videoUrl;
	private String coverUrl;
	private String title;
	/**
	 * Set only when the bundle carries "messageInfo". Its body is cast to EMVideoMessageBody, so
	 * the message must carry a video body.
	 */
	private EMMessage messageInfo;
	private EMVideoMessageBody videoMessageBody;

	/**
	 * Becomes true on play state 3 and is never reset here. downloadVideo's success handler reads
	 * it.
	 */
	private boolean playing;
	@BindView(R.id.videoView)
	VideoView mVideoView;
	@BindView(R.id.progress_view)
	LoadingProgressBarView progressBarView;
	private MyVideoController controller;

	@Override
	public int getLayoutId() {
		return R.layout.activity_video_player;
	}

	@Override
	protected void initLoadingView() {
		allToolbar.setNavigationIcon(R.drawable.ic_white_back);
		allToolbar.setBackgroundResource(R.color.transparent);
		allToolbar.setBackgroundColor(ResourceUtils.getColor(activity, R.color.transparent));
		allToolbar.setTitle("");
		setSupportActionBar(allToolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	protected void initWindow() {
		super.initWindow();
	}

	@Override
	protected void initStatusBar() {
		StatusBarUtil.setTransparentForImageView(this, allToolbar);
	}

	@Override
	protected void parseBundle(@Nullable Bundle bundle) {
		if (bundle != null) {
			coverUrl = bundle.getString("cover");
			videoType = bundle.getInt("type", 0);
			videoUrl = bundle.getString("url");
			title = bundle.getString("title", "");
			messageInfo = bundle.getParcelable("messageInfo");
			// Message fields override the plain bundle keys: the cover comes from the local thumb,
			// and the URL is the local path if that file exists, otherwise the remote URL. For
			// example, a local path whose file was deleted falls back to the remote URL.
			if(messageInfo != null){
				videoMessageBody = (EMVideoMessageBody) messageInfo.getBody();
				String tempUrl = videoMessageBody.getLocalUrl();
				coverUrl = videoMessageBody.getLocalThumb();
				if(tempUrl != null && (new File(tempUrl)).exists()){
					videoUrl = tempUrl;
				}else{
					videoUrl = videoMessageBody.getRemoteUrl();
				}
			}
		}
	}

	@Override
	protected void initListeners() {
		if (!StringUtils.isEmpty(title)){
			allToolbar.setTitle(title);
		}
		controller = new MyVideoController(this);

		// The thumb view is switched to wrap_content before Glide loads the cover as a
		// centre-cropped ARGB_8888 bitmap.
		if (!StringUtils.isEmpty(coverUrl)){
			ViewGroup.LayoutParams layoutParams = controller.getThumb().getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			controller.getThumb().setLayoutParams(layoutParams);
			Glide.with(this)
					.asBitmap()
					.format(DecodeFormat.PREFER_ARGB_8888)
					.load(coverUrl)
					.centerCrop()
					.into(controller.getThumb());
		}

		mVideoView.setVideoController(controller);

		mVideoView.setOnVideoViewStateChangeListener(this);

		// Returning false leaves the long press unconsumed after the dialog opens.
		controller.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				showOptionsDialog();
				AppLogger.logInfo("长按------------controller");
				return false;
			}
		});

		if(messageInfo != null){
			File videoFile = new File(videoUrl);
			// A file whose length differs from getVideoFileLength, such as an interrupted
			// download, is not played. If videoUrl is already the remote URL, no such file exists
			// and this also falls to the else branch.
			if(videoFile.exists() && FileUtils.getFileLength(videoFile.getAbsolutePath()) == videoMessageBody.getVideoFileLength()){
				AppLogger.logInfo("播放   本地   " + videoUrl);
				playUrl(videoUrl);
			} else{
//				下载下来的本地文件不删  只检测 只有大小不致才下载最新文件替换
				String videoLink = videoMessageBody.getRemoteUrl();
				AppLogger.logInfo("播放   本地    " + videoMessageBody.getRemoteUrl());
				playUrl(videoLink);
				downloadVideo();
			}
		} else {
			playUrl(videoUrl);
		}
	}

	private void downloadVideo() {
		// Stores the download in the storage directory for messageInfo.getTo(). The file name is
		// the current time in milliseconds with no extension, and the request is tagged with the
		// activity.
		UserStorage storage = new UserStorage(messageInfo.getTo(), activity);

		String videoName = System.currentTimeMillis() + "";
		File fileDir = storage.getVideoDir();

		AppLogger.logInfo("播放   本地   " + videoMessageBody.getRemoteUrl());
		OkGo.<File>get(videoMessageBody.getRemoteUrl())
				.tag(activity)
				.execute(new FileCallback(fileDir.getAbsolutePath(), videoName) {

					@Override
					public void onStart(Request<File, ? extends Request> baseRequest) {
						super.onStart(baseRequest);
						// This request is given a new OkHttpClient instead of the one OkGo would
						// otherwise use.
						baseRequest.client(new OkHttpClient());

						progressBarView.setProgress(0);
						progressBarView.setText(String.format(Locale.getDefault(), "%d%%", 0));
						progressBarView.setVisibility(View.VISIBLE);
					}

					@Override
					public void onSuccess(Response<File> response) {
						// The progress view is null-checked because the download can finish after
						// the views have been cleared.
						if (progressBarView != null) {
							progressBarView.setVisibility(View.GONE);
						}

						File videoFle = response.body();
						// Applies the same length check as initListeners. On a match, playback
						// switches to the file only if it has not started. The URL is then set
						// again, and the message's local URL is saved through the chat manager so
						// the next open plays locally. On a mismatch, the remote URL is replayed.
						if(videoFle.exists() && FileUtils.getFileLength(videoFle.getAbsolutePath()) == videoMessageBody.getVideoFileLength()){
							if (!playing) {
								playUrl(videoFle.getPath());
							}
							AppLogger.logInfo("播放   下载完成 -----     " + videoFle.getPath());
							if (mVideoView != null && !TextUtils.isEmpty(videoFle.getPath())) {
								mVideoView.setUrl(videoFle.getPath());
							}
//							本地url更新
							videoMessageBody.setLocalUrl(response.body().getAbsolutePath());
							messageInfo.addBody(videoMessageBody);
							EMClient.getInstance().chatManager().updateMessage(messageInfo);
						} else {
							playUrl(videoMessageBody.getRemoteUrl());
						}
					}

					@Override
					public void downloadProgress(Progress progress) {
						AppLogger.logInfo("progress = " + progress);
						if (progressBarView == null) {
							return;
						}
						long totalSize = progress.totalSize;
						// The percentage comes from currentSize*100/totalSize; for example,
						// 2,500,000 of 10,000,000 bytes gives 25. Any result outside 0–100 hides
						// the bar instead of being shown.
						int percent = (int) (progress.currentSize * 100 / totalSize);

						if (percent > 100 || percent < 0) {
							progressBarView.setVisibility(View.GONE);
							return;
						}
						progressBarView.setProgress(percent);
						progressBarView.setText(String.format(Locale.getDefault(), "%d%%", percent));
					}

					@Override
					public void onError(Response<File> response) {
						super.onError(response);
					}
				});
	}

	/**
	 * Each call replaces the current URL, turns on looping and starts playback. It does nothing
	 * once mVideoView is null.
	 */
	private void playUrl(String videoUrl) {
		if (mVideoView != null) {
			mVideoView.setUrl(videoUrl);
			mVideoView.setLooping(true);
			mVideoView.start();
		}
	}

	/**
	 * 显示选择对话框
	 */

	public void showOptionsDialog() {
		if(videoType == 2){
			ToastUtils.showToast(activity, "当前视频不能保存与转发\n如有需要联系视频发布者");
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			// Item indexes match onOptionSelected: 0 saves the video and 1 only dismisses the
			// dialog.
			builder.setItems(new String[]{ResourceUtils.getString2(R.string.save_video), ResourceUtils.getString2(R.string.cancel)}, (dialog, which) -> onOptionSelected(dialog, which));
			builder.show();
		}
	}

	private void onOptionSelected(DialogInterface dialog, int which) {
		switch (which) {
			case 0:
				dialog.dismiss();
				saveVideo();
				break;
			case 1:
				dialog.dismiss();
				break;
			default:
				break;
		}
	}

	/**
	 * A local videoUrl is copied into the public video directory under a millisecond-based .mp4
	 * name. Any other videoUrl is downloaded to that same name. Both paths trigger a media scan
	 * and show the saved path, and a failed copy shows nothing.
	 */
	private void saveVideo() {
		if(!TextUtils.isEmpty(videoUrl)){
			String videoDir = FileUtils.getVideoDir().getPath();
			String videoName = System.currentTimeMillis() + ".mp4";
			File localFile = new File(videoUrl);
			if(localFile.exists()){
				if(FileUtils.copyFile(videoUrl, videoDir + File.separator + videoName)){
					notifyMediaScanner(new File(videoDir + File.separator + videoName));
					ToastUtils.showToast(activity, "保存到" + videoDir + File.separator + videoName);
				}
			} else {
				OkGo.<File>get(videoUrl).execute(new FileCallback(videoDir, videoName) {
					@Override
					public void onSuccess(Response<File> response) {
						File videoFle = response.body();
						if (videoFle.exists()) {
							notifyMediaScanner(videoFle);
							ToastUtils.showToast(activity, "保存到" + videoFle.getPath());
						}
					}
				});
			}

		}
	}

	//update gallery
	public void notifyMediaScanner(File f) {
		// Announces the file in two ways, through a scan broadcast and through
		// MediaScannerConnection with type video/mp4. The scan completion only logs.
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri contentUri = Uri.fromFile(f);
		mediaScanIntent.setData(contentUri);
		sendBroadcast(mediaScanIntent);

		MediaScannerConnection.scanFile(this, new String[]{f.getPath()}, new String[]{"video/mp4"}, (path, uri) -> onScanCompleted(path, uri));
	}

	private static void onScanCompleted(String path, Uri uri) {
		AppLogger.logInfo("视频下载刷新回调----------------" + path);
	}


	@Override
	public void onPlayStateChanged(int playState) {
		switch (playState) {
			// State 3 marks playback as started and hides the download progress bar. Later
			// progress updates change its value but do not make it visible again.
			case 3:
				playing = true;
				progressBarView.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	@Override
	public void onPlayerStateChanged(int playerState) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		mVideoView.resume();
		AnalyticsUtils.trackPageStart(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mVideoView.pause();
		AnalyticsUtils.trackPageEnd(this);
	}

	@Override
	protected void onDestroy() {
		// The player is released before super.onDestroy, and the controller reference is dropped.
		if (mVideoView != null) {
			mVideoView.release();
		}
		if (controller != null) {
			controller = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		//        按返回键时优先退出全屏
		if (!mVideoView.onBackPressed()) {
			// The activity closes only when the video view does not handle the back press itself.
			super.onBackPressed();
		}
	}
}
