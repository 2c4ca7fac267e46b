/*
 * Binds PayAssistantActivity's title, toolbar and list fields from a root view and clears them on
 * unbind. findRequiredViewAsType fails when a view is missing or has the wrong type.
 */
package com.pelbenor.youyou.ui.activity.chat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class PayAssistantActivity_ViewBinding implements Unbinder {
  private PayAssistantActivity target;

  @UiThread
  public PayAssistantActivity_ViewBinding(PayAssistantActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayAssistantActivity target = this.target;
    // Each binding may be unbound only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.allToolbar = null;
    target.recyclerView = null;
  }
}
