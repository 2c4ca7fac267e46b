/*
 * Holds a MediaRecorder reference, a Handler and file path and name fields with getters; finalize
 * releases the recorder if one is held when the object is collected.
 */
package com.pelbenor.youyou.ui.widget.inputview;

import android.media.MediaRecorder;
import android.os.Handler;

public class VoiceRecorder {
	MediaRecorder recorder;
	private boolean released = false;
	private String filePath = null;
	private String fileName = null;
	private Handler handler =null;

	public VoiceRecorder(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected void finalize()throws Throwable {
		// finalize runs only when the collector reclaims the object, so the release here happens
		// at no fixed time.
		super.finalize();
		if(recorder != null)
			recorder.release();
	}

	public String getFilePath() {
		return filePath;
	}

	public String getFileName() {
		return fileName;
	}
}
