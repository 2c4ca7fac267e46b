/*
 * Renders NearbyInfoBean entries as item_nearby rows showing an avatar, a username, a
 * friend-or-stranger label, a note line and a gender icon. The base adapter builds a ViewHolder
 * per row and calls convert, which delegates to bindItem. The Context passed in is stored in the
 * base class's mContext, which bindItem uses to look up label colours.
 */
package com.pelbenor.youyou.ui.activity.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.bean.NearbyInfoBean;
import com.pelbenor.youyou.utils.ResourceUtils;

import java.util.List;

public class NearByAdapter extends BaseQuickAdapter<NearbyInfoBean, NearByAdapter.ViewHolder> {

    public NearByAdapter(Context context, @Nullable List<NearbyInfoBean> data) {
        super(R.layout.item_nearby, data);
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolder helper, NearbyInfoBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(ViewHolder holder, NearbyInfoBean bean) {
        Phoenix.with(holder.ivAvatar).setSmallDiskCache(true)
                .setWidth(ResourceUtils.dp2px(48))
                .setHeight(ResourceUtils.dp2px(48))
                .load(bean.getAvatar());
        holder.tvNickName.setText(bean.getUsername());
        // An isFriend value of 1 gives the "my friend" label in the primary colour; any other
        // value gives "stranger" in the secondary text colour. Both branches set the text and the
        // colour, so a recycled row never keeps the previous item's look.
        if (bean.getIsFriend() == 1) {
            holder.tvIsFriend.setText("我的好友");
            holder.tvIsFriend.setTextColor(ResourceUtils.getColor(mContext, R.color.colorPrimary));
        } else {
            holder.tvIsFriend.setText("陌生人");
            holder.tvIsFriend.setTextColor(ResourceUtils.getColor(mContext, R.color.text_sub));
        }
        // The note string is what appears in the distance view.
        holder.tvDistance.setText(bean.getNote());
        // Gender "1" picks the male icon and every other value the female one; equals is called on
        // the gender, so it must be non-null.
        holder.ivSex.setImageResource(bean.getGender().equals("1") ? R.mipmap.icon_men : R.mipmap.icon_female);
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.ivAvatar)
        SimpleDraweeView ivAvatar;
        @BindView(R.id.tvNickName)
        TextView tvNickName;
        @BindView(R.id.ivSex)
        AppCompatImageView ivSex;
        @BindView(R.id.layoutName)
        ConstraintLayout layoutName;
        @BindView(R.id.tvIsFriend)
        TextView tvIsFriend;
        @BindView(R.id.tvDistance)
        TextView tvDistance;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
