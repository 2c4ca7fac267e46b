/*
 * Fills the search activity's three view fields from a root view, and clears them again in unbind.
 * Each lookup is required, so a missing id or a view of the wrong type fails at construction
 * instead of leaving a null field. Unbinding works only once.
 */
package com.pelbenor.youyou.ui.activity.comm;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

public class ChatRecordsSearchActivity_ViewBinding implements Unbinder {
  private ChatRecordsSearchActivity target;

  @UiThread
  public ChatRecordsSearchActivity_ViewBinding(ChatRecordsSearchActivity target, View source) {
    this.target = target;

    // The string names the field so that a failed lookup's error message identifies it.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'mIvBack'", ImageView.class);
    target.mEtSearchContent = Utils.findRequiredViewAsType(source, R.id.etSearchContent, "field 'mEtSearchContent'", ClearEditText.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LQRRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRecordsSearchActivity target = this.target;
    // A second unbind lands here, because the first one nulled the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before the fields are nulled, so a repeat call can never reach the
    // field clearing.
    this.target = null;

    target.mIvBack = null;
    target.mEtSearchContent = null;
    target.mRvList = null;
  }
}
