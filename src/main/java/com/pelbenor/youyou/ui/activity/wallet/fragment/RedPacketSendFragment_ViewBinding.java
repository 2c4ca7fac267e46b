/*
 * Looks up RedPacketSendFragment's two summary TextViews, its RecyclerView and its refresh layout
 * by id when the view is bound, and sets all four to null on unbind. The fragment's callbacks test
 * refreshLayout for null to tell that unbind has already run.
 */
package com.pelbenor.youyou.ui.activity.wallet.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelbenor.youyou.R;

public class RedPacketSendFragment_ViewBinding implements Unbinder {
  private RedPacketSendFragment target;

  @UiThread
  public RedPacketSendFragment_ViewBinding(RedPacketSendFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the quoted field name goes into the error message.
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tvSend, "field 'tvSend'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketSendFragment target = this.target;
    // Unbinding twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment's success and finish callbacks skip their view updates.
    target.tvAmount = null;
    target.tvSend = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
