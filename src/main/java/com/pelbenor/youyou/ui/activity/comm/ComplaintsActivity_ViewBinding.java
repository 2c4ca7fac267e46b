package com.pelbenor.youyou.ui.activity.comm;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

/**
 * Looks up the complaint page's toolbar, picture grid, description field and submit button in the
 * given root, and assigns them to the activity's fields. Each lookup is required, so a missing
 * view or one of the wrong type fails right away. unbind nulls all four fields and throws if it is
 * called again.
 */
public class ComplaintsActivity_ViewBinding implements Unbinder {
  private ComplaintsActivity target;

  @UiThread
  public ComplaintsActivity_ViewBinding(ComplaintsActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mGvPicture = Utils.findRequiredViewAsType(source, R.id.gvPicture, "field 'mGvPicture'", GridView.class);
    target.mEditReportContent = Utils.findRequiredViewAsType(source, R.id.edit_report_content, "field 'mEditReportContent'", EditText.class);
    target.mBtnComplaint = Utils.findRequiredViewAsType(source, R.id.btnComplaint, "field 'mBtnComplaint'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintsActivity target = this.target;
    // The first unbind nulled the target, so any repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before the fields are cleared, which keeps the clearing to a single
    // run.
    this.target = null;

    target.mToolbar = null;
    target.mGvPicture = null;
    target.mEditReportContent = null;
    target.mBtnComplaint = null;
  }
}
