/*
 * Shows wallet bill history rows from BillBean items in the item_bill_history layout. convert
 * passes each row to bindBill, which writes the title, the formatted change time and a signed,
 * coloured amount into views that ButterKnife bound in the nested ViewHolder.
 */
package com.pelbenor.youyou.ui.activity.wallet.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.bean.BillBean;
import com.pelbenor.youyou.utils.DateUtils2;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.StringUtils;

import java.util.List;

public class BillAdapter extends BaseQuickAdapter<BillBean, BillAdapter.ViewHolder> {

    public BillAdapter(@Nullable List<BillBean> data) {
        super(R.layout.item_bill_history, data);
    }

    @Override
    protected void convert(ViewHolder helper, BillBean item) {
        bindBill(helper, item);
    }

    protected void bindBill(ViewHolder helper, BillBean item) {
        // An empty description shows as blank text.
        helper.tvTitle.setText(StringUtils.isEmpty(item.getChange_desc()) ? "" : item.getChange_desc());
        // change_time goes through Long.valueOf before DateUtils2.formatTime formats it.
        helper.tvDate.setText(DateUtils2.formatTime(Long.valueOf(item.getChange_time())));
        // The amount text and colour are set only when inout is non-empty; otherwise the amount is cleared.
        if (!StringUtils.isEmpty(item.getInout())) {
            // Only the exact, case-sensitive value "in" selects color_red and a leading plus sign.
            // Any other non-empty value gets colorPrimary and the raw amount: user_money "12.50"
            // shows "+12.50" for "in" and "12.50" for anything else.
            helper.tvAmount.setTextColor(item.getInout()
                    .equals("in") ? ResourceUtils.getColor(helper.itemView.getContext(),
                    R.color.color_red) : ResourceUtils.getColor(helper.itemView.getContext(), R.color.colorPrimary));
            helper.tvAmount.setText(item.getInout()
                    .equals("in") ? String.format("+%s"
                    , item.getUser_money()) : item.getUser_money());
        } else {
            helper.tvAmount.setText("");
        }
    }

    /**
     * BaseQuickAdapter creates this holder type for the adapter. ButterKnife.bind fills its fields
     * in the constructor, so they are ready by the time convert runs.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.titleLayout)
        LinearLayout titleLayout;
        @BindView(R.id.tvAmount)
        TextView tvAmount;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvStatus)
        TextView tvStatus;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
