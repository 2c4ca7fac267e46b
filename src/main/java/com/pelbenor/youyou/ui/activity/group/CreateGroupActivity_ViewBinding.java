/*
 * Binds the create-group screen's views to fields of a CreateGroupActivity and routes clicks on
 * three views to its onViewClicked method, while unbind reverses both steps. The constructor must
 * run on the UI thread after the layout is inflated. The three view fields keep the clickable
 * views so that unbind can remove their listeners.
 */
package com.pelbenor.youyou.ui.activity.group;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.ui.widget.togglebutton.ToggleButton;

public class CreateGroupActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which also makes a second unbind call fail.
   */
  private CreateGroupActivity target;

  private View viewOk;

  private View viewGroupFees;

  private View viewGroupOpenPeriod;

  @UiThread
  public CreateGroupActivity_ViewBinding(final CreateGroupActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message, so a layout change fails here rather than later.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolBar'", Toolbar.class);
    target.mEtGroupName = Utils.findRequiredViewAsType(source, R.id.etGroupName, "field 'mEtGroupName'", ClearEditText.class);
    target.mTvGroupFees = Utils.findRequiredViewAsType(source, R.id.tvGroupFees, "field 'mTvGroupFees'", TextView.class);
    target.mTbGroupOpenSearch = Utils.findRequiredViewAsType(source, R.id.tbGroupOpenSearch, "field 'mTbGroupOpenSearch'", ToggleButton.class);
    target.mTbGroupApplyDirect = Utils.findRequiredViewAsType(source, R.id.tbGroupApplyDirect, "field 'mTbGroupApplyDirect'", ToggleButton.class);
    target.mTbGroupAddFriend = Utils.findRequiredViewAsType(source, R.id.tbGroupAddFriend, "field 'mTbGroupAddFriend'", ToggleButton.class);
    target.mTvGroupOpenPeriod = Utils.findRequiredViewAsType(source, R.id.tvGroupOpenPeriod, "field 'mTvGroupOpenPeriod'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlGroupFees, "method 'onViewClicked'");
    viewGroupFees = view;
    // The debouncing listener drops repeat taps that arrive before the next main-loop pass. All
    // three views share one handler, which receives the clicked view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlGroupOpenPeriod, "method 'onViewClicked'");
    viewGroupOpenPeriod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOk, "method 'onViewClicked'");
    viewOk = view;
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
    CreateGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the activity is no longer reachable from this binding.
    this.target = null;

    target.mToolBar = null;
    target.mEtGroupName = null;
    target.mTvGroupFees = null;
    target.mTbGroupOpenSearch = null;
    target.mTbGroupApplyDirect = null;
    target.mTbGroupAddFriend = null;
    target.mTvGroupOpenPeriod = null;

    // Removing each listener drops the anonymous class's hold on the activity so it can be freed.
    viewGroupFees.setOnClickListener(null);
    viewGroupFees = null;
    viewGroupOpenPeriod.setOnClickListener(null);
    viewGroupOpenPeriod = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
