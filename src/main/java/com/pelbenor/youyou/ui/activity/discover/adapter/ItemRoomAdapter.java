/*
 * Shows up to four image URLs, one SimpleDraweeView per row in the item_image_room layout.
 * getItemCount caps the row count. bindImage reads that count to pick each image's size, and
 * loadImage then starts the download using the view's current dimensions.
 */
package com.pelbenor.youyou.ui.activity.discover.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.pelbenor.youyou.R;

import java.util.List;

public class ItemRoomAdapter extends BaseQuickAdapter<String, ItemRoomAdapter.ViewHolder> {

    public ItemRoomAdapter(Context context, @Nullable List<String> data) {
        super(R.layout.item_image_room, data);
        mContext = context;
    }

    @Override

    protected void convert(ViewHolder baseViewHolder, String s) {
        bindImage(baseViewHolder, s);
    }

    @Override
    public int getItemCount() {
        // Caps rows at four: a list of 6 URLs shows its first 4, and a list of 3 shows all 3.
        return (mData.size() <= 4 ? mData.size() : 4);
    }

    protected void bindImage(ViewHolder holder, String url) {
        // With two images each one is 40dp wide by 84dp tall, and with four each is 40dp square.
        // With one or three, the view keeps the params it already has.
        if (getItemCount() == 2) {
            // The WRAP_CONTENT and MATCH_PARENT arguments are replaced by the two dimension values
            // set just after.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.width = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_40);
            params.height = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_84);
            holder.itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.itemImage.setLayoutParams(params);
        } else if (getItemCount() == 4) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.width = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_40);
            params.height = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_40);
            holder.itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.itemImage.setLayoutParams(params);
        }
        loadImage(url, holder.itemImage);
    }

    private void loadImage(String url, SimpleDraweeView imageView) {
        // getWidth and getHeight report the size from the view's last layout pass, not the params
        // assigned in bindImage just before.
        Phoenix.with(imageView)
                .setSmallDiskCache(true)
                .setWidth(imageView.getWidth())
                .setHeight(imageView.getHeight())
                .load(url);
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.item_image)
        SimpleDraweeView itemImage;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
