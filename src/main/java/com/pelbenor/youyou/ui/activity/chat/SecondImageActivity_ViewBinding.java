/*
 * Binds the four views of the image screen to SecondImageActivity fields by id. No listeners are
 * attached here, because the activity sets up its own touch handling. unbind clears the fields and
 * may run only once.
 */
package com.pelbenor.youyou.ui.activity.chat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.CircleProgressbar;

public class SecondImageActivity_ViewBinding implements Unbinder {
  private SecondImageActivity target;

  @UiThread
  public SecondImageActivity_ViewBinding(SecondImageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all four views.
    target.ivBlur = Utils.findRequiredViewAsType(source, R.id.ivBlur, "field 'ivBlur'", AppCompatImageView.class);
    target.mIvSecondImg = Utils.findRequiredViewAsType(source, R.id.ivSecondImg, "field 'mIvSecondImg'", AppCompatImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", CircleProgressbar.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tvSecond, "field 'tvSecond'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondImageActivity target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBlur = null;
    target.mIvSecondImg = null;
    target.progressBar = null;
    target.tvSecond = null;
  }
}
