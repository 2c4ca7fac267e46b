/*
 * Butter Knife binding for CollectionTypeActivity. The constructor fills the title, the toolbar
 * and both recycler views from the inflated layout, and unbind clears them exactly once.
 */
package com.pelbenor.youyou.ui.activity.collection;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

public class CollectionTypeActivity_ViewBinding implements Unbinder {
  private CollectionTypeActivity target;

  /**
   * Both recycler views are required even though initListeners shows only one.
   * findRequiredViewAsType throws if an id is missing or the view has another class.
   */
  @UiThread
  public CollectionTypeActivity_ViewBinding(CollectionTypeActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", LQRRecyclerView.class);
    target.mRvGridList = Utils.findRequiredViewAsType(source, R.id.rvGridList, "field 'mRvGridList'", LQRRecyclerView.class);
  }

  /**
   * target is nulled first, so a second call throws IllegalStateException. Nulling the four fields
   * releases the activity's view references.
   */
  @Override
  @CallSuper
  public void unbind() {
    CollectionTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.allToolbar = null;
    target.mRvList = null;
    target.mRvGridList = null;
  }
}
