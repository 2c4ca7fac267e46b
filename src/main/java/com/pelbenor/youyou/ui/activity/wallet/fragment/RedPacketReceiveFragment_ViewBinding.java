/*
 * Looks up RedPacketReceiveFragment's three summary TextViews, its RecyclerView and its refresh
 * layout by id when the view is bound, and sets all five to null on unbind. The fragment's
 * callbacks test refreshLayout for null to tell that unbind has already run.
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

public class RedPacketReceiveFragment_ViewBinding implements Unbinder {
  private RedPacketReceiveFragment target;

  @UiThread
  public RedPacketReceiveFragment_ViewBinding(RedPacketReceiveFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the quoted field name goes into the error message.
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvReceive = Utils.findRequiredViewAsType(source, R.id.tvReceive, "field 'tvReceive'", TextView.class);
    target.tvBest = Utils.findRequiredViewAsType(source, R.id.tvBest, "field 'tvBest'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketReceiveFragment target = this.target;
    // Unbinding twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment's views are null, which is why its network callbacks return
    // early when refreshLayout is null.
    target.tvAmount = null;
    target.tvReceive = null;
    target.tvBest = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
