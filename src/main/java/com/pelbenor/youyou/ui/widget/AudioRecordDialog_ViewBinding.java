/*
 * Finds AudioRecordDialog's annotated views in a source view, assigns them to the dialog's fields,
 * and sends clicks on both buttons to its onViewClicked. unbind reverses this by clearing those
 * fields and detaching the two click listeners, and it can run only once.
 */
package com.pelbenor.youyou.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.carlos.voiceline.mylibrary.VoiceLineView;
import com.pelbenor.youyou.R;

public class AudioRecordDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private AudioRecordDialog target;

  /**
   * The button views are kept so that unbind can detach their listeners.
   */
  private View viewBtnCancel;

  private View viewBtnSend;

  @UiThread
  public AudioRecordDialog_ViewBinding(AudioRecordDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the source view or the view has
    // another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", AppCompatEditText.class);
    target.voicLine = Utils.findRequiredViewAsType(source, R.id.voicLine, "field 'voicLine'", VoiceLineView.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", AppCompatButton.class);
    viewBtnCancel = view;
    // The debouncing listener ignores a click that arrives before an earlier one has been handled,
    // so a quick double tap on send cannot stop listening and send in one go.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", AppCompatButton.class);
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", LinearLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioRecordDialog target = this.target;
    // A second call fails here instead of acting on views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etContent = null;
    target.voicLine = null;
    target.btnCancel = null;
    target.btnSend = null;
    target.body = null;

    // Removing the listeners drops the anonymous listener objects, which each hold a reference to
    // the dialog.
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
  }
}
