/*
 * A small message "more" popup on BaseLoadingPop using the pop_news_more layout, to which callers
 * attach click handlers through the two listener setters. Each setter makes the tvComplaint row
 * visible, sets its label and installs the given listener on it.
 */
package com.pelbenor.youyou.ui.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pelbenor.youyou.R;

/**
 * 消息 更多
 */
public class NewsMorePopup extends BaseLoadingPop {
    /**
     * Filled by the view binding when the layout is bound, and set back to null when it is
     * unbound.
     */
    @BindView(R.id.tvComplaint)
    TextView tvComplaint;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    private Context context;

    public NewsMorePopup(Context context) {
        super(context);
        setPopupAnimationStyle(0);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_news_more;
    }

    /**
     * The row stays hidden or shows the layout's own state until one of these setters runs.
     */
    public void onComplaintListener(View.OnClickListener listener) {
        tvComplaint.setVisibility(View.VISIBLE);
        tvComplaint.setText("投诉");
        tvComplaint.setOnClickListener(listener);
    }

    public void onDeleteListener(View.OnClickListener listener) {
        tvComplaint.setVisibility(View.VISIBLE);
        tvComplaint.setText("删除");
        tvComplaint.setOnClickListener(listener);
    }
}
