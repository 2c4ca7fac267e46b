/*
 * Adapts a list of NewsData posts to feed rows of the item_news layout. convert hands each row to
 * bindNews, which first hides the three media areas, because the adapter reuses holders. It then
 * fills the avatar, group name, member count, text, time and place, like count and view count, and
 * shows only the media area that matches the post type. Row clicks are routed through
 * BaseQuickAdapter child-click ids. Long-pressing the text copies it to the system clipboard.
 */
package com.pelbenor.youyou.ui.activity.discover.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.db.model.NewsData;
import com.pelbenor.youyou.ui.widget.ninegridview.NineGridImageAdapter;
import com.pelbenor.youyou.ui.widget.ninegridview.NineGridView;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;
import com.pelbenor.youyou.utils.link.LinkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewsAdapter extends BaseQuickAdapter<NewsData, NewsAdapter.ViewHolder> {

    /**
     * Fetched once in the constructor and shared by every row's long-press copy handler.
     */
    private ClipboardManager clipboardManager;

    public NewsAdapter(Context mContext, @Nullable List<NewsData> data) {
        super(R.layout.item_news, data);
        // mContext is inherited from BaseQuickAdapter. It is assigned before getSystemService
        // because the clipboard lookup reads it on the next line.
        this.mContext = mContext;
        this.clipboardManager = (ClipboardManager)this.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * The base adapter calls this for each row it shows, including rows whose holder was used by
     * another post before.
     */
    @Override
    protected void convert(ViewHolder holder, NewsData data) {
        bindNews(holder, data);
    }

    protected void bindNews(ViewHolder holder, NewsData newsData) {

        // Runs first so that a reused holder does not keep the image grid, video or link area left
        // from an earlier post. Only the branch for this post's type makes one of them visible
        // again.
        hideAllContent(holder);
        //头像
        loadImage(newsData.groupPortrait, holder.ivAvatar);
        //标题
        holder.tvTitle.setText(newsData.groupName);

        // The member count is put into the count_memeber string resource with String.format.
        holder.tvGroupCount.setText(String.format(ResourceUtils.getString2(R.string.count_memeber), newsData.groupMembers));
        holder.tvGroupCount.setVisibility(View.VISIBLE);
        //内容
        String content = newsData.getContents();
        if (!StringUtils.isEmpty(content)) {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(content);
            //链接文本
            LinkUtils.linkify(mContext, holder.tvContent);
            // The lambda captures this holder, so the copied text is whatever tvContent shows at
            // the time of the long press.
            holder.tvContent.setOnLongClickListener(v -> copyContent(holder, v));
        } else
            holder.tvContent.setVisibility(View.GONE);

        //时间、地点
        String gisName = newsData.getGis_name();
        // Built from the time description alone, or as time then "·" then place name when a place
        // name exists. For example, a time "T" and a place "G" give "T·G".
        String place;
        if (!StringUtils.isEmpty(gisName)) {
            place = newsData.getTime_add_desc() + "·" + gisName;
        } else {
            place = newsData.getTime_add_desc();
        }
        holder.tvPlace.setText(place);
        //点赞
        holder.tvLike.setText(StringUtils.isEmpty(newsData.praise_count) ? "0" : newsData.praise_count);

        //预览
        holder.tvPreview.setText(newsData.views == 0 ? "0" : String.valueOf(newsData.views));

        // 是否点赞
        int myPraiseValue = newsData.getMy_praise();
        // Only a value of exactly 1 counts as liked; any other value shows the unliked icon. The
        // Boolean tag records the same state on the view.
        if (myPraiseValue == 1) {
            holder.tvLike.setTag(true);
            holder.tvLike.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(mContext, R.mipmap.ic_news_like), null, null, null);
        } else {
            holder.tvLike.setTag(false);
            holder.tvLike.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(mContext, R.mipmap.ic_news_unlike), null, null, null);
        }

        //配图
        int type = newsData.type;//1图片，2视频，3链接
        // A type other than 1, 2 or 3 leaves all three media areas hidden from hideAllContent.
        switch (type) {
            case 1://图片
                holder.nineGridView.setVisibility(View.VISIBLE);
                showImages(holder, newsData);
                break;
            case 2://视频
                holder.layoutVideo.setVisibility(View.VISIBLE);
                loadImage(newsData.video_cover, holder.ivVideo);
                break;
            case 3://链接
                holder.layoutWeb.setVisibility(View.VISIBLE);
                loadImage(newsData.link_cover, holder.ivWebCover);
                holder.tvWebTitle.setText(newsData.link_title);
                break;
        }
        // These ids go to the adapter's item-child click listener. The switch only makes one media
        // area visible, but all six ids are registered on every row.
        holder.addOnClickListener(R.id.ivAvatar);
        holder.addOnClickListener(R.id.layoutTitle);
        holder.addOnClickListener(R.id.tvLike);
        holder.addOnClickListener(R.id.ivMore);
        holder.addOnClickListener(R.id.layoutVideo);
        holder.addOnClickListener(R.id.layoutWeb);
    }

    // 长按复制信息内容到粘贴板
    private boolean copyContent(ViewHolder holder, View v) {

        // 将文本内容放到系统剪贴板里。
        ClipData clipData = ClipData.newPlainText("NewsContent", holder.tvContent.getText());
        clipboardManager.setPrimaryClip(clipData);
        ToastUtils.showToast(mContext,"复制成功");

        // Returning false from onLongClick leaves the long click unconsumed.
        return false;
    }

    private void hideAllContent(ViewHolder holder) {
        holder.nineGridView.setVisibility(View.GONE);
        holder.layoutVideo.setVisibility(View.GONE);
        holder.layoutWeb.setVisibility(View.GONE);
    }

    private void showImages(ViewHolder holder, NewsData newsData) {
        // imgs_url is a comma-separated list of image URLs, split into one entry per URL in the
        // same order.
        String[] pics = newsData.getImgs_url().split(",");
        ArrayList<String> picList = new ArrayList<>(Arrays.asList(pics));
        // A new grid adapter is built on every bind. It carries this post's groupId as the target
        // id and chat type 2, along with the URL list.
        NineGridImageAdapter nineGridImageAdapter = new NineGridImageAdapter(mContext, null);
        nineGridImageAdapter.setmTargetId(newsData.groupId);
        nineGridImageAdapter.setChatType(2);
        nineGridImageAdapter.setData(picList);
        holder.nineGridView.setAdapter(nineGridImageAdapter);
    }

    /**
     * Loads the URL into the Fresco view through Phoenix, using the small disk cache.
     */
    private void loadImage(String url, SimpleDraweeView targetView) {
        Phoenix.with(targetView)
                .setSmallDiskCache(true)
                .load(url);
    }

    public static class ViewHolder extends BaseViewHolder{
        @BindView(R.id.ivAvatar)
        SimpleDraweeView ivAvatar;//头像
        @BindView(R.id.ivMore)
        AppCompatImageView ivMore;//更多
        @BindView(R.id.tvTitle)
        AppCompatTextView tvTitle;//标题
        @BindView(R.id.tvGroupCount)
        AppCompatTextView tvGroupCount;//群人数
        @BindView(R.id.layoutTitle)
        RelativeLayout layoutTitle;
        @BindView(R.id.tvContent)
        AppCompatTextView tvContent;//内容
        @BindView(R.id.nineGridView)
        NineGridView nineGridView;//图片

        @BindView(R.id.ivWebCover)
        SimpleDraweeView ivWebCover;//网页封面
        @BindView(R.id.tvWebTitle)
        AppCompatTextView tvWebTitle;//网页标题
        @BindView(R.id.layoutWeb)
        LinearLayout layoutWeb;

        @BindView(R.id.ivVideo)
        SimpleDraweeView ivVideo;//视频封面图
        @BindView(R.id.ivPlayer)
        AppCompatImageView ivPlayer;//播放
        @BindView(R.id.layoutVideo)
        RelativeLayout layoutVideo;
        @BindView(R.id.layoutContent)
        FrameLayout layoutContent;
        @BindView(R.id.tvPlace)
        AppCompatTextView tvPlace;
        @BindView(R.id.tvLike)
        AppCompatTextView tvLike;
        @BindView(R.id.tvPreview)
        AppCompatTextView tvPreview;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
