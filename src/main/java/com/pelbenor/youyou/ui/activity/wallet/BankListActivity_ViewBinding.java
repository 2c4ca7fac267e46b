/*
 * Binds BankListActivity's title, toolbar, list and add button, and sends add-button clicks to its
 * onViewClicked. The add button is kept so unbind can detach its listener. unbind clears the four
 * fields and throws on a second call.
 */
package com.pelbenor.youyou.ui.activity.wallet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelbenor.youyou.R;

public class BankListActivity_ViewBinding implements Unbinder{
  private BankListActivity target;

  /**
   * Held only so unbind can remove the add button's listener.
   */
  private View addButtonView;

  @UiThread
  public BankListActivity_ViewBinding(final BankListActivity target, View source){
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btnAdd, "field 'btnAdd'", FloatingActionButton.class);
    addButtonView = view;
    // Debouncing keeps a quick double tap from opening AddBankActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v){
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind(){
    BankListActivity target = this.target;
    // target is null after the first unbind, so a repeated call throws.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.allToolbar = null;
    target.recyclerView = null;
    target.btnAdd = null;

    // Detaching the listener drops the button's reference to the activity.
    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
