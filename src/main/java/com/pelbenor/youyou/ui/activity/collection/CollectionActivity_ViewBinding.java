/*
 * Looks up the four views of CollectionActivity by id and stores them in its fields, then sets
 * them back to null on unbind. The lookups are required, so the layout must contain every id with
 * the matching view type, or construction throws. Unbind clears target first, so it can run only
 * once; a second call throws IllegalStateException.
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
import com.pelbenor.youyou.ui.widget.EmptyViewLayout;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  @UiThread
  public CollectionActivity_ViewBinding(CollectionActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
    target.mRvCollections = Utils.findRequiredViewAsType(source, R.id.rvCollections, "field 'mRvCollections'", LQRRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.elEmpty, "field 'emptyView'", EmptyViewLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.allToolbar = null;
    target.mRvCollections = null;
    target.emptyView = null;
  }
}
