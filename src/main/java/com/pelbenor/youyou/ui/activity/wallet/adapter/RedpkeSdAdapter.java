/*
 * Shows sent red packet records, given as SendRedEnvelopeResponse.DataBody items, in
 * item_bill_history rows. convert only delegates to bindSentRedPacket. That method writes the send
 * time and the amount, a status line chosen from the expire, receive, remnant and bonus counts,
 * and a type title with the pin icon.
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
import com.pelbenor.youyou.bean.response.SendRedEnvelopeResponse;
import com.pelbenor.youyou.utils.DateUtils2;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.StringUtils;

import java.util.List;

public class RedpkeSdAdapter extends BaseQuickAdapter<SendRedEnvelopeResponse.DataBody, RedpkeSdAdapter.ViewHolder> {

    public RedpkeSdAdapter(Context context, @Nullable List<SendRedEnvelopeResponse.DataBody> data) {
        super(R.layout.item_bill_history, data);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder helper, SendRedEnvelopeResponse.DataBody item) {
        bindSentRedPacket(helper, item);
    }

    protected void bindSentRedPacket(ViewHolder helper, SendRedEnvelopeResponse.DataBody item) {
        // Nothing is written for a null item.
        if (item != null) {
            helper.tvDate.setText(DateUtils2.formatTime(Long.valueOf(item.getSend_time())));
            // An empty amount is shown as "0.0".
            helper.tvAmount.setText(StringUtils.isEmpty(item.getAmount()) ? "0.0" : item.getAmount());
            // The status is checked in order: any expire_num above 0 wins, and only after that
            // does receive_num decide. The counts are joined by one backslash, so expire_num 2 and
            // remnant_num 3 put "2\3" into red_envelope_expire.
            if (item.getExpire_num() > 0) {
                helper.tvStatus.setText(String.format(ResourceUtils.getString2(R.string.red_envelope_expire)
                        ,item.getExpire_num()+"\\"+item.getRemnant_num()));
            } else {
                if(item.getReceive_num() > 0){
                    // With no expiry, receive_num 5 equal to bonus_num 5 uses
                    // red_envelope_unclaimed with "5\5". receive_num 3 out of 5 uses
                    // red_envelope_already with "3\5".
                    if(item.getReceive_num() == item.getBonus_num()){
                        helper.tvStatus.setText(String.format(ResourceUtils.getString2(R.string.red_envelope_unclaimed)
                                ,item.getReceive_num()+"\\"+item.getBonus_num()));
                    }else {
                        helper.tvStatus.setText(String.format(ResourceUtils.getString2(R.string.red_envelope_already)
                                ,item.getReceive_num()+"\\"+item.getBonus_num()));
                    }
                }else{
                    // When receive_num is 0 or less, red_envelope_unclaimed_num gets remnant_num
                    // and bonus_num, so 5 and 5 give "5\5".
                    helper.tvStatus.setText(String.format(ResourceUtils.getString2(R.string.red_envelope_unclaimed_num)
                            ,item.getRemnant_num()+"\\"+item.getBonus_num()));
                }

            }
            // bonus_type 1 selects the red_envelope_type title and hides the pin. Every other
            // value selects the group title and shows the pin.
            if (item.getBonus_type() == 1){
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
