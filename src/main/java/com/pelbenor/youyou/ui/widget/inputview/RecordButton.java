/*
 * Press-and-hold button that records AMR voice into a per-user file while a dialog shows a mic
 * image and a hint. ACTION_DOWN creates the file, opens the dialog and starts a MediaRecorder.
 * Release or cancel then either finishes or cancels the recording, depending on finger position
 * and elapsed time. finishRecording rejects presses shorter than minDuration; otherwise it stops
 * the recorder, reads the file's duration with a MediaPlayer and reports the path and whole
 * seconds to the listener. Any dismissal of the dialog calls stopRecording through
 * dismissListener, so recorder teardown follows the dialog closing.
 */
package com.pelbenor.youyou.ui.widget.inputview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.ToastUtils;
import com.pelbenor.youyou.utils.UserStorage;

import java.io.File;
import java.util.Objects;

/**
 * 按住-录音按钮
 */
public class RecordButton extends AppCompatButton {

  /**
   * 录音路径
   */
  private File voiceFile = null;

  /**
   * 完成录音监听器
   */
  interface OnFinishedRecordListener {
    /**
     * 完成录音的处理
     *
     * @param voiceFilePath 录音路径
     * @param recordTime    录音时间
     */
    void onRecordFinished(String voiceFilePath, int recordTime);
  }

  /**
   * 完成录音监听器
   */
  private OnFinishedRecordListener finishListener = null;

