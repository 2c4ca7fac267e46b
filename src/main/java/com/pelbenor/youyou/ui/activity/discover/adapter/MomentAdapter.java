/*
 * Renders MomentBean posts as rows of the item_moment layout. convert passes each row to
 * bindMoment, which first hides the three content areas. It then fills the header, text, time and
 * place, counters and praise icon, and shows the one area that matches the moment's type.
 * Long-pressing the text copies it to the clipboard within the adapter, while taps on the avatar,
 * title, like, menu, video and link views go to the adapter's item-child click listener.
 */
package com.pelbenor.youyou.ui.activity.discover.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.bean.MomentBean;
import com.pelbenor.youyou.ui.widget.ninegridview.NineGridImageAdapter;
import com.pelbenor.youyou.ui.widget.ninegridview.NineGridView;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;
import com.pelbenor.youyou.utils.link.LinkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MomentAdapter extends BaseQuickAdapter<MomentBean, MomentAdapter.ViewHolder> {

    /**
     * The system clipboard, fetched once in the constructor and used by onContentLongClick for
     * every copy.
     */
    private ClipboardManager clipboardManager;

    public MomentAdapter(Context context,@Nullable List<MomentBean> data) {
        super(R.layout.item_moment, data);
        mContext = context;
        clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    protected void convert(ViewHolder baseViewHolder, MomentBean momentBean) {
        bindMoment(baseViewHolder, momentBean);
    }

    /**
     * Each view that is shown only in some cases is reset in the others, because a recycled holder
     * keeps whatever the previous moment set.
     */
    protected void bindMoment(ViewHolder holder, MomentBean momentBean) {
        // Runs first so that, for example, a video moment bound into a holder last used for an
        // image moment does not show both.
        hideContentViews(holder);
        //用户头像
        Phoenix.with(holder.ivAvatar)
                .setSmallDiskCache(true)
                .setWidth(ResourceUtils.dp2px(48))
                .setHeight(ResourceUtils.dp2px(48))
                .load(momentBean.getAvatar());
        //昵称
        holder.tvTitle.setText(momentBean.getNickname());
        //群组名称
        holder.tvGroupCount.setVisibility(View.GONE);
        //内容文字
        String content = momentBean.getContents();
        // The text is set before LinkUtils.linkify receives the view, and the long-press copy
        // listener is attached only when there is text.
        if (!StringUtils.isEmpty(content)) {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(content);
            LinkUtils.linkify(mContext, holder.tvContent);
            holder.tvContent.setOnLongClickListener(view -> onContentLongClick(holder, view));
        } else {
            holder.tvContent.setVisibility(View.GONE);
        }
        //动态菜单
        if (momentBean.getAccid().equals(SettingsStore.getInstance().getUserId())) {
            // The menu icon shows only when the moment's accid equals the signed-in user id from
            // SettingsStore; the GONE branch resets recycled rows.
            holder.ivMore.setVisibility(View.VISIBLE);
        } else {
            holder.ivMore.setVisibility(View.GONE);
        }
        //发布时间-地址
        String address = momentBean.getGis_name();
        String timeStr;
        // The place is appended after a middle dot unless it is empty or the literal string
        // "null": time "2h" with place "Park" gives "2h·Park", and with place "null" gives just
        // "2h".
        if (StringUtils.isEmpty(address) || "null".equals(address)) {
            timeStr = momentBean.getCreate_time_desc();
        } else {
            timeStr = momentBean.getCreate_time_desc() + "·" + address;
        }
        holder.tvPlace.setText(timeStr);
        //点赞 评论 浏览
        holder.tvComment.setText(momentBean.getComment_count() == 0 ? "0" : String.valueOf(momentBean.comment_count));
        holder.tvLike.setText(momentBean.praise_count == 0 ? "0" : String.valueOf(momentBean.praise_count));
        // views is a string, so an empty value shows "0" and any other value is shown as given.
        holder.tvPreview.setText(StringUtils.isEmpty(momentBean.views) ? "0" : momentBean.views);
        //是否点赞
        if (momentBean.getMy_praise() == 1) {
            // A my_praise of 1 shows the liked icon at the start of tvLike; any other value shows
            // the unliked icon.
            Drawable drawable = ContextCompat.getDrawable(holder.itemView.getContext(), R.mipmap.ic_news_like);
            holder.tvLike.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(holder.itemView.getContext(), R.mipmap.ic_news_unlike);
            holder.tvLike.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        // Type 1 shows the image grid, 2 the video cover at 120dp, and 3 the link title with a
        // 40dp cover; any other type leaves all three areas hidden.
        switch (momentBean.type) {
            case 1:
                holder.nineGridView.setVisibility(View.VISIBLE);
                showNineGrid(holder, momentBean);
                break;
            case 2:
                holder.layoutVideo.setVisibility(View.VISIBLE);
                Phoenix.with(holder.ivVideo)
                        .setSmallDiskCache(true)
                        .setWidth(ResourceUtils.dp2px(120))
                        .setHeight(ResourceUtils.dp2px(120))
                        .load(momentBean.video_cover);
                break;
            case 3:
                holder.layoutWeb.setVisibility(View.VISIBLE);
                holder.tvWebTitle.setText(momentBean.link_title);
                Phoenix.with(holder.ivWebCover)
                        .setSmallDiskCache(true)
                        .setWidth(ResourceUtils.dp2px(40))
                        .setHeight(ResourceUtils.dp2px(40))
                        .load(momentBean.link_cover);
                break;
        }
        // These ids are registered again on each bind; the screen's item-child click listener
        // receives the taps and tells the views apart by id.
        holder.addOnClickListener(R.id.ivAvatar);
        holder.addOnClickListener(R.id.layoutTitle);
        holder.addOnClickListener(R.id.tvLike);
        holder.addOnClickListener(R.id.ivMore);
        holder.addOnClickListener(R.id.layoutVideo);
        holder.addOnClickListener(R.id.layoutWeb);

    }

    /**
     * Copies the text view's current text as plain text labeled MomentContent, then shows a toast.
     */
    private boolean onContentLongClick(ViewHolder holder, View view) {
        ClipData textCd = ClipData.newPlainText(
                "MomentContent", holder.tvContent.getText()
        );
        clipboardManager.setPrimaryClip(textCd);
        ToastUtils.showToast(mContext, "复制成功");
        // Returning false reports the long press as not consumed, so the view's own long-press
        // handling can still run.
        return false;
    }

    private void hideContentViews(ViewHolder holder) {
        holder.nineGridView.setVisibility(View.GONE);
        holder.layoutVideo.setVisibility(View.GONE);
        holder.layoutWeb.setVisibility(View.GONE);
    }

    /**
     * Turns the comma-separated imgs_url into a list and gives the grid a fresh adapter for it:
     * "a.jpg,b.jpg," becomes [a.jpg, b.jpg], since split drops trailing empty strings.
     */
    private void showNineGrid(ViewHolder holder, MomentBean moment) {
        String imgsUrl = moment.getImgs_url();
        String[] split = imgsUrl.split(",");
        // Copying into an ArrayList gives a resizable list, whereas Arrays.asList alone is
        // fixed-size.
        List<String> split2list = new ArrayList<>(Arrays.asList(split));
        // A new adapter is built on every bind, carrying the poster's accid as the target id and
        // chat type 1.
        NineGridImageAdapter nineGridImageAdapter = new NineGridImageAdapter(mContext, null);
        nineGridImageAdapter.setmTargetId(moment.accid);
        nineGridImageAdapter.setChatType(1);
        nineGridImageAdapter.setData(split2list);
        holder.nineGridView.setAdapter(nineGridImageAdapter);
    }

    /**
     * Holder whose eighteen fields are filled from the row by ButterKnife.bind; bindMoment assumes
     * all of them are present.
     */
    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.ivAvatar)
        SimpleDraweeView ivAvatar;
        @BindView(R.id.ivMore)
        AppCompatImageView ivMore;
        @BindView(R.id.tvTitle)
        AppCompatTextView tvTitle;
        @BindView(R.id.tvGroupCount)
        AppCompatTextView tvGroupCount;
        @BindView(R.id.layoutTitle)
        RelativeLayout layoutTitle;
        @BindView(R.id.tvContent)
        AppCompatTextView tvContent;
        @BindView(R.id.nineGridView)
        NineGridView nineGridView;
        @BindView(R.id.ivWebCover)
        SimpleDraweeView ivWebCover;
        @BindView(R.id.tvWebTitle)
        AppCompatTextView tvWebTitle;
        @BindView(R.id.layoutWeb)
        LinearLayout layoutWeb;
        @BindView(R.id.ivVideo)
        SimpleDraweeView ivVideo;
        @BindView(R.id.ivPlayer)
        AppCompatImageView ivPlayer;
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
        @BindView(R.id.tvComment)
        AppCompatTextView tvComment;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
