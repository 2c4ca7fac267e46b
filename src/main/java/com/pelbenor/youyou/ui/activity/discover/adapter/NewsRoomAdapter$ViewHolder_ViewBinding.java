/*
 * Binds the views of one NewsRoomAdapter row to the fields of NewsRoomAdapter.ViewHolder, and
 * later releases them. The constructor finds each view by id in the row view and stores it in the
 * matching holder field. unbind() nulls them all and may run only once. Every field listed must
 * exist in the row layout with the given type.
 */
package com.pelbenor.youyou.ui.activity.discover.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelbenor.youyou.R;

public class NewsRoomAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder; null means unbind() has already been called.
   */
  private NewsRoomAdapter.ViewHolder target;

  @UiThread
  public NewsRoomAdapter$ViewHolder_ViewBinding(NewsRoomAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the row or has another type, and the quoted
    // field name appears in that error. A renamed or retyped layout view therefore fails as soon
    // as the holder is created.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", AppCompatTextView.class);
    target.recyclerAvatar = Utils.findRequiredViewAsType(source, R.id.recyclerAvatar, "field 'recyclerAvatar'", RecyclerView.class);
    target.ivSinge = Utils.findRequiredViewAsType(source, R.id.ivSinge, "field 'ivSinge'", SimpleDraweeView.class);
    target.ivThreeFirst = Utils.findRequiredViewAsType(source, R.id.ivThreeFirst, "field 'ivThreeFirst'", SimpleDraweeView.class);
    target.ivThreeSecond = Utils.findRequiredViewAsType(source, R.id.ivThreeSecond, "field 'ivThreeSecond'", SimpleDraweeView.class);
    target.ivThreeThird = Utils.findRequiredViewAsType(source, R.id.ivThreeThird, "field 'ivThreeThird'", SimpleDraweeView.class);
    target.layoutThreeImage = Utils.findRequiredViewAsType(source, R.id.layoutThreeImage, "field 'layoutThreeImage'", LinearLayout.class);
    target.flGroupNewsImgs = Utils.findRequiredViewAsType(source, R.id.flGroupNewsImgs, "field 'flGroupNewsImgs'", FrameLayout.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.ivVideo, "field 'ivVideo'", SimpleDraweeView.class);
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layoutVideo, "field 'layoutVideo'", FrameLayout.class);
    target.layoutImage = Utils.findRequiredViewAsType(source, R.id.layoutImage, "field 'layoutImage'", FrameLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", AppCompatTextView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'layoutContent'", RelativeLayout.class);
    target.tvImageCount = Utils.findRequiredViewAsType(source, R.id.tvImageCount, "field 'tvImageCount'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsRoomAdapter.ViewHolder target = this.target;
    // The field is cleared before the views, so a repeated unbind() throws at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row's views.
    target.tvDate = null;
    target.recyclerAvatar = null;
    target.ivSinge = null;
    target.ivThreeFirst = null;
    target.ivThreeSecond = null;
    target.ivThreeThird = null;
    target.layoutThreeImage = null;
    target.flGroupNewsImgs = null;
    target.ivVideo = null;
    target.layoutVideo = null;
    target.layoutImage = null;
    target.tvContent = null;
    target.layoutContent = null;
    target.tvImageCount = null;
  }
}
