/*
 * Binds the popup's single action button on construction and releases it in unbind, which may run
 * only once.
 */
package com.pelbenor.youyou.ui.pop;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class ChangeBgPop_ViewBinding implements Unbinder {
  private ChangeBgPop target;

  @UiThread
  public ChangeBgPop_ViewBinding(ChangeBgPop target, View source) {
    this.target = target;

    // Throws at once if the layout lacks this id or the view there is not a Button.
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.delete_button, "field 'deleteButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeBgPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deleteButton = null;
  }
}
