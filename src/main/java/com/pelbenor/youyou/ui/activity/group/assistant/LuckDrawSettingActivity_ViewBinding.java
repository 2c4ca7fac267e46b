/*
 * Binds LuckDrawSettingActivity's toolbar and three value labels by id, and attaches a listener to
 * each of six clickable views. All six forward to the activity's onViewClicked, which branches on
 * the view id. The clickable views are held in fields so unbind can detach them. Binding throws if
 * any listed id is absent from the source view, and unbind works once, clearing every field it
 * set.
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

public class LuckDrawSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind, which is how a repeated unbind is
   * detected.
   */
  private LuckDrawSettingActivity target;

  /**
   * Each of these six view fields exists only so unbind can remove the listener attached to it.
   */
  private View viewLuckDrawIntegralReduce;

  private View viewLuckDrawIntegralAdd;

  private View viewWinningProbabilityReduce;

  private View viewWinningProbabilityAdd;

  private View viewTimePeriod;

  private View viewSave;

  @UiThread
  public LuckDrawSettingActivity_ViewBinding(final LuckDrawSettingActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup, so every result is copied into its own field before the
    // next find overwrites it.
    View view;
    // findRequiredViewAsType throws with the given field description if the id is missing or the
    // view is not of the stated type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvLuckDrawIntegral = Utils.findRequiredViewAsType(source, R.id.tvLuckDrawIntegral, "field 'mTvLuckDrawIntegral'", TextView.class);
    target.mTvWinningProbability = Utils.findRequiredViewAsType(source, R.id.tvWinningProbability, "field 'mTvWinningProbability'", TextView.class);
    target.mTvOpenPeriod = Utils.findRequiredViewAsType(source, R.id.tvOpenPeriod, "field 'mTvOpenPeriod'", TextView.class);
    // The description names the method, so a missing view is reported against onViewClicked.
    view = Utils.findRequiredView(source, R.id.ivLuckDrawIntegralReduce, "method 'onViewClicked'");
    viewLuckDrawIntegralReduce = view;
    // The listener captures the constructor's final target rather than the field, so it keeps
    // calling the activity until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLuckDrawIntegralAdd, "method 'onViewClicked'");
    viewLuckDrawIntegralAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivWinningProbabilityReduce, "method 'onViewClicked'");
    viewWinningProbabilityReduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivWinningProbabilityAdd, "method 'onViewClicked'");
    viewWinningProbabilityAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The period row uses the same method; for this id the activity opens the time picker.
    view = Utils.findRequiredView(source, R.id.rlTimePeriod, "method 'onViewClicked'");
    viewTimePeriod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Save forwards here too; the activity reads both labels before sending.
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onViewClicked'");
    viewSave = view;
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
    LuckDrawSettingActivity target = this.target;
    // Thrown on a second call because this.target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields first drops its references to the views before the listeners
    // go.
    target.mToolbar = null;
    target.mTvLuckDrawIntegral = null;
    target.mTvWinningProbability = null;
    target.mTvOpenPeriod = null;

    // The listeners are removed before the fields are nulled, since these fields are this object's
    // only handles to those views.
    viewLuckDrawIntegralReduce.setOnClickListener(null);
    viewLuckDrawIntegralReduce = null;
    viewLuckDrawIntegralAdd.setOnClickListener(null);
    viewLuckDrawIntegralAdd = null;
    viewWinningProbabilityReduce.setOnClickListener(null);
    viewWinningProbabilityReduce = null;
    viewWinningProbabilityAdd.setOnClickListener(null);
    viewWinningProbabilityAdd = null;
    viewTimePeriod.setOnClickListener(null);
    viewTimePeriod = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
