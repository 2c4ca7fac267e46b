/*
 * Binds each BankCardBean into an item_set_bank card row: convert hands every row to bindBankCard,
 * which colours the card by position, shows the trimmed bank name, the card type and the card
 * number, and registers tvUnBind for child-click callbacks.
 */
package com.pelbenor.youyou.ui.activity.wallet.adapter;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.bean.BankCardBean;
import com.pelbenor.youyou.utils.ResourceUtils;

import java.util.List;

public class BankListAdapter extends BaseQuickAdapter<BankCardBean, BaseViewHolder> {

    public BankListAdapter(@Nullable List<BankCardBean> data) {
        super(R.layout.item_set_bank, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankCardBean item) {
        bindBankCard(helper, item);
    }

    protected void bindBankCard(BaseViewHolder helper, BankCardBean item) {
        CardView cardView = helper.getView(R.id.cardView);
        // The colour comes from the holder's adapter position, not from the bean: position 0 gets
        // bank_item0, position 1 gets bank_item1, and every later row gets bank_item2.
        if (helper.getAdapterPosition() == 0) {
            cardView.setCardBackgroundColor(ResourceUtils.getColor(mContext, R.color.bank_item0));
        } else if (helper.getAdapterPosition() == 1) {
            cardView.setCardBackgroundColor(ResourceUtils.getColor(mContext, R.color.bank_item1));
        } else {
            cardView.setCardBackgroundColor(ResourceUtils.getColor(mContext, R.color.bank_item2));
        }

        // Shows the text after the first hyphen, so "X-Y" becomes "Y". With no hyphen, indexOf
        // gives -1, substring starts at 0 and the whole name is shown.
        helper.setText(R.id.tvBankName,item.getBankName().substring(item.getBankName().indexOf("-")+1,item.getBankName().length()));
        helper.setText(R.id.tvType, item.getCardType());
        helper.setText(R.id.tvCardNo, item.getCardno());
        // Taps on tvUnBind go to the adapter's item-child click listener, not to the item click
        // listener.
        helper.addOnClickListener(R.id.tvUnBind);
    }
}
