/*
 * Connects SignInSettingActivity to its inflated layout. The constructor looks up the toolbar and
 * the two counter TextViews by id and assigns them into the activity's fields, then wires the four
 * plus and minus buttons and the save button to onViewClicked. Each clickable view is kept in a
 * field so that unbind can remove its listener, and unbind also nulls the activity's view fields.
 * The binding can be cleared only once; a second unbind throws.
 */
package com.pelbenor.youyou.ui.activity.group.assistant;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class SignInSettingActivity_ViewBinding implements Unbinder {
  private SignInSettingActivity target;

  private View signInTimesReduceView;

  private View signInTimesAddView;

  private View signInIntegralReduceView;

  private View signInIntegralAddView;

  private View saveView;

  @UiThread
  public SignInSettingActivity_ViewBinding(final SignInSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and the quoted field name appears only in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvSignInTimesNum = Utils.findRequiredViewAsType(source, R.id.tvSignInTimesNum, "field 'mTvSignInTimesNum'", TextView.class);
    target.mTvSignInIntegralNum = Utils.findRequiredViewAsType(source, R.id.tvSignInIntegralNum, "field 'mTvSignInIntegralNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivSignInTimesReduce, "method 'onViewClicked'");
    signInTimesReduceView = view;
    // DebouncingOnClickListener ignores clicks that arrive in rapid succession, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSignInTimesAdd, "method 'onViewClicked'");
    signInTimesAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSignInIntegralReduce, "method 'onViewClicked'");
    signInIntegralReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSignInIntegralAdd, "method 'onViewClicked'");
    signInIntegralAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInSettingActivity target = this.target;
    // A null target marks a binding that was already cleared, so a repeated unbind fails at once
    // instead of touching views that were released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvSignInTimesNum = null;
    target.mTvSignInIntegralNum = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the released activity.
    signInTimesReduceView.setOnClickListener(null);
    signInTimesReduceView = null;
    signInTimesAddView.setOnClickListener(null);
    signInTimesAddView = null;
    signInIntegralReduceView.setOnClickListener(null);
    signInIntegralReduceView = null;
    signInIntegralAddView.setOnClickListener(null);
    signInIntegralAddView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
