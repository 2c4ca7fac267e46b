/*
 * Shows received red packets, given as RedPacketModel.DataBody items, in the same
 * item_bill_history layout that BillAdapter uses, with a holder of its own that also binds ivPin.
 * convert hands each row to bindRedPacket, which writes the receive time and the amount and, from
 * belongs_bonus, the packet-type title and the pin icon.
 */
package com.pelbenor.youyou.ui.activity.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.model.RedPacketModel;
import com.pelbenor.youyou.utils.DateUtils2;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.StringUtils;

import java.util.List;

public class RedpkeRcAdapter extends BaseQuickAdapter<RedPacketModel.DataBody, RedpkeRcAdapter.ViewHolder> {

    public RedpkeRcAdapter(Context context, @Nullable List<RedPacketModel.DataBody> data) {
        super(R.layout.item_bill_history, data);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder helper, RedPacketModel.DataBody item) {
        bindRedPacket(helper, item);
    }

    protected void bindRedPacket(ViewHolder helper, RedPacketModel.DataBody item) {
        // receive_time goes through Long.valueOf before it is formatted.
        helper.tvDate.setText(DateUtils2.formatTime(Long.valueOf(item.getReceive_time())));
        // An empty amount is shown as "0.0".
        helper.tvAmount.setText(StringUtils.isEmpty(item.getAmount()) ? "0.0" : item.getAmount());
        if (item.getBelongs_bonus() != null) {
            // bonus_type 1 shows the red_envelope_type title and hides the pin. Any other value,
            // such as 2, shows red_envelope_type_group and the pin. Both branches set the
            // visibility because rows are reused.
            if (item.getBelongs_bonus().getBonus_type() == 1){
                helper.tvTitle.setText(ResourceUtils.getString2(R.string.red_envelope_type));
                helper.ivPin.setVisibility(View.GONE);
            } else {
                helper.tvTitle.setText(ResourceUtils.getString2(R.string.red_envelope_type_group));
                helper.ivPin.setVisibility(View.VISIBLE);
            }
        }

    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvAmount)
        TextView tvAmount;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvStatus)
        TextView tvStatus;
        @BindView(R.id.ivPin)
        ImageView ivPin;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
