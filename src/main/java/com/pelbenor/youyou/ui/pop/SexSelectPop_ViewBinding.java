/*
 * ButterKnife binding for SexSelectPop: it fills the two icon fields from the popup's content view
 * and sends clicks on the two rows to onViewClicked, which picks the sex by view id. The row views
 * are stored only so unbind can remove their listeners.
 */
package com.pelbenor.youyou.ui.pop;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class SexSelectPop_ViewBinding implements Unbinder {
  private SexSelectPop target;

  private View rlManView;

  private View rlWomanView;

  @UiThread
  public SexSelectPop_ViewBinding(final SexSelectPop target, View source) {
    this.target = target;

    View view;
    // Both lookups throw with the quoted description when the view is missing or is not an
    // ImageView, so the layout must contain ivMan and ivWoman.
    target.mIvMan = Utils.findRequiredViewAsType(source, R.id.ivMan, "field 'mIvMan'", ImageView.class);
    target.mIvWoman = Utils.findRequiredViewAsType(source, R.id.ivWoman, "field 'mIvWoman'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlMan, "method 'onViewClicked'");
    rlManView = view;
    // Debounced so a fast double tap selects and dismisses once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlWoman, "method 'onViewClicked'");
    rlWomanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SexSelectPop target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMan = null;
    target.mIvWoman = null;

    rlManView.setOnClickListener(null);
    rlManView = null;
    rlWomanView.setOnClickListener(null);
    rlWomanView = null;
  }
}
