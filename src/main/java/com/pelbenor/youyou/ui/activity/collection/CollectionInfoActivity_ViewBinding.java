/*
 * Butter Knife binding for CollectionInfoActivity. The constructor copies nine views from the
 * inflated layout into the activity's fields, and unbind clears them again. One binding instance
 * serves one activity and can be unbound only once.
 */
package com.pelbenor.youyou.ui.activity.collection;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class CollectionInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is reset to null in unbind, and that null marks the
   * binding as cleared.
   */
  private CollectionInfoActivity target;

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or the view has another
   * class, naming the quoted field in its message. activity_collection_info must therefore contain
   * all nine ids with matching view types.
   */
  @UiThread
  public CollectionInfoActivity_ViewBinding(CollectionInfoActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tvTextMsg, "field 'mTvMsg'", TextView.class);
    target.mIvAudio = Utils.findRequiredViewAsType(source, R.id.ivAudio, "field 'mIvAudio'", AppCompatImageView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'mTvDuration'", TextView.class);
    target.mRlVoice = Utils.findRequiredViewAsType(source, R.id.rlVoice, "field 'mRlVoice'", RelativeLayout.class);
    target.mTvSendUserName = Utils.findRequiredViewAsType(source, R.id.tvSendUserName, "field 'mTvSendUserName'", TextView.class);
    target.mTvCollectionTime = Utils.findRequiredViewAsType(source, R.id.tvCollectionTime, "field 'mTvCollectionTime'", TextView.class);
    target.llSendInfo = Utils.findRequiredViewAsType(source, R.id.llSendInfo, "field 'llSendInfo'", LinearLayout.class);
  }

  /**
   * target is nulled before the fields, so a second call fails with IllegalStateException. Nulling
   * every field drops the activity's references to its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    CollectionInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.allToolbar = null;
    target.mTvMsg = null;
    target.mIvAudio = null;
    target.mTvDuration = null;
    target.mRlVoice = null;
    target.mTvSendUserName = null;
    target.mTvCollectionTime = null;
    target.llSendInfo = null;
  }
}
