/*
 * Transparent-backed popup with one delete button; the caller's click listener runs and the popup
 * then closes itself.
 */
package com.pelbenor.youyou.ui.pop;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.pelbenor.youyou.R;

public class DeletePop extends BaseLoadingPop {
    private Button deleteButton;
    public DeletePop(Context context) {
        super(context);
        // Color 0 is fully transparent, so only the layout's own views show.
        setBackgroundColor(0);
        deleteButton= (Button) findViewById(R.id.tvDelete);
    }
    public DeletePop setOnDeleteClickListener(View.OnClickListener listener){
        // Each call replaces the earlier listener; until one is set, the button has no click
        // handler. Returns this for chaining.
        deleteButton.setOnClickListener(view->performClick(listener,view));
        return this;
    }
    /**
     * listener must not be null: it is called without a check, before dismiss().
     */
    private void performClick(View.OnClickListener listener, View view){
        listener.onClick(view);
        dismiss();
    }
    @Override
    public int getLayoutId() {
        return R.layout.pop_delet;
    }
}
