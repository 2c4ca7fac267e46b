/*
 * Binds StateFragment's recyclerView field to the layout view with that id. The lookup throws if
 * that view is missing or is not a RecyclerView. unbind clears the field.
 */
package com.pelbenor.youyou.ui.activity.mine.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class StateFragment_ViewBinding implements Unbinder {
  private StateFragment target;

  @UiThread
  public StateFragment_ViewBinding(StateFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StateFragment target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
