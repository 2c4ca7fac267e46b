package com.pelbenor.youyou.ui.pop;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.pelbenor.youyou.R;

public class DeletePop extends BaseLoadingPop {
    private Button deleteButton;
    public DeletePop(Context context) {
        super(context);
        d(0);
        // The cast throws unless tvDelete is a Button.
        deleteButton= (Button) c(R.id.tvDelete);
    }
    public DeletePop setOnDeleteClickListener(View.OnClickListener listener){
        deleteButton.setOnClickListener(view->performClick(listener,view));
        return this;
    }
    /**
     * listener must not be null: it is called without a check, before r().
     */
    private void performClick(View.OnClickListener listener, View view){
        listener.onClick(view);
        r();
    }
    @Override
    public int getLayoutId() {
        return R.layout.pop_delet;
    }
}
