/*
 * Binds and releases the five views of a comment row on a CommentAdapter.ViewHolder: the
 * constructor looks each one up by id in the row view and stores it in the holder's field, and
 * unbind clears those fields once.
 */
package com.pelbenor.youyou.ui.activity.discover.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelbenor.youyou.R;

public class CommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentAdapter.ViewHolder target;

  @UiThread
  public CommentAdapter$ViewHolder_ViewBinding(CommentAdapter.ViewHolder target, View source) {
    this.target = target;

    // Optional lookups leave a field null when its id is absent from source, which matches the
    // @Nullable fields of the holder.
    target.ivAvatar = Utils.findOptionalViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.tvNickName = Utils.findOptionalViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvComment = Utils.findOptionalViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.tvTime = Utils.findOptionalViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvDelete = Utils.findOptionalViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNickName = null;
    target.tvComment = null;
    target.tvTime = null;
    target.tvDelete = null;
  }
}
