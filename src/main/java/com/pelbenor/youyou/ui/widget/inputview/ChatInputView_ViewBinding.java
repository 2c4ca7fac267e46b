/*
 * Binds the view fields of a ChatInputView to child views looked up by resource id inside a source
 * view, and clears them again on unbind. The constructor fills sixteen fields, and unbind sets the
 * same sixteen back to null. The binding is meant to be used once: construct it, then call unbind
 * a single time, because the target reference is what marks it as live.
 */
package com.pelbenor.youyou.ui.widget.inputview;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melink.bqmmsdk.ui.keyboard.BQMMKeyboard;
import com.melink.bqmmsdk.widget.BQMMEditView;
import com.melink.bqmmsdk.widget.BQMMSendButton;
import com.pelbenor.youyou.R;

import me.relex.circleindicator.CircleIndicator;

/**
 * 聊天界面输入框
 */
public class ChatInputView_ViewBinding implements Unbinder {
  /**
   * The view whose fields are filled; it becomes null after unbind, and that null is what lets a
   * second unbind be detected.
   */
  private ChatInputView target;

  @UiThread
  public ChatInputView_ViewBinding(ChatInputView target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; the quoted
    // text names the field in the error raised when the id is absent or the view has another type.
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.etMessage, "field 'etMessage'", BQMMEditView.class);
    // The layout must declare a RecordButton at this id, or the typed lookup fails while the view
    // is being bound.
    target.btnAudio = Utils.findRequiredViewAsType(source, R.id.btnAudio, "field 'btnAudio'", RecordButton.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", AppCompatImageView.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", BQMMSendButton.class);
    target.llPressToInput = Utils.findRequiredViewAsType(source, R.id.ll_press_to_input, "field 'llPressToInput'", LinearLayout.class);
    target.bqmmKeyBoard = Utils.findRequiredViewAsType(source, R.id.bqmmKeyBoard, "field 'bqmmKeyBoard'", BQMMKeyboard.class);
    target.llEmoji = Utils.findRequiredViewAsType(source, R.id.ll_emoji, "field 'llEmoji'", LinearLayout.class);
    target.extendPager = Utils.findRequiredViewAsType(source, R.id.extendPager, "field 'extendPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.llExtend = Utils.findRequiredViewAsType(source, R.id.ll_extend, "field 'llExtend'", LinearLayout.class);

    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    target.messageToolBox = Utils.findRequiredViewAsType(source, R.id.messageToolBox, "field 'messageToolBox'", LinearLayout.class);
    target.ivEmojiNormal = Utils.findRequiredViewAsType(source, R.id.ivEmojiNormal, "field 'ivEmojiNormal'", AppCompatImageView.class);
    target.ivEmojiChecked = Utils.findRequiredViewAsType(source, R.id.ivEmojiChecked, "field 'ivEmojiChecked'", AppCompatImageView.class);
    target.ivSetModeVoice = Utils.findRequiredViewAsType(source, R.id.ivSetModeVoice, "field 'ivSetModeVoice'", AppCompatImageView.class);
    target.ivSetModeKeyboard = Utils.findRequiredViewAsType(source, R.id.ivSetModeKeyboard, "field 'ivSetModeKeyboard'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatInputView target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields are nulled means that any later call reaches the
    // check above and throws.
    this.target = null;

    // Nulling every bound field drops the view references held by the target.
    target.etMessage = null;
    target.btnAudio = null;
    target.ivMore = null;
    target.btnSend = null;
    target.llPressToInput = null;
    target.bqmmKeyBoard = null;
    target.llEmoji = null;
    target.extendPager = null;
    target.indicator = null;
    target.llExtend = null;

    target.llMore = null;
    target.messageToolBox = null;
    target.ivEmojiNormal = null;
    target.ivEmojiChecked = null;
    target.ivSetModeVoice = null;
    target.ivSetModeKeyboard = null;
  }
}
