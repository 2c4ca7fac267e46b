/*
 * Adapts NewsData posts to room rows of the item_news_room layout. Each row shows the text, a
 * two-line date label and, for image or video posts, a media area. Image posts pick a layout by
 * URL count: one large image, a three-image arrangement, or a two-column grid backed by
 * ItemRoomAdapter. Every image click posts a sticky TextIntEvent carrying the group id and 2, then
 * opens PhotoBrowseActivity through PhotoX at the clicked position. hideAllContent runs first on
 * each bind because holders are reused.
 */
package com.pelbenor.youyou.ui.activity.discover.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.facebook.fresco.helper.photoview.PhotoX;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.db.model.NewsData;
import com.pelbenor.youyou.receiver.event.TextIntEvent;
import com.pelbenor.youyou.ui.activity.comm.PhotoBrowseActivity;
import com.pelbenor.youyou.utils.DateUtils2;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewsRoomAdapter extends BaseQuickAdapter<NewsData, NewsRoomAdapter.ViewHolder> {

    public NewsRoomAdapter(Context mContext, @Nullable List<NewsData> data) {
        super(R.layout.item_news_room, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(ViewHolder holder, NewsData newsData) {
        bindNews(holder, newsData);
    }

    protected void bindNews(ViewHolder holder, NewsData newsData) {

        // Resets the media containers and the image-count label, so a reused holder shows only
        // what this post sets below.
        hideAllContent(holder);
        //内容
        if (!StringUtils.isEmpty(newsData.contents)) {
            holder.tvContent.setText(newsData.contents);
            holder.tvContent.setVisibility(View.VISIBLE);
        } else holder.tvContent.setVisibility(View.GONE);

        //日期
        bindDate(holder, newsData);

        // Any type other than 1 or 2 leaves layoutImage hidden, so the row shows only text and
        // date.
        int type = newsData.type;//1图片，2视频
        switch (type) {
            case 1://图片
                holder.layoutImage.setVisibility(View.VISIBLE);
                holder.flGroupNewsImgs.setVisibility(View.VISIBLE);
                showImages(holder, newsData);
                break;
            case 2://视频
                holder.layoutImage.setVisibility(View.VISIBLE);
                holder.layoutVideo.setVisibility(View.VISIBLE);
                // The video cover is decoded at 84dp square, through dp2px, with the small disk
                // cache.
                Phoenix.with(holder.ivVideo)
                        .setSmallDiskCache(true)
                        .setWidth(ResourceUtils.dp2px(84))
                        .setHeight(ResourceUtils.dp2px(84))
                        .load(newsData.video_cover);
                break;
        }

        // These ids go to the adapter's item-child click listener.
        holder.addOnClickListener(R.id.layoutVideo);
        holder.addOnClickListener(R.id.layoutWeb);
    }

    /**
     * Does not touch recyclerAvatar, ivSinge or layoutThreeImage; each branch of showImages sets
     * those three itself.
     */
    private void hideAllContent(ViewHolder holder) {
        holder.layoutImage.setVisibility(View.GONE);
        holder.flGroupNewsImgs.setVisibility(View.GONE);
        holder.layoutVideo.setVisibility(View.GONE);
        holder.tvImageCount.setVisibility(View.GONE);
    }

    private void showImages(ViewHolder holder, NewsData newsData) {
        String[] pics = newsData.getImgs_url().split(",");
        ArrayList<String> picList = new ArrayList<>(Arrays.asList(pics));
        // The label appears only when more than 4 URLs are present. Its number comes from
        // imgs_count, not from the size of the split list.
        if (picList.size() > 4) {
            holder.tvImageCount.setVisibility(View.VISIBLE);
            holder.tvImageCount.setText(String.format(ResourceUtils.getString2(R.string.image_count), newsData.imgs_count));
        } else
            holder.tvImageCount.setVisibility(View.GONE);

        // Exactly one URL uses the single 84dp square image, and the other two layouts are hidden.
        if (picList.size() == 1) {
            holder.recyclerAvatar.setVisibility(View.GONE);
            holder.layoutThreeImage.setVisibility(View.GONE);
            holder.ivSinge.setVisibility(View.VISIBLE);
            Phoenix.with(holder.ivSinge)
                    .setSmallDiskCache(true)
                    .setWidth(ResourceUtils.dp2px(84))
                    .setHeight(ResourceUtils.dp2px(84))
                    .load(picList.get(0));
            holder.ivSinge.setOnClickListener(v -> onSingleImageClick(newsData, picList, v));
        } else if (picList.size() == 3) {
            holder.recyclerAvatar.setVisibility(View.GONE);
            holder.ivSinge.setVisibility(View.GONE);
            holder.layoutThreeImage.setVisibility(View.VISIBLE);
            Phoenix.with(holder.ivThreeFirst)
                    .setSmallDiskCache(true)
                    .setWidth(ResourceUtils.dp2px(41))
                    .setHeight(ResourceUtils.dp2px(84))
                    .load(picList.get(0));
            Phoenix.with(holder.ivThreeSecond)
                    .setSmallDiskCache(true)
                    .setWidth(ResourceUtils.dp2px(41))
                    .setHeight(ResourceUtils.dp2px(41))
                    .load(picList.get(1));
            Phoenix.with(holder.ivThreeThird)
                    .setSmallDiskCache(true)
                    .setWidth(ResourceUtils.dp2px(41))
                    .setHeight(ResourceUtils.dp2px(41))
                    .load(picList.get(2));
            holder.ivThreeFirst.setOnClickListener(v -> onFirstImageClick(newsData, picList, v));
            holder.ivThreeSecond.setOnClickListener(v -> onSecondImageClick(newsData, picList, v));
            holder.ivThreeThird.setOnClickListener(v -> onThirdImageClick(newsData, picList, v));
        } else {
            // Any other count, such as 2, 4 or more, uses the two-column grid.
            bindImageGrid(holder, picList, newsData.groupId);
        }
    }

    private void onSingleImageClick(NewsData newsData, ArrayList<String> picList, View v) {
        // The event is sticky, so an EventBus subscriber that registers after this post still
        // receives it. It is posted before the activity starts.
        EventBus.getDefault().postSticky(new TextIntEvent(newsData.groupId, 2));
        PhotoX.with(mContext, PhotoBrowseActivity.class)
                .setPhotoStringList(picList)
                .setCurrentPosition(0)
                .enabledAnimation(false)
                .start();
    }

    private void onFirstImageClick(NewsData newsData, ArrayList<String> picList, View v) {
        EventBus.getDefault().postSticky(new TextIntEvent(newsData.groupId, 2));
        PhotoX.with(mContext, PhotoBrowseActivity.class)
                .setPhotoStringList(picList)
                .setCurrentPosition(0)
                .enabledAnimation(false)
                .start();
    }

    private void onSecondImageClick(NewsData newsData, ArrayList<String> picList, View v) {
        EventBus.getDefault().postSticky(new TextIntEvent(newsData.groupId, 2));
        PhotoX.with(mContext, PhotoBrowseActivity.class)
                .setPhotoStringList(picList)
                .setCurrentPosition(1)
                .enabledAnimation(false)
                .start();
    }

    private void onThirdImageClick(NewsData newsData, ArrayList<String> picList, View v) {
        EventBus.getDefault().postSticky(new TextIntEvent(newsData.groupId, 2));
        PhotoX.with(mContext, PhotoBrowseActivity.class)
                .setPhotoStringList(picList)
                .setCurrentPosition(2)
                .enabledAnimation(false)
                .start();
    }

    /**
     * Shows the grid and hides the other two image layouts. A new GridLayoutManager and
     * ItemRoomAdapter are set on every bind, so a recycled grid shows only this post's URLs.
     */
    private void bindImageGrid(ViewHolder holder, ArrayList<String> mArrayList, String targetId) {
        holder.recyclerAvatar.setVisibility(View.VISIBLE);
        holder.ivSinge.setVisibility(View.GONE);
        holder.layoutThreeImage.setVisibility(View.GONE);
        holder.recyclerAvatar.setLayoutManager(new GridLayoutManager(mContext, 2));
        // 复用的条目已带分隔线，避免重复添加
        if (holder.recyclerAvatar.getItemDecorationCount() == 0) {
            // The divider is drawn from custom_divider_room with vertical orientation.
            DividerItemDecoration decor = new DividerItemDecoration(mContext, RecyclerView.VERTICAL);
            decor.setDrawable(ResourceUtils.getDrawable(mContext, R.drawable.custom_divider_room));
            holder.recyclerAvatar.addItemDecoration(decor);
        }
        ItemRoomAdapter itemAvatarAdapter = new ItemRoomAdapter(mContext, mArrayList);
        holder.recyclerAvatar.setAdapter(itemAvatarAdapter);
        // The click handler captures this post's list and group id, so a tap opens the browser
        // with the tapped cell's index as the start position.
        itemAvatarAdapter.setOnItemClickListener((adapter, view, position) ->
                onGridItemClick(targetId, mArrayList, adapter, view, position));
    }

    private void onGridItemClick(String targetId, ArrayList<String> mArrayList, BaseQuickAdapter adapter, View view, int position) {
        EventBus.getDefault().postSticky(new TextIntEvent(targetId, 2));
        PhotoX.with(mContext, PhotoBrowseActivity.class)
                .setPhotoStringList(mArrayList)
                .setCurrentPosition(position)
                .enabledAnimation(false)
                .start();
    }

    private void bindDate(ViewHolder holder, NewsData newsData) {
        // formatMonthDay's result is split on "-" and must give at least two parts, or the index
        // access on the next lines throws ArrayIndexOutOfBoundsException.
        String[] date = DateUtils2.formatMonthDay(newsData.time_add).split("-");
        String year = date[0];
        String month = date[1];
        // The second part goes on the first line. The first part follows on the second line with
        // "月" appended. For parts a and b the text is "b\na月".
        String showMonth = month + "\n" + year + "月";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(showMonth);
        // Only the first line, from 0 to the length of the second part, is enlarged to the sp_26
        // size. The false flag means that size is in pixels, and INCLUSIVE_EXCLUSIVE marks the
        // span's start as inclusive and its end as exclusive.
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelOffset(R.dimen.sp_26), false), 0, month.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.tvDate.setText(spannableStringBuilder);
    }

    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tvDate)
        AppCompatTextView tvDate;
        @BindView(R.id.recyclerAvatar)
        RecyclerView recyclerAvatar;
        @BindView(R.id.ivSinge)
        SimpleDraweeView ivSinge;
        @BindView(R.id.ivThreeFirst)
        SimpleDraweeView ivThreeFirst;
        @BindView(R.id.ivThreeSecond)
        SimpleDraweeView ivThreeSecond;
        @BindView(R.id.ivThreeThird)
        SimpleDraweeView ivThreeThird;
        @BindView(R.id.layoutThreeImage)
        LinearLayout layoutThreeImage;
        @BindView(R.id.flGroupNewsImgs)
        FrameLayout flGroupNewsImgs;
        @BindView(R.id.ivVideo)
        SimpleDraweeView ivVideo;
        @BindView(R.id.layoutVideo)
        FrameLayout layoutVideo;
        @BindView(R.id.layoutImage)
        FrameLayout layoutImage;
        @BindView(R.id.tvContent)
        AppCompatTextView tvContent;
        @BindView(R.id.layoutContent)
        RelativeLayout layoutContent;
        @BindView(R.id.tvImageCount)
        AppCompatTextView tvImageCount;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
