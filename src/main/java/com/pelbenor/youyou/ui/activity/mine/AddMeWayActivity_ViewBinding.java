/*
 * Looks up AddMeWayActivity's toolbar and two toggles by id, checks their types and assigns them;
 * no click listeners are attached here. unbind clears the target and these fields, and a second
 * call throws.
 */
package com.pelbenor.youyou.ui.activity.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.togglebutton.ToggleButton;

public class AddMeWayActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is how a repeated unbind is detected.
   */
  private AddMeWayActivity target;

  @UiThread
  public AddMeWayActivity_ViewBinding(AddMeWayActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not the expected
    // class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTbZhCodeAdd = Utils.findRequiredViewAsType(source, R.id.tbZhCodeAdd, "field 'mTbZhCodeAdd'", ToggleButton.class);
    target.mTbPhoneNumberAdd = Utils.findRequiredViewAsType(source, R.id.tbPhoneNumberAdd, "field 'mTbPhoneNumberAdd'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMeWayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTbZhCodeAdd = null;
    target.mTbPhoneNumberAdd = null;
  }
}
