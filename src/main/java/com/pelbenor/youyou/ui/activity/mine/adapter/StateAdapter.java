/*
 * Lists RecommandModel entries as item_recommand rows showing the target's group number and a
 * review-status badge. The base adapter builds a ViewHolder per row and calls convert, which only
 * forwards to bindItem.
 */
package com.pelbenor.youyou.ui.activity.mine.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.model.RecommandModel;

import java.util.List;

public class StateAdapter extends BaseQuickAdapter<RecommandModel, StateAdapter.ViewHolder> {

    public StateAdapter(@Nullable List<RecommandModel> data) {
        super(R.layout.item_recommand, data);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void convert(ViewHolder helper, RecommandModel item) {
        bindItem(helper, item);
    }

    @SuppressLint("SetTextI18n")
    protected void bindItem(ViewHolder holder, RecommandModel item) {
        // The leading space and the group-number label are joined straight to the target, so a
        // target of 123 shows as " 群号123".
        holder.friendname.setText(" 群号" + item.getTarget());
        // A status of 0 means under review, 1 means approved and 2 means not recommended for now,
        // and each one also gets its own badge background. The checks test distinct values, so at
        // most one matches. Any other status gets empty text and keeps whatever background the
        // view already had.
        String str = "";
        if (item.getStatus() == 0) {
            str = "审核中";
            holder.state.setBackgroundResource(R.drawable.shape_recommend_ing);
        }
        if (item.getStatus() == 1) {
            str = "已通过";
            holder.state.setBackgroundResource(R.drawable.shape_recommend_pass);
        }
        if (item.getStatus() == 2) {
            str = "暂不推荐";
            holder.state.setBackgroundResource(R.drawable.shape_recommend_over);
        }
        holder.state.setText(str);
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.friendname)
        TextView friendname;
        @BindView(R.id.state)
        TextView state;
        @BindView(R.id.frienditem)
        RelativeLayout frienditem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
