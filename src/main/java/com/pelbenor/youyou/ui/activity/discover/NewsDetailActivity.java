/*
 * Shows a single news post that the list screen passes in the bundle. The post has a group header,
 * text, time and place, a praise count and one media block picked by its type. The presenter
 * handles praise, delete and view reporting. Its callbacks post sticky ItemChangeEvents carrying
 * the list position, so the list screen can patch its row: type 2 removes it, type 3 updates
 * praise and type 4 adds a view. parseBundle must fill newsData before initListeners, because
 * initListeners reads it without a null check.
 */
package com.pelbenor.youyou.ui.activity.discover;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.db.model.NewsData;
import com.pelbenor.youyou.receiver.event.ItemChangeEvent;
import com.pelbenor.youyou.ui.activity.WebActivity;
import com.pelbenor.youyou.ui.activity.comm.ComplaintsActivity;
import com.pelbenor.youyou.ui.activity.comm.VideoPlayerActivity;
import com.pelbenor.youyou.ui.activity.discover.callback.MomentActionCallback;
import com.pelbenor.youyou.ui.activity.discover.presenter.NewsDetailPresenter;
import com.pelbenor.youyou.ui.pop.NewsMorePopup;
import com.pelbenor.youyou.ui.widget.ninegridview.NineGridImageAdapter;
import com.pelbenor.youyou.ui.widget.ninegridview.NineGridView;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.link.LinkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class NewsDetailActivity extends BaseMVPActivity implements MomentActionCallback {

    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.ivTitleBarRightImg)
    AppCompatImageView ivTitleBarRightImg;
    @BindView(R.id.rlTitleBarRight)
    RelativeLayout rlTitleBarRight;
    @BindView(R.id.ivAvatar)
    SimpleDraweeView ivAvatar;
    @BindView(R.id.tvGroupName)
    TextView tvGroupName;
    @BindView(R.id.tvGroupCount)
    TextView tvGroupCount;
    @BindView(R.id.btnJoinGroup)
    TextView btnJoinGroup;
    @BindView(R.id.tvContent)
    AppCompatTextView tvContent;
    @BindView(R.id.nineGridView)
    NineGridView nineGridView;
    @BindView(R.id.ivVideo)
    SimpleDraweeView ivVideo;
    @BindView(R.id.layoutVideo)
    RelativeLayout layoutVideo;
    @BindView(R.id.ivWebCover)
    SimpleDraweeView ivWebCover;
    @BindView(R.id.tvWebTitle)
    AppCompatTextView tvWebTitle;
    @BindView(R.id.layoutWeb)
    LinearLayout layoutWeb;
    @BindView(R.id.tvPlace)
    AppCompatTextView tvPlace;
    @BindView(R.id.tvLike)
    AppCompatTextView tvLike;

    /**
     * Stays null until parseBundle finds a "news" entry in the bundle.
     */
    private NewsData newsData = null;
    private ClipboardManager clipboardManager;
    /**
     * The row index in the list screen. It is echoed back in every posted event and is 0 if the
     * bundle has no "position".
     */
    private int position;

    @Override
    public BasePresenter createPresenter() {
        return initLoadingView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.title_news_detail);
        ivTitleBarRightImg.setImageResource(R.drawable.ic_more);
        ivTitleBarRightImg.setVisibility(View.VISIBLE);
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public NewsDetailPresenter initLoadingView() {
        return new NewsDetailPresenter(this);
    }

    @Override
    protected void parseBundle(@Nullable Bundle bundle) {
        if (bundle != null) {
            newsData = (NewsData) Objects.requireNonNull(bundle).getSerializable("news");
            position = bundle.getInt("position");
        }
    }

    @Override
    protected void initListeners() {
        clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // All three media blocks are hidden first, so only the one matching type is shown. A type
        // other than 1, 2 or 3 shows none.
        hideMediaViews();
        Phoenix.with(ivAvatar).load(newsData.groupPortrait);
        tvGroupName.setText(newsData.groupName);
        tvGroupCount.setText(String.format(ResourceUtils.getString2(R.string.count_memeber), newsData.groupMembers));
        tvGroupCount.setVisibility(View.VISIBLE);
        String content = newsData.getContents();
        // Text that is present is linkified and can be copied with a long press. Empty text hides
        // the view.
        if (!StringUtils.isEmpty(content)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
            LinkUtils.linkify(activity, tvContent);
            tvContent.setOnLongClickListener(this::onContentLongClick);
        } else {
            tvContent.setVisibility(View.GONE);
        }
        String gisName = newsData.getGis_name();
        // A place name that is empty or the literal string "null" is left out. Otherwise the
        // result is time + "·" + place, for example "X·Y".
        String msg = (!StringUtils.isEmpty(gisName) && !"null".equals(gisName)) ? newsData.getTime_add_desc() + "·" + gisName : newsData.getTime_add_desc();
        tvPlace.setText(msg);
        // An empty praise count is shown as "0". The icon reflects my_praise, where 1 means
        // already praised.
        tvLike.setText(StringUtils.isEmpty(newsData.praise_count) ? "0" : newsData.praise_count);
        if (newsData.getMy_praise() == 1) {
            Drawable drawable = ContextCompat.getDrawable(activity, R.mipmap.ic_news_like);
            tvLike.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            Drawable drawable2 = ContextCompat.getDrawable(activity, R.mipmap.ic_news_unlike);
            tvLike.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
        }
        // The type picks the media block. After it, the post id is sent through collectNews.
        switch (newsData.type) {
            case 1:
                nineGridView.setVisibility(View.VISIBLE);
                showNineGrid();
                break;
            case 2:
                layoutVideo.setVisibility(View.VISIBLE);
                Phoenix.with(ivVideo).load(newsData.video_cover);
                break;
            case 3:
                layoutWeb.setVisibility(View.VISIBLE);
                Phoenix.with(ivWebCover).load(newsData.link_cover);
                tvWebTitle.setText(newsData.link_title);
                break;
        }
        ((NewsDetailPresenter) presenter).collectNews(newsData.getNewsId());
    }

    private boolean onContentLongClick(View v) {
        ClipData clipData = ClipData.newPlainText("NewsContent", tvContent.getText());
        clipboardManager.setPrimaryClip(clipData);
        ToastUtils.showToast(activity, "复制成功");
        // Returning false leaves the long click unconsumed.
        return false;
    }

    private void hideMediaViews() {
        nineGridView.setVisibility(View.GONE);
        layoutVideo.setVisibility(View.GONE);
        layoutWeb.setVisibility(View.GONE);
    }

    private void showNineGrid() {
        // imgs_url holds comma-separated addresses. For example, "a.jpg,b.jpg" gives two grid
        // images.
        String imgUrls[] = newsData.getImgs_url().split(",");
        ArrayList<String> images = new ArrayList<>(Arrays.asList(imgUrls));
        NineGridImageAdapter adapter = new NineGridImageAdapter(activity, null);
        adapter.setData(images);
        nineGridView.setAdapter(adapter);
    }


    @OnClick({R.id.rlTitleBarRight, R.id.btnJoinGroup, R.id.layoutVideo, R.id.layoutWeb, R.id.tvLike})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.rlTitleBarRight:
                showMorePopup(view);
                break;
            case R.id.layoutVideo://视频
                bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putSerializable("cover", newsData.video_cover);
                bundle.putSerializable("url", newsData.video_url);
                openActivityWithBundle(VideoPlayerActivity.class, bundle);
                break;
            case R.id.layoutWeb:
                bundle = new Bundle();
                bundle.putString("url", newsData.link_url);
                bundle.putInt("type_key", 1);
                bundle.putString("title", newsData.link_title);
                openActivityWithBundle(WebActivity.class, bundle);
                break;
            case R.id.tvLike://点赞
                ((NewsDetailPresenter) presenter).praiseNews(newsData.getNewsId());
                // The button stays disabled until setPraiseState or onMomentDeleted turns it back
                // on, which blocks duplicate requests.
                tvLike.setEnabled(false);
                break;
        }
    }

    private void showMorePopup(View view) {
        NewsMorePopup popup = new NewsMorePopup(activity);
        if (newsData.me_owner == 1 || newsData.me_admin == 1) {
            popup.onDeleteListener((v) -> deleteNews(popup, v));
        } else {
            popup.onComplaintListener((v) -> reportNews(popup, v));
        }
        popup.showPopupWindow(view);
    }

    //删除动态
    private void deleteNews(NewsMorePopup popup, View v) {
        popup.dismiss();
        ((NewsDetailPresenter) presenter).deleteNews(newsData.getNewsId());
    }

    //举报
    private void reportNews(NewsMorePopup popup, View v) {
        popup.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("id", newsData.getNewsId());
        bundle.putString("type", "groupnews");//groupnews
        openActivityWithBundle(ComplaintsActivity.class, bundle);
    }

    @Override
    public void showToast(String msg) {
        // This is the success path for a delete. The sticky type-2 event still reaches the list
        // screen after this screen finishes, and the list removes the row only if the id at that
        // position matches.
        EventBus.getDefault().postSticky(new ItemChangeEvent(newsData.getNewsId(), 2, position));//动态删除 2
        ToastUtils.showToast(activity, msg);
        finish();
    }

    @Override
    public void setPraiseState(int isLike) {
        tvLike.setEnabled(true);
        // The counting rules match the list screen's updatePraise. With isLike 0 and a count of
        // "0", the count, icon and tag stay as they are.
        int count = Integer.parseInt(newsData.getPraise_count());
        if (isLike == 1) {
            tvLike.setTag(true);
            newsData.setPraise_count(String.valueOf(count + 1));
            Drawable drawable = ResourceUtils.getDrawable(activity, R.mipmap.ic_news_like);
            tvLike.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else if (isLike == 0 && count != 0) {
            newsData.setPraise_count(String.valueOf(count - 1));
            tvLike.setTag(false);
            Drawable drawable = ResourceUtils.getDrawable(activity, R.mipmap.ic_news_unlike);
            tvLike.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        tvLike.setText(StringUtils.isEmpty(newsData.praise_count) ? "0" : newsData.praise_count);
        // Type 3 carries isLike, so the list row applies the same count change.
        EventBus.getDefault().postSticky(new ItemChangeEvent(newsData.getNewsId(), 3, position, isLike));
    }

    /**
     * Posts a type-4 event, which makes the list add one to that row's view count.
     */
    @Override
    public void showLoading7() {
        //发送群动态详情查看成功后的事件处理
        EventBus.getDefault().postSticky(new ItemChangeEvent(newsData.getNewsId(), 4, position));//动态详情查看 4
    }
    @Override
    public void onMomentDeleted(String msg) {
        // Turns the like button back on, which praising had disabled, and shows the presenter's
        // message.
        tvLike.setEnabled(true);
        ToastUtils.showToast(activity, msg);
    }
}
