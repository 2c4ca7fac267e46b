/*
 * Connects a ChangePhoneOneActivity to its layout by storing its eight views in the activity's
 * fields. It gives the code and next buttons debounced listeners that both call
 * onViewClicked(View) with the tapped view. unbind nulls every field and removes both listeners,
 * and it throws if called a second time.
 */
package com.pelbenor.youyou.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class ChangePhoneOneActivity_ViewBinding implements Unbinder {
  private ChangePhoneOneActivity target;

  /**
   * codeView and nextView keep the two clickable views so unbind can remove their listeners after
   * the activity's btnCode and btnNext fields are cleared.
   */
  private View codeView;

  private View nextView;

  @UiThread
  public ChangePhoneOneActivity_ViewBinding(final ChangePhoneOneActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", AppCompatTextView.class);
    // oldLine is stored as a plain View, so no cast is checked for it.
    target.oldLine = Utils.findRequiredView(source, R.id.old_line, "field 'oldLine'");
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", AppCompatEditText.class);
    // A layout without btnCode fails here with a message naming both the field and onViewClicked.
    view = Utils.findRequiredView(source, R.id.btnCode, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.btnCode, "field 'btnCode'", AppCompatTextView.class);
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.codeLayout = Utils.findRequiredViewAsType(source, R.id.code_layout, "field 'codeLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", AppCompatButton.class);
    nextView = view;
    // Both listeners call the same method, which branches on the id of the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneOneActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here before touching the
    // already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.oldLine = null;
    target.etCode = null;
    target.btnCode = null;
    target.codeLayout = null;
    target.btnNext = null;
    target.tvTitle = null;
    target.allToolbar = null;

    // Removing the listeners keeps a late tap from reaching the activity after its fields are
    // gone.
    codeView.setOnClickListener(null);
    codeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
