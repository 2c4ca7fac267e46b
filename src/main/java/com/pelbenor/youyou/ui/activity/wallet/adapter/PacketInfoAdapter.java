/*
 * Lists the receivers of a packet, one HasManyDetailBody per item_packetinfo row, showing avatar,
 * name, receive time and amount plus a tvKing badge. The badge depends on the showKing flag set
 * through setShowKing together with each item's best value. convert hands every row to bindPacket,
 * which writes into views that ButterKnife bound in the nested ViewHolder.
 */
package com.pelbenor.youyou.ui.activity.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.model.PacketInfoModel;
import com.pelbenor.youyou.utils.DateUtils2;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.StringUtils;

import java.util.List;

public class PacketInfoAdapter extends BaseQuickAdapter<PacketInfoModel.HasManyDetailBody, PacketInfoAdapter.ViewHolder> {

    /**
     * Starts false until setShowKing is called. It is read on every bind, so a change only reaches
     * rows that are bound afterwards.
     */
    private boolean showKing;

    public PacketInfoAdapter(Context context, @Nullable List<PacketInfoModel.HasManyDetailBody> data) {
        super(R.layout.item_packetinfo, data);
        // Sets the inherited mContext field directly from the argument.
        mContext = context;
    }

    public void setShowKing(boolean showKing) {
        this.showKing = showKing;
    }

    @Override
    protected void convert(ViewHolder helper, PacketInfoModel.HasManyDetailBody item) {
        bindPacket(helper, item);
    }


    protected void bindPacket(ViewHolder helper, PacketInfoModel.HasManyDetailBody item) {
        // Loads receive_icon into the avatar through Fresco's Phoenix helper.
        Phoenix.with(helper.ivAvatar).load(item.getReceive_icon());
        helper.tvNickName.setText(StringUtils.isEmpty(item.getReceive_name()) ? "" : item.getReceive_name());
        // receive_time is turned into a String and handed to the String overload of formatTime,
        // while the other adapters here pass a Long.
        helper.tvTime.setText(DateUtils2.formatTime(String.valueOf(item.getReceive_time())));
        // The amount fills the placeholder in the tv_amount string resource.
        helper.tvAmount.setText(String.format(ResourceUtils.getString2(R.string.tv_amount),
                item.getAmount()));

        // The badge shows only when showKing is true and best equals 1. Both GONE branches are
        // needed so that a reused row does not keep a badge from an earlier item.
        if (showKing) {
            if (item.getBest() == 1) {
                helper.tvKing.setVisibility(View.VISIBLE);
            } else {
                helper.tvKing.setVisibility(View.GONE);
            }
        } else {
            helper.tvKing.setVisibility(View.GONE);
        }
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.ivAvatar)
        SimpleDraweeView ivAvatar;
        @BindView(R.id.tvNickName)
        AppCompatTextView tvNickName;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvAmount)
        TextView tvAmount;
        @BindView(R.id.tvKing)
        TextView tvKing;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
