/*
 * Binds the item_image view of an ItemRoomAdapter.ViewHolder to its itemImage field and clears the
 * field on unbind.
 */
package com.pelbenor.youyou.ui.activity.discover.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelbenor.youyou.R;

public class ItemRoomAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ItemRoomAdapter.ViewHolder target;

  @UiThread
  public ItemRoomAdapter$ViewHolder_ViewBinding(ItemRoomAdapter.ViewHolder target, View source) {
    this.target = target;

    // A required lookup throws if the row has no item_image view or that view is not a
    // SimpleDraweeView, so a holder cannot be built from a mismatched layout.
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemRoomAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImage = null;
  }
}
