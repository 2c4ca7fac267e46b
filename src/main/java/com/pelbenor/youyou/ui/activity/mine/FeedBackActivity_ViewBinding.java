/*
 * Connects FeedBackActivity's annotated fields to views found by id under the given root; each
 * lookup fails with a descriptive message if the view is missing or has the wrong type. It
 * forwards the editor's after-text-changed event to editTextDetailChange and routes the submit
 * button's clicks to onViewClicked through a debouncing listener. unbind nulls the fields and
 * detaches both listeners, and it may run only once.
 */
package com.pelbenor.youyou.ui.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.ExpandGridView;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * The editor view and its watcher are kept so unbind can remove exactly the watcher added here.
   */
  private View etFeedBackView;
  private TextWatcher feedBackWatcher;

  /**
   * Held so unbind can clear the click listener on the submit button.
   */
  private View submitView;

  /**
   * Must run on the UI thread after the layout is inflated. The layout must define every bound id,
   * or construction throws.
   */
  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.etFeedBack, "field 'etFeedBack' and method 'editTextDetailChange'");
    target.etFeedBack = Utils.castView(view, R.id.etFeedBack, "field 'etFeedBack'", AppCompatEditText.class);
    etFeedBackView = view;
    // Only afterTextChanged forwards to the activity; the other two callbacks are left empty.
    feedBackWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.editTextDetailChange(s);
      }
    };
    ((TextView) view).addTextChangedListener(feedBackWatcher);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", AppCompatTextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", AppCompatTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", AppCompatButton.class);
    submitView = view;
    // The debouncing listener ignores clicks that arrive before its debounce resets, so a rapid
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.photoGridView = Utils.findRequiredViewAsType(source, R.id.photoGridView, "field 'photoGridView'", ExpandGridView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.editLayout, "field 'editLayout'", RelativeLayout.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phoneLayout, "field 'phoneLayout'", LinearLayoutCompat.class);
    target.timeLayout = Utils.findRequiredViewAsType(source, R.id.timeLayout, "field 'timeLayout'", LinearLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // target is nulled right after this check, so a second unbind fails here instead of touching
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFeedBack = null;
    target.tvCount = null;
    target.tvPhone = null;
    target.tvTime = null;
    target.btnSubmit = null;
    target.photoGridView = null;
    target.tvTitle = null;
    target.allToolbar = null;
    target.editLayout = null;
    target.phoneLayout = null;
    target.timeLayout = null;

    ((TextView) etFeedBackView).removeTextChangedListener(feedBackWatcher);
    feedBackWatcher = null;
    etFeedBackView = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
