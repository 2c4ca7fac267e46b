/*
 * Binds SelectBankDialog's close icon, list and add row to views found in a given source view. It
 * routes clicks on the close icon and the add row to onViewClicked, and unbind() undoes all of
 * this.
 */
package com.pelbenor.youyou.ui.widget.bankdialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class SelectBankDialog_ViewBinding implements Unbinder {
  private SelectBankDialog target;

  private View ivCloseView;

  private View layoutAddView;

  @UiThread
  public SelectBankDialog_ViewBinding(final SelectBankDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent. The close view is also cast to ImageView, so a
    // different view type fails here.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach onViewClicked, so a
    // quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list view is only bound, with no listener. Its item clicks are set up by the dialog
    // itself.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layoutAdd, "field 'layoutAdd' and method 'onViewClicked'");
    target.layoutAdd = view;
    layoutAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectBankDialog target = this.target;
    // The target is cleared at once, so only the first unbind() gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.recyclerView = null;
    target.layoutAdd = null;

    // Taking the listeners off the clicked views stops them calling the target after it has been
    // released.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    layoutAddView.setOnClickListener(null);
    layoutAddView = null;
  }
}
