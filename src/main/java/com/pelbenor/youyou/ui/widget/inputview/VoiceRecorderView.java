/*
 * Compound view that inflates the voice-recorder layout into itself, finds its mic image and hint
 * text, and keeps a VoiceRecorder that shares this view's handler. The handler shows the volume
 * drawable whose index is the message code. The path and name getters pass straight through to
 * that recorder. The handler field is initialised before any constructor body runs, so init can
 * already hand it to the recorder.
 */
package com.pelbenor.youyou.ui.widget.inputview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbenor.youyou.R;

public class VoiceRecorderView extends RelativeLayout {

	/**
	 * 最多可录制时长 60 秒
	 */
	private int maxSeconds = 60;

	/**
	 * 说话录音工具
	 */
	protected VoiceRecorder recorder;

	protected Context context = null;
	protected ImageView micImage;
	protected TextView hintText;
	protected Drawable[] volumeDrawables;
	@SuppressLint("HandlerLeak")
	protected Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			micImage.setImageDrawable(volumeDrawables[msg.what]);
		}

	};

	public VoiceRecorderView(Context context) {
		super(context);
		init(context);
	}

	public VoiceRecorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

    public VoiceRecorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

	@SuppressLint("InvalidWakeLockTag")
	private void init(Context context) {
		this.context = context;
		// Inflating with this view as root attaches the layout's children here, so the
		// findViewById calls that follow can find them.
		LayoutInflater.from(this.context).inflate(R.layout.widget_voice_recorder, this);
		micImage =  findViewById(R.id.mic_image);
		hintText =  findViewById(R.id.recording_hint);

		recorder = new VoiceRecorder(handler);
		// Array order matches ic_volume_0 to ic_volume_8, so the message code equals the drawable
		// index.
		volumeDrawables = new Drawable[] {
				getResources().getDrawable(R.drawable.ic_volume_0),
				getResources().getDrawable(R.drawable.ic_volume_1),
				getResources().getDrawable(R.drawable.ic_volume_2),
				getResources().getDrawable(R.drawable.ic_volume_3),
				getResources().getDrawable(R.drawable.ic_volume_4),
				getResources().getDrawable(R.drawable.ic_volume_5),
				getResources().getDrawable(R.drawable.ic_volume_6),
				getResources().getDrawable(R.drawable.ic_volume_7),
				getResources().getDrawable(R.drawable.ic_volume_8) };
	}


	/**
	 * 获取录制文件的绝对路径
	 * */
	public String getVoiceFilePath(){
		// The value comes straight from the VoiceRecorder made in init.
		return recorder.getFilePath();
	}

	/**
	 * 获取录制文件名称
	 * */
	public String getVoiceFileName(){
		return recorder.getFileName();
	}

}
