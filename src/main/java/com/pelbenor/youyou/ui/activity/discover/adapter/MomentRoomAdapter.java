/*
 * Binds MomentBean items to rows of the item_moment_room layout. Each row shows the moment's text,
 * a two-line date badge and, depending on the moment type, image thumbnails, a video cover or a
 * link preview. convert casts the holder built by createBaseViewHolder and passes it to
 * bindMoment, which hides every media view and then shows only the block for the bean's type.
 * Image moments choose a layout by URL count: one large image, a three-image arrangement, or a
 * two-column grid backed by ItemRoomAdapter. Tapping an image posts a sticky TextIntEvent and
 * opens PhotoBrowseActivity through PhotoX at the tapped index.
 */
package com.pelbenor.youyou.ui.activity.discover.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.pelbenor.youyou.bean.MomentBean;
import com.pelbenor.youyou.receiver.event.TextIntEvent;
import com.pelbenor.youyou.ui.activity.comm.PhotoBrowseActivity;
import com.pelbenor.youyou.utils.DateUtils2;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MomentRoomAdapter extends BaseQuickAdapter<MomentBean, BaseViewHolder> {

    /**
     * mContext is the field inherited from BaseQuickAdapter. It is set here because the image
     * loaders, the grid and the photo browser all read it.
     */
    public MomentRoomAdapter(Context context, @Nullable List<MomentBean> data) {
        super(R.layout.item_moment_room, data);
        this.mContext = context;
    }

    /**
     * The cast holds only because createBaseViewHolder below always builds the ViewHolder
     * subclass.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, MomentBean bean) {
        ViewHolder holder = (ViewHolder) baseViewHolder;

        bindMoment(holder, bean);
    }

    /**
     * Returning the ButterKnife-bound subclass is what gives convert its typed view fields.
     */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * Rows are recycled, so every media visibility is reset first. Without the reset, a row that
     * last showed a video would keep its video block when it is reused for a link.
     */
    protected void bindMoment(ViewHolder holder, MomentBean bean) {
        hideMediaViews(holder);

        if (!StringUtils.isEmpty(bean.contents)) {
            holder.tvContent.setText(bean.contents);
            holder.tvContent.setVisibility(View.VISIBLE);
        } else {
            holder.tvContent.setVisibility(View.GONE);
        }

        bindDate(holder, bean);

        // Types other than 1, 2 and 3 leave every media block hidden, so the row shows only text
        // and date.
        switch (bean.type) {
            case 1:// 图片
                holder.layoutImage.setVisibility(View.VISIBLE);
                holder.flGroupNewsImgs.setVisibility(View.VISIBLE);
                bindImages(holder, bean);
                break;
            case 2:// 视频

                holder.layoutImage.setVisibility(View.VISIBLE);
                holder.layoutVideo.setVisibility(View.VISIBLE);
                Phoenix.with(holder.ivVideo)
                        .setSmallDiskCache(true)
                        .setWidth(ResourceUtils.dp2px(84))
                        .setHeight(ResourceUtils.dp2px(84))
                        .load(bean.video_cover);
                break;
            case 3: // 链接
                holder.layoutLink.setVisibility(View.VISIBLE);
                Phoenix.with(holder.ivLinkCover)
                        .setSmallDiskCache(true)
                        .setWidth(ResourceUtils.dp2px(40))
                        .setHeight(ResourceUtils.dp2px(40))
                        .load(bean.link_cover);
                holder.tvLinkTitle.setText(bean.link_title);
                break;
        }

        // These child clicks are registered on every bind, whatever the type. They are delivered
        // to the adapter's item child click listener.
        holder.addOnClickListener(R.id.layoutVideo);
        holder.addOnClickListener(R.id.layoutWeb);
    }

    private void hideMediaViews(ViewHolder holder) {
        holder.layoutImage.setVisibility(View.GONE);
        holder.flGroupNewsImgs.setVisibility(View.GONE);
        holder.layoutVideo.setVisibility(View.GONE);
        holder.layoutLink.setVisibility(View.GONE);
        holder.tvImageCount.setVisibility(View.GONE);
    }

    /**
     * imgs_url is a comma-separated list. An empty string still splits into one element, so it
     * takes the single-image branch. Counts of 2, 4 or more fall through to the grid; for example,
     * 5 URLs give the grid plus tvImageCount.
     */
    private void bindImages(ViewHolder holder, MomentBean momentBean) {
        String[] urlString = momentBean.getImgs_url().split(",");
        ArrayList list = new ArrayList<String>(Arrays.asList(urlString));

        if (list.size() > 4) {
            holder.tvImageCount.setVisibility(View.VISIBLE);
            // The label shows the bean's imgs_count, not the number of URLs produced by the split.
            holder.tvImageCount.setText(String.format(ResourceUtils.getString2(R.string.image_count), momentBean.imgs_count));
        } else {
            holder.tvImageCount.setVisibility(View.GONE);
        }

        if (list.size() == 1) {
            holder.recyclerAvatar.setVisibility(View.GONE);
            holder.layoutThreeImage.setVisibility(View.GONE);
            holder.ivSinge.setVisibility(View.VISIBLE);
            Phoenix.with(holder.ivSinge)
                    .setSmallDiskCache(true)
                    .setWidth(ResourceUtils.dp2px(84))
                    .setHeight(ResourceUtils.dp2px(84))
                    .load((String) list.get(0));
            // The lambda captures this row's bean and list, and the listener is replaced on each
            // bind, so a recycled view opens the current moment's images.
            holder.ivSinge.setOnClickListener(view -> onSingleImageClick(momentBean, list, view));

        } else if (list.size() == 3) {
            holder.recyclerAvatar.setVisibility(View.GONE);
            holder.ivSinge.setVisibility(View.GONE);
            holder.layoutThreeImage.setVisibility(View.VISIBLE);

            // The first image is 41x84 dp and the next two are 41x41 dp, so one tall image sits
            // beside two square ones.
            Phoenix.with(holder.ivThreeFirst)
                    .setSmallDiskCache(true)
                    .setWidth(ResourceUtils.dp2px(41))
                    .setHeight(ResourceUtils.dp2px(84))
                    .load((String) list.get(0));
            Phoenix.with(holder.ivThreeSecond)
                    .setSmallDiskCache(true)
                    .setWidth(ResourceUtils.dp2px(41))
                    .setHeight(ResourceUtils.dp2px(41))
                    .load((String) list.get(1));
            Phoenix.with(holder.ivThreeThird)
                    .setSmallDiskCache(true)
                    .setWidth(ResourceUtils.dp2px(41))
                    .setHeight(ResourceUtils.dp2px(41))
                    .load((String) list.get(2));

            // Each listener's start index (0, 1 or 2) matches the view's position in the
            // three-image layout and the order of the list.
            holder.ivThreeFirst.setOnClickListener(view -> onFirstImageClick(momentBean, list, view));
            holder.ivThreeSecond.setOnClickListener(view -> onSecondImageClick(momentBean, list, view));
            holder.ivThreeThird.setOnClickListener(view -> onThirdImageClick(momentBean, list, view));
        } else {
            bindImageGrid(holder, list, momentBean.accid);
        }
    }

    /**
     * Every image click posts a sticky TextIntEvent(accid, 1) before the browser opens. The browser gets
     * the whole list and starts at the tapped image.
     */
    private void onSingleImageClick(MomentBean momentBean, ArrayList list, View view) {
        EventBus.getDefault().postSticky(new TextIntEvent(momentBean.accid,1));
        PhotoX.with(mContext, PhotoBrowseActivity.class)
                .setPhotoStringList(list)
                .setCurrentPosition(0)
                .enabledAnimation(false)
                .start();
    }

    private void onFirstImageClick(MomentBean momentBean, ArrayList list, View view) {
        EventBus.getDefault().postSticky(new TextIntEvent(momentBean.accid,1));
        PhotoX.with(mContext, PhotoBrowseActivity.class)
                .setPhotoStringList(list)
                .setCurrentPosition(0)
                .enabledAnimation(false)
                .start();
    }

    private void onSecondImageClick(MomentBean momentBean, ArrayList list, View view) {
        EventBus.getDefault().postSticky(new TextIntEvent(momentBean.accid,1));
        PhotoX.with(mContext, PhotoBrowseActivity.class)
                .setPhotoStringList(list)
                .setCurrentPosition(1)
                .enabledAnimation(false)
                .start();
    }

    private void onThirdImageClick(MomentBean momentBean, ArrayList list, View view) {
        EventBus.getDefault().postSticky(new TextIntEvent(momentBean.accid,1));
        PhotoX.with(mContext, PhotoBrowseActivity.class)
                .setPhotoStringList(list)
                .setCurrentPosition(2)
                .enabledAnimation(false)
                .start();
    }

    /**
     * The grid has two columns. A fresh ItemRoomAdapter is set on every bind, so the grid shows
     * only this moment's URLs.
     */
    private void bindImageGrid(ViewHolder holder, ArrayList<String> list, String accid) {
        holder.recyclerAvatar.setVisibility(View.VISIBLE);
        holder.ivSinge.setVisibility(View.GONE);
        holder.layoutThreeImage.setVisibility(View.GONE);

        holder.recyclerAvatar.setLayoutManager(new GridLayoutManager(mContext, 2));
        //设置分割线
        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ResourceUtils.getDrawable(mContext, R.drawable.custom_divider_room));

        // Recycled holders keep their decorations, so the divider is added only once per
        // RecyclerView. Adding it on every bind would stack dividers.
        if (holder.recyclerAvatar.getItemDecorationCount() == 0) {
            holder.recyclerAvatar.addItemDecoration(divider);
        }
        ItemRoomAdapter itemRoomAdapter = new ItemRoomAdapter(mContext, list);
        holder.recyclerAvatar.setAdapter(itemRoomAdapter);

        // The position reported by ItemRoomAdapter becomes the browser's start index.
        itemRoomAdapter.setOnItemClickListener((adapter, view, position) -> onGridItemClick(accid, list, adapter, view, position));
    }

    /**
     * Follows the same flow as the three-image handlers, but the start index comes from the tapped
     * grid position.
     */
    private void onGridItemClick(String accid, ArrayList list, BaseQuickAdapter adapter, View view, int i) {
        EventBus.getDefault().postSticky(new TextIntEvent(accid,1));
        PhotoX.with(mContext, PhotoBrowseActivity.class)
                .setPhotoStringList(list)
                .setCurrentPosition(i)
                .enabledAnimation(false)
                .start();
    }


    /**
     * When time_add is empty, tvDate is left with whatever text it already had.
     */
    private void bindDate(ViewHolder holder, MomentBean bean) {
        if (!TextUtils.isEmpty(bean.getTime_add())) {
            String date = DateUtils2.format(bean.getTime_add());
            // The formatted date must contain at least two dash-separated parts, read as month and
            // then day. With fewer parts, indexing d throws ArrayIndexOutOfBoundsException.
            String[] d = date.split("-");
            String month = d[0];
            String day = d[1];


            String dateString = day + "\n" + month + "\u6708";
            SpannableStringBuilder spannable = new SpannableStringBuilder(dateString);
            // Only the day characters get the sp_26 size, and it is read as pixels because the dip
            // flag is false. The month line keeps the view's own text size.
            spannable.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelOffset(R.dimen.sp_26), false), 0, day.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            holder.tvDate.setText(spannable);
        }
    }


    /**
     * ButterKnife fills these fields in the constructor through the generated binding class. They
     * stay package-private so that class can assign them.
     */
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
        @BindView(R.id.ivLinkCover)
        SimpleDraweeView ivLinkCover;
        @BindView(R.id.tvLinkTitle)
        TextView tvLinkTitle;
        @BindView(R.id.layoutLink)
        LinearLayout layoutLink;
        @BindView(R.id.layoutContent)
        RelativeLayout layoutContent;
        @BindView(R.id.tvImageCount)
        AppCompatTextView tvImageCount;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


    }
}
