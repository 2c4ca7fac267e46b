/*
 * A centered popup with one action button whose label and click handler callers supply; a tap runs
 * the handler and then always closes the popup.
 */
package com.pelbenor.youyou.ui.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.pelbenor.youyou.R;

public class ChangeBgPop extends BaseLoadingPop {

    @BindView(R.id.delete_button)
    Button deleteButton;

    public ChangeBgPop(Context context) {
        super(context);

        setPopupGravity(Gravity.CENTER);
    }

    /**
     * An empty name keeps the layout's label. A null listener is allowed and just closes the popup
     * on tap, and calling this again replaces the previous handler.
     */
    public ChangeBgPop setDeleteAction(String name, View.OnClickListener clickListener) {
        if (!TextUtils.isEmpty(name)) {
            deleteButton.setText(name);
        }

        deleteButton.setOnClickListener(view -> onDeleteClicked(clickListener, view));

        return this;
    }

    private void onDeleteClicked(View.OnClickListener clickListener, View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
        // Dismissing after the callback means the handler runs while the popup is still showing.
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_chang_newsbg;
    }
}
