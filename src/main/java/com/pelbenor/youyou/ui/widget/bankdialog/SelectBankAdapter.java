/*
 * Shows bank cards as rows built from item_select_bank, each row displaying a card's show name in
 * a TextView that ButterKnife binds when the row's holder is created.
 */
package com.pelbenor.youyou.ui.widget.bankdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.bean.BankCardBean;

import java.util.List;

/**
 * Adapter with a single row type for bank cards. The type arguments make the base class build
 * SelectBankAdapter.ViewHolder rows for BankCardBean items.
 */
public class SelectBankAdapter extends BaseQuickAdapter<BankCardBean, SelectBankAdapter.ViewHolder> {
    @Override
    protected void convert(ViewHolder helper, BankCardBean item) {
        bindItem(helper, item);
    }

    /**
     * Package-private, so only code in this package creates it. The context is put into the base
     * class's mContext after the base constructor has run.
     */
    SelectBankAdapter(Context context, @Nullable List<BankCardBean> data) {
        super(R.layout.item_select_bank, data);
        mContext = context;
    }

    /**
     * Runs through convert each time a row is bound, so a recycled holder's old text is replaced
     * with the current item's show name.
     */
    protected void bindItem(ViewHolder holder, BankCardBean bean) {
        holder.tvBankName.setText(bean.getShowName());
    }

    static class ViewHolder extends BaseViewHolder{

        @BindView(R.id.tvBankName) TextView tvBankName;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding once per holder means tvBankName already holds its view when convert first
            // reaches this holder.
            ButterKnife.bind(this, itemView);
        }

    }
}
