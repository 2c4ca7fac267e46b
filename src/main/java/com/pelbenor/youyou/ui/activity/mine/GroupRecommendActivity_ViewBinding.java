/*
 * Assigns GroupRecommendActivity's eight view fields from the root by id, each one required and
 * type-checked, and unbind sets them back to null. No listeners are attached here; the radio
 * group's listener is set in the activity itself.
 */
package com.pelbenor.youyou.ui.activity.mine;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.ContentFrameLayout;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class GroupRecommendActivity_ViewBinding implements Unbinder {
  private GroupRecommendActivity target;

  /**
   * A missing id or a view of the wrong type throws during lookup, so the layout must define all
   * eight views.
   */
  @UiThread
  public GroupRecommendActivity_ViewBinding(GroupRecommendActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
    target.radioRequst = Utils.findRequiredViewAsType(source, R.id.radioRequst, "field 'radioRequst'", RadioButton.class);
    target.radioState = Utils.findRequiredViewAsType(source, R.id.radioState, "field 'radioState'", RadioButton.class);
    target.commandradio = Utils.findRequiredViewAsType(source, R.id.commandradio, "field 'commandradio'", RadioGroup.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", RelativeLayout.class);
    target.redEnvelopeAmountLayout = Utils.findRequiredViewAsType(source, R.id.red_envelope_amount_layout, "field 'redEnvelopeAmountLayout'", RelativeLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", ContentFrameLayout.class);
  }

  /**
   * target is cleared before the fields are nulled, so a repeated call hits the guard and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    GroupRecommendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.allToolbar = null;
    target.radioRequst = null;
    target.radioState = null;
    target.commandradio = null;
    target.tab = null;
    target.redEnvelopeAmountLayout = null;
    target.content = null;
  }
}
