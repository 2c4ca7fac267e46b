/*
 * Fills the view fields of a MomentRoomAdapter.ViewHolder from an inflated item view, and later
 * clears them again. The constructor looks up each required child by id and assigns it to the
 * matching holder field. unbind drops the held reference and sets every field back to null.
 * ButterKnife.bind resolves this class for the holder type, so its fields have to match the
 * @BindView fields declared on the holder.
 */
package com.pelbenor.youyou.ui.activity.discover.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelbenor.youyou.R;

public class MomentRoomAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It becomes null once unbind has run, and that is how a second unbind call
   * is detected.
   */
  private MomentRoomAdapter.ViewHolder holder;

  /**
   * Each lookup throws when the id is missing from source or the view is not of the given class.
   * The quoted field text goes into that error message. A layout change that drops or retypes one
   * of these views therefore breaks binding as soon as the holder is created.
   */
  @UiThread
  public MomentRoomAdapter$ViewHolder_ViewBinding(MomentRoomAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    holder.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", AppCompatTextView.class);
    holder.recyclerAvatar = Utils.findRequiredViewAsType(source, R.id.recyclerAvatar, "field 'recyclerAvatar'", RecyclerView.class);
    holder.ivSinge = Utils.findRequiredViewAsType(source, R.id.ivSinge, "field 'ivSinge'", SimpleDraweeView.class);
    holder.ivThreeFirst = Utils.findRequiredViewAsType(source, R.id.ivThreeFirst, "field 'ivThreeFirst'", SimpleDraweeView.class);
    holder.ivThreeSecond = Utils.findRequiredViewAsType(source, R.id.ivThreeSecond, "field 'ivThreeSecond'", SimpleDraweeView.class);
    holder.ivThreeThird = Utils.findRequiredViewAsType(source, R.id.ivThreeThird, "field 'ivThreeThird'", SimpleDraweeView.class);
    holder.layoutThreeImage = Utils.findRequiredViewAsType(source, R.id.layoutThreeImage, "field 'layoutThreeImage'", LinearLayout.class);
    holder.flGroupNewsImgs = Utils.findRequiredViewAsType(source, R.id.flGroupNewsImgs, "field 'flGroupNewsImgs'", FrameLayout.class);
    holder.ivVideo = Utils.findRequiredViewAsType(source, R.id.ivVideo, "field 'ivVideo'", SimpleDraweeView.class);
    holder.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layoutVideo, "field 'layoutVideo'", FrameLayout.class);
    holder.layoutImage = Utils.findRequiredViewAsType(source, R.id.layoutImage, "field 'layoutImage'", FrameLayout.class);
    holder.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", AppCompatTextView.class);
    holder.ivLinkCover = Utils.findRequiredViewAsType(source, R.id.ivLinkCover, "field 'ivLinkCover'", SimpleDraweeView.class);
    holder.tvLinkTitle = Utils.findRequiredViewAsType(source, R.id.tvLinkTitle, "field 'tvLinkTitle'", TextView.class);
    holder.layoutLink = Utils.findRequiredViewAsType(source, R.id.layoutLink, "field 'layoutLink'", LinearLayout.class);
    holder.layoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'layoutContent'", RelativeLayout.class);
    holder.tvImageCount = Utils.findRequiredViewAsType(source, R.id.tvImageCount, "field 'tvImageCount'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentRoomAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so any later unbind call hits the null check
    // above and throws instead of running twice.
    this.holder = null;

    // Nulling each field releases the holder's references to the item views.
    holder.tvDate = null;
    holder.recyclerAvatar = null;
    holder.ivSinge = null;
    holder.ivThreeFirst = null;
    holder.ivThreeSecond = null;
    holder.ivThreeThird = null;
    holder.layoutThreeImage = null;
    holder.flGroupNewsImgs = null;
    holder.ivVideo = null;
    holder.layoutVideo = null;
    holder.layoutImage = null;
    holder.tvContent = null;
    holder.ivLinkCover = null;
    holder.tvLinkTitle = null;
    holder.layoutLink = null;
    holder.layoutContent = null;
    holder.tvImageCount = null;
  }
}
