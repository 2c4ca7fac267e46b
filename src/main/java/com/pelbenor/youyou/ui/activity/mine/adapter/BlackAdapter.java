/*
 * Shows BlackBean entries as item_blacklist rows, each with a 48dp avatar, a display name and a
 * delete button. The base adapter builds a ViewHolder per row and calls convert, which hands off
 * to bindItem. Taps on the delete view are not handled here but reported through the base
 * adapter's child-click listener.
 */
package com.pelbenor.youyou.ui.activity.mine.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.bean.BlackBean;
import com.pelbenor.youyou.utils.ResourceUtils;

import java.util.List;

public class BlackAdapter extends BaseQuickAdapter<BlackBean, BlackAdapter.ViewHolder> {

    public BlackAdapter(@Nullable List<BlackBean> data) {
        super(R.layout.item_blacklist, data);
    }

    @Override
    protected void convert(ViewHolder helper, BlackBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(ViewHolder holder, BlackBean bean) {
        // Width and height are both 48dp turned into pixels, so the image is decoded at the
        // avatar's shown size; the URL comes from the nested friend-info object, not from the bean
        // itself.
        Phoenix.with(holder.ivAvatar).setSmallDiskCache(true)
                .setWidth(ResourceUtils.dp2px(48))
                .setHeight(ResourceUtils.dp2px(48))
                .load(bean.getGet_friend_info().getAvatar());
        holder.tvNickName.setText(bean.getDisplayName());
        // Registering the id routes taps on tvDelete to the adapter's child-click listener.
        holder.addOnClickListener(R.id.tvDelete);
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.ivAvatar)
        SimpleDraweeView ivAvatar;
        @BindView(R.id.tvNickName)
        TextView tvNickName;
        @BindView(R.id.tvDelete)
        TextView tvDelete;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
