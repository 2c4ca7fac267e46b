/*
 * Connects the red packet screen's views to fields on RedPacketActivity and sends clicks on two of
 * them back to the activity. The constructor looks up each view by id under the given root view
 * and casts it to the declared type, so a missing id or a wrong widget type fails while binding
 * rather than later. The send button and the note text both call the same onViewClicked. unbind
 * clears every field and removes both click listeners, and it may run only once per binding.
 */
package com.pelbenor.youyou.ui.activity.chat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundLinearLayout;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.AmountEditText;

public class RedPacketActivity_ViewBinding implements Unbinder {
  private RedPacketActivity target;

  /**
   * Kept apart from the target's fields so unbind can still reach these views to detach their
   * listeners after the fields have been set to null.
   */
  private View btnSendView;
  private View redpkgsetTxtNoteView;

  @UiThread
  public RedPacketActivity_ViewBinding(RedPacketActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", AmountEditText.class);
    target.etPacketCount = Utils.findRequiredViewAsType(source, R.id.etPacketCount, "field 'etPacketCount'", AppCompatEditText.class);
    target.layoutCount = Utils.findRequiredViewAsType(source, R.id.layoutCount, "field 'layoutCount'", RoundLinearLayout.class);
    target.etBestMessage = Utils.findRequiredViewAsType(source, R.id.etBestMessage, "field 'etBestMessage'", AppCompatEditText.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", AppCompatTextView.class);
    // The description string names both the field and the method, and it appears in the exception
    // thrown when the id is not found in the layout.
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", AppCompatButton.class);
    btnSendView = view;
    // The debouncing listener drops further clicks that arrive before the current click has been
    // handled, so a rapid double tap on send reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view goes through the same onViewClicked as the send button, so that method has to tell
    // the two apart by the view or id it receives.
    view = Utils.findRequiredView(source, R.id.redpkgset_txt_note, "field 'redpkgsetTxtNote' and method 'onViewClicked'");
    target.redpkgsetTxtNote = Utils.castView(view, R.id.redpkgset_txt_note, "field 'redpkgsetTxtNote'", AppCompatTextView.class);
    redpkgsetTxtNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketActivity target = this.target;
    // After the first unbind, target is null, so a second call fails here instead of nulling
    // fields on a dead activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.allToolbar = null;
    target.etMoney = null;
    target.etPacketCount = null;
    target.layoutCount = null;
    target.etBestMessage = null;
    target.tvMoney = null;
    target.btnSend = null;
    target.redpkgsetTxtNote = null;

    // Detaching the anonymous listeners drops their reference to the activity, which they captured
    // as target.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    redpkgsetTxtNoteView.setOnClickListener(null);
    redpkgsetTxtNoteView = null;
  }
}
