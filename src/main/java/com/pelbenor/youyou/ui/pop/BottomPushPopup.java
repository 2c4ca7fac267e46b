/*
 * A bottom sheet with top, bottom and cancel entries, whose labels and click handlers callers set
 * after construction; it slides in with the bottom-push animation style.
 */
package com.pelbenor.youyou.ui.pop;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelbenor.youyou.R;

public class BottomPushPopup extends BaseLoadingPop {

    @BindView(R.id.tvTop)
    TextView tvTop;
    @BindView(R.id.tvMid)
    TextView tvMid;
    @BindView(R.id.popMid)
    LinearLayout popMid;
    @BindView(R.id.tvBottom)
    TextView tvBottom;
    @BindView(R.id.popCancel)
    TextView popCancel;
    @BindView(R.id.ll_popup)
    LinearLayout llPopup;

    public BottomPushPopup(Context context) {
        super(context);

        setPopupAnimationStyle(R.style.PopupBottomPushStyle);
        // Colour 0 is fully transparent, so the background set here is transparent.
        setBackgroundColor(0);
    }

    /**
     * None of these setters dismiss the popup on click, so a handler that should close it must
     * call dismiss itself. Each call replaces any earlier listener on that entry.
     */
    public void setTopButton(String text, View.OnClickListener onClickListener) {
        tvTop.setText(text);
        tvTop.setOnClickListener(onClickListener);
    }

    public void setBottomButton(String text, View.OnClickListener onClickListener) {
        tvBottom.setText(text);
        tvBottom.setOnClickListener(onClickListener);
    }

    public void setOnCancelListener(View.OnClickListener onClickListener) {
        popCancel.setOnClickListener(onClickListener);
    }


    @Override
    public int getLayoutId() {
        return R.layout.pop_bottom_push;
    }

}
