/*
 * Binds WelcomeSettingActivity's toolbar, message EditText, character counter and count TextView
 * from the layout by id. It also routes the reduce, add and save buttons to onViewClicked through
 * debounced listeners. The three clickable views are kept in fields so that unbind can detach
 * their listeners. unbind also nulls the activity's view fields and throws if it is called a
 * second time.
 */
package com.pelbenor.youyou.ui.activity.group.assistant;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class WelcomeSettingActivity_ViewBinding implements Unbinder {
  private WelcomeSettingActivity target;

  private View reduceView;

  private View addView;

  private View saveView;

  @UiThread
  public WelcomeSettingActivity_ViewBinding(final WelcomeSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEtText = Utils.findRequiredViewAsType(source, R.id.etText, "field 'mEtText'", EditText.class);
    target.mTvInputAccount = Utils.findRequiredViewAsType(source, R.id.tvInputAccount, "field 'mTvInputAccount'", TextView.class);
    target.mTvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tvPeopleNum, "field 'mTvPeopleNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_reduce, "method 'onViewClicked'");
    reduceView = view;
    // Rapid repeat clicks are ignored before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    addView = view;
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
    WelcomeSettingActivity target = this.target;
    // A cleared target marks this binding as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEtText = null;
    target.mTvInputAccount = null;
    target.mTvPeopleNum = null;

    // Detaching the listeners first keeps the views from calling the activity after it is
    // released.
    reduceView.setOnClickListener(null);
    reduceView = null;
    addView.setOnClickListener(null);
    addView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