  /**
   * Only one listener is held, and setting a new one replaces the old; with null, finished
   * recordings are not reported.
   */
  public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
    this.finishListener = listener;
  }

  /**
   * 最短时长 1 秒
   */
  private int minDuration = 1000;
  /**
   * 最长时长
   */
  private int maxDuration = 60 * 1000;
  /**
   * 录音相关
   */
  private MediaRecorder recorder = null;
  /**
   * 录音音量分析线程
   */
  private VolumeMonitor meterThread = null;

  /***************** 界面控件 ******************/
  private Context context = null;
  /**
   * Null until the first press opens a dialog, and replaced by that dialog's views on every press.
   */
  protected ImageView micImage;
  protected TextView hintText;
  /**
   * 用来处理音量图标展示,录音结束
   */
  @SuppressLint("HandlerLeak")
  private Handler handler = null;

  @SuppressLint({"InflateParams", "HandlerLeak"})
  public RecordButton(Context context) {
    super(context);
    this.context = context;
    // Each constructor creates the handler, so it exists before any touch event can post to it.
    initHandler();
  }

  @SuppressLint("HandlerLeak")
  private void initHandler() {
    // A Handler built without a Looper uses the looper of the constructing thread, and every
    // message goes to handleMessage below.
    handler = new Handler(this::handleMessage);
  }

  @SuppressLint("InflateParams")
  public RecordButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initHandler();
  }

  @SuppressLint("InflateParams")
  public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initHandler();
  }

  private float touchY = 0.0F;
  private Dialog recordDialog = null;

  /**
   * Message codes: -100 stops recording and dismisses the dialog, posted 500 ms after a press that
   * was too short; -1 is ignored; any other value indexes volumeIcons.
   */
  private boolean handleMessage(Message message) {
    if (message.what == -100) {
      stopRecording();
      if (recordDialog != null) {
        recordDialog.dismiss();
      }
      return false;
    }

    if (message.what != -1) {
      //切换麦克风图标
      micImage.setImageResource(volumeIcons[message.what]);
      return true;
    }
    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int action = event.getAction();
    // Y is relative to the button's top, so a negative value means the finger has moved above it.
    // For example, at touchY -30 the hint switches to release-to-cancel and a later ACTION_UP
    // cancels.
    touchY = event.getY();
    // The views are checked because events can arrive before any dialog has set them; the hint is
    // rewritten on every event, including moves.
    if (hintText != null && micImage != null && touchY < 0) {
      hintText.setText(ResourceUtils.getString2(R.string.release_to_cancel));
      micImage.setImageResource(R.mipmap.ic_volume_cancel);
    } else if (hintText != null) {
      hintText.setText(ResourceUtils.getString2(R.string.move_up_to_cancel));
    }
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        setText("松开发送");
        showRecordDialog();
        break;

      case MotionEvent.ACTION_UP:
        setText("按住录音");
        // If the finger is released on the button later than maxDuration (60 s), the recording is
        // cancelled.
        if (touchY >= 0 && System.currentTimeMillis() - startTime <= maxDuration) {
          finishRecording();
        } else {
          cancelRecording();
        }
        break;

      case MotionEvent.ACTION_CANCEL:
        setText("按住录音");
        // Handled exactly like ACTION_UP, so a cancelled gesture still keeps the recording when
        // the finger is within the button and the time limit.
        if (touchY >= 0 && System.currentTimeMillis() - startTime <= maxDuration) {
          finishRecording();
        } else {
          cancelRecording();
        }
        break;

      default:
        break;
    }
    // Consuming every event keeps the move and up events coming to this button after the press.
    return true;
  }

  private AnimationDrawable micAnimation = null;

  private boolean recording = false;
  private View dialogView = null;
  /**
   * Set on each press; the subtractions in onTouchEvent and finishRecording unbox it.
   */
  private Long startTime = 0L;

  /**
   * 显示录音提示框
   */
  private void showRecordDialog() {
    // A fresh file under the user's voice directory is made on every press; startRecording writes
    // to it, so it must be set first.
    voiceFile = new File(createVoiceFilePath(SettingsStore.getInstance().getUserId()));
    startTime = System.currentTimeMillis();
    recordDialog = new Dialog(context, R.style.RecordDialogStyle);
    dialogView = View.inflate(context, R.layout.dialog_record, null);
    micImage = dialogView.findViewById(R.id.mic_image);
    hintText = dialogView.findViewById(R.id.recording_hint);
    micImage.setImageResource(R.drawable.anim_mic);
    micAnimation = (AnimationDrawable) micImage.getDrawable();
    micAnimation.start();
    micImage.setVisibility(View.VISIBLE);
    hintText.setVisibility(View.VISIBLE);
    hintText.setText(ResourceUtils.getString2(R.string.move_up_to_cancel));
    recordDialog.setContentView(dialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    recordDialog.setOnDismissListener(dismissListener);
    // Throws if the dialog has no window; otherwise the dialog is centred.
    Objects.requireNonNull(recordDialog.getWindow()).getAttributes().gravity = Gravity.CENTER;
    startRecording();
    recordDialog.show();
  }

  /**
   * 完成录音
   */
  private void finishRecording() {
    long endTime = System.currentTimeMillis();
    long time = endTime - startTime;
    // Example: a release after 700 ms gives 700 < 1000, so the warning is shown and the -100
    // message stops recording and dismisses the dialog 500 ms later. deleteOnExit only marks the
    // file for removal when the VM exits.
    if (time < minDuration) {// 距离按下到松开的时候
      // 小于最短时长则取消当前的录音动作
      handler.sendEmptyMessageDelayed(-100, 500);
      micImage.setImageResource(R.mipmap.ic_volume_wraning);
      hintText.setText(ResourceUtils.getString2(R.string.The_recording_time_is_too_short));
      micAnimation.stop();
      voiceFile.deleteOnExit();
      return;
    } else {// 录音成功
      // The recorder is stopped before the file is read so that its length is final; dismissing
      // runs stopRecording again through dismissListener, which then finds nothing left to stop.
      stopRecording();
      recordDialog.dismiss();
      MediaPlayer mp = new MediaPlayer();
      int duration;
      try {
        // 读取录音时长
        mp.setDataSource(voiceFile.getPath());
        mp.prepare();
        // The duration is in milliseconds and is truncated to whole seconds for the listener, so
        // 2,700 ms becomes 2. If preparing the player fails, the method returns without reporting,
        // and the finally block still frees the player.
        duration = mp.getDuration();
      } catch (Exception e) {
        e.printStackTrace();
        return;
      } finally {
        mp.release();
      }

      if (finishListener != null) {
        finishListener.onRecordFinished(voiceFile.getPath(), duration / 1000);
      }
    }
  }

  /**
   * 取消录音
   */
  private void cancelRecording() {
    // Stops the recorder, closes the dialog and marks the file for removal at VM exit, without
    // notifying the listener.
    stopRecording();
    if (recordDialog != null) {
      recordDialog.dismiss();
    }
    if (voiceFile != null) {
      voiceFile.deleteOnExit();
    }
  }

  /**
   * 开始录音
   */
  private void startRecording() {

    try {
      // Frees any recorder left over from an earlier press before a new one is made.
      if (recorder != null) {
        recorder.release();
      }
      recorder = new MediaRecorder();
      recorder.setAudioSamplingRate(8000);
      recorder.setAudioChannels(1); // MONO单声道
      recorder.setAudioEncodingBitRate(64);// 比特率
      // MediaRecorder requires this order: source, then output format, then encoder and output
      // file, then prepare and start.
      recorder.setAudioSource(MediaRecorder.AudioSource.MIC); // 设置麦克风
      recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);// amr格式
      recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB); // 默认的amr
      recorder.setOutputFile(voiceFile.getPath());
      recorder.prepare();// 准备录制
      recorder.start();// 开始录制
    } catch (Exception e) {
      e.printStackTrace();
      // On failure the recorder is freed and cleared, so stopRecording later skips it.
      recorder.release();
      recorder = null;
      ToastUtils.showToast(context, "录制失败，请检查录音权限是否开启或稍后再试");
    }
  }

  /**
   * 结束录音
   */
  private void stopRecording() {
    if (null != meterThread) {
      meterThread.stopMonitor();
      meterThread = null;
    }

    if (recorder != null) {
      try {
        // stop() throws a RuntimeException when no valid audio was captured, as with a very short
        // press. The finally block still releases the recorder and closes the dialog.
        recorder.stop();// 停止录制
        recorder.reset(); // 恢复到未初始化的状态.
      } catch (RuntimeException e) {
        e.printStackTrace();
      } finally {
        // Releasing in finally frees the recorder even when stop threw.
        recorder.release();
        recorder = null;
        // Dismissing calls stopRecording again through dismissListener. By then the recorder and
        // meterThread are already null, so that second call does nothing.
        if (recordDialog != null && recordDialog.isShowing()) {
          recordDialog.dismiss();
        }
      }
    }
  }

  /**
   * 创建文件路径
   *
   * @param id 用户 id
   * @return 返回文件路径
   */
  private String createVoiceFilePath(String id) {
    // The path is the voice directory, '/', the current time in milliseconds and ".amr", so each
    // press gets a distinct name.
    return new UserStorage(id, context).getVoiceDir().getAbsolutePath() + '/' + System.currentTimeMillis() + ".amr";
  }

  /**
   * 检测音量的线程
   */
  private class VolumeMonitor extends Thread {
    /**
     * When running is false at entry, run skips the whole check.
     */
    private boolean running;//运行标志位

    //停止检测
    void stopMonitor() {
      running = false;
    }

    public void run() {
      AppLogger.logDebug("recordButton检测到的分贝001");
      if (running) {
        if (recorder == null || !running) { //为空的时候就退出
          return;
        }
        //从手机麦克风获取音量
        int volume = recorder.getMaxAmplitude() / 600;
        // getY() here is the button's own View position, not the touch coordinate.
        if (volume != 0 && getY() >= 0) {
          switch (volume / 5) {
            case 0:
              handler.sendEmptyMessage(0);
              break;
            case 1:
              handler.sendEmptyMessage(1);
              break;
            case 2:
              handler.sendEmptyMessage(2);

              break;
            case 3:
              handler.sendEmptyMessage(3);
              break;
            case 4:
              handler.sendEmptyMessage(4);
              break;
            case 5:
              handler.sendEmptyMessage(5);
              break;
            case 6:
              handler.sendEmptyMessage(6);
              break;
            default:
              handler.sendEmptyMessage(7);
              break;
          }
        }
        // The -1 message is ignored by handleMessage.
        handler.sendEmptyMessage(-1);
        // After 20 s of recording, the recording is finished and reported from this thread.
        if (System.currentTimeMillis() - startTime > 20 * 1000) {//如果录音时长超过20秒自动结束录音并返回结果
          finishRecording();
        }
        try {
          Thread.sleep(200);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * 音量图标
   */
  private int[] volumeIcons = new int[]{
          R.drawable.ic_volume_0, R.drawable.ic_volume_1, R.drawable.ic_volume_2,
          R.drawable.ic_volume_3, R.drawable.ic_volume_4, R.drawable.ic_volume_5,
          R.drawable.ic_volume_6, R.drawable.ic_volume_7, R.drawable.ic_volume_8
  };

  /**
   * Attached to each dialog in showRecordDialog, so closing the dialog by any route stops the
   * recorder.
   */
  private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
    @Override
    public void onDismiss(DialogInterface dialog) {
      stopRecording();
    }
  };
}
