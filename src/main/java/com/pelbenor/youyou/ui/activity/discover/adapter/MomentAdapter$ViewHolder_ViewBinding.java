/*
 * Binds the eighteen views of a moment row to the fields of a MomentAdapter.ViewHolder and later
 * releases them. The constructor looks up each view by id in the row and casts it to the field's
 * type. unbind clears every field and marks the binding as spent, so the holder's fields refer to
 * views only between the two calls.
 */
package com.pelbenor.youyou.ui.activity.discover.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.ninegridview.NineGridView;

public class MomentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private MomentAdapter.ViewHolder target;

  @UiThread
  public MomentAdapter$ViewHolder_ViewBinding(MomentAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup here is required: a missing id or a view of another type throws, and fields
    // assigned before that point stay set.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.tvGroupCount = Utils.findRequiredViewAsType(source, R.id.tvGroupCount, "field 'tvGroupCount'", AppCompatTextView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", RelativeLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", AppCompatTextView.class);
    // nineGridView is typed as the app's NineGridView, so the layout must use that widget at
    // R.id.nineGridView.
    target.nineGridView = Utils.findRequiredViewAsType(source, R.id.nineGridView, "field 'nineGridView'", NineGridView.class);
    target.ivWebCover = Utils.findRequiredViewAsType(source, R.id.ivWebCover, "field 'ivWebCover'", SimpleDraweeView.class);
    target.tvWebTitle = Utils.findRequiredViewAsType(source, R.id.tvWebTitle, "field 'tvWebTitle'", AppCompatTextView.class);
    target.layoutWeb = Utils.findRequiredViewAsType(source, R.id.layoutWeb, "field 'layoutWeb'", LinearLayout.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.ivVideo, "field 'ivVideo'", SimpleDraweeView.class);
    target.ivPlayer = Utils.findRequiredViewAsType(source, R.id.ivPlayer, "field 'ivPlayer'", AppCompatImageView.class);
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layoutVideo, "field 'layoutVideo'", RelativeLayout.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'layoutContent'", FrameLayout.class);
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tvPlace, "field 'tvPlace'", AppCompatTextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tvLike, "field 'tvLike'", AppCompatTextView.class);
    target.tvPreview = Utils.findRequiredViewAsType(source, R.id.tvPreview, "field 'tvPreview'", AppCompatTextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding may be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views; after this, code that
    // reads them gets null.
    target.ivAvatar = null;
    target.ivMore = null;
    target.tvTitle = null;
    target.tvGroupCount = null;
    target.layoutTitle = null;
    target.tvContent = null;
    target.nineGridView = null;
    target.ivWebCover = null;
    target.tvWebTitle = null;
    target.layoutWeb = null;
    target.ivVideo = null;
    target.ivPlayer = null;
    target.layoutVideo = null;
    target.layoutContent = null;
    target.tvPlace = null;
    target.tvLike = null;
    target.tvPreview = null;
    target.tvComment = null;
  }
}
