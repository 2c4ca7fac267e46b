/*
 * Shows one moment in detail and lets the user act on it: the author, text, media, place, like
 * count and comment count sit in a list header above a paged list of comments. parseBundle reads
 * the moment and its list position. initListeners then builds the adapter with the header, fills
 * the header and asks CommentPresenter for comment page 1 and to mark the moment read. The
 * presenter reports back through the CommentCallback methods below, which update the local moment,
 * the list and the refresh layout. Every change to the moment is also posted as a sticky
 * MomentChangeEvent carrying the moment's nid and that list position.
 */
package com.pelbenor.youyou.ui.activity.discover;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.bean.CommentBean;
import com.pelbenor.youyou.bean.MomentBean;
import com.pelbenor.youyou.receiver.event.MomentChangeEvent;
import com.pelbenor.youyou.ui.activity.WebActivity;
import com.pelbenor.youyou.ui.activity.comm.VideoPlayerActivity;
import com.pelbenor.youyou.ui.activity.discover.adapter.CommentAdapter;
import com.pelbenor.youyou.ui.activity.discover.callback.CommentCallback;
import com.pelbenor.youyou.ui.activity.discover.presenter.CommentPresenter;
import com.pelbenor.youyou.ui.pop.NewsMorePopup;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.ui.widget.MessageDialog;
import com.pelbenor.youyou.ui.widget.ninegridview.NineGridImageAdapter;
import com.pelbenor.youyou.ui.widget.ninegridview.NineGridView;
import com.pelbenor.youyou.utils.link.LinkUtils;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;
import com.pelbenor.youyou.utils.ViewClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MomentDetailActivity extends BaseMVPActivity implements OnLoadMoreListener, OnRefreshListener, CommentCallback {
    /**
     * Bundle keys read by parseBundle: the serialized MomentBean and its index in the calling
     * list.
     */
    private static final String PARAM_MOMENT = "moment";
    private static final String PARAM_POSITION = "position";

    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.ivTitleBarRightImg)
    AppCompatImageView ivTitleBarRightImg;
    @BindView(R.id.tvTitleBarRightText)
    AppCompatTextView tvTitleBarRightText;
    @BindView(R.id.rlTitleBarRight)
    RelativeLayout rlTitleBarRight;
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    @BindView(R.id.all_title_view)
    View allTitleView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.btnComment)
    RoundTextView btnComment;
    @BindView(R.id.etComment)
    ClearEditText etComment;
    @BindView(R.id.layoutInput)
    RelativeLayout layoutInput;

    private TextView groupNameText;
    private TextView groupCountText;
    private AppCompatTextView contentText;
    private TextView joinGroupButton;
    private SimpleDraweeView avatarImage;

    /** 图片容器视图  **/
    private NineGridView nineGridView;
    /** 网页分享图标封面 **/
    private SimpleDraweeView webCoverImage;
    /** 网页分享标题 **/
    private AppCompatTextView webTitleText;
    /** 网页分享视图容器 **/
    private LinearLayout webLayout;
    /** 视频封面 **/
    private SimpleDraweeView videoCoverImage;
    /** 视频视图容器  **/
    private RelativeLayout videoLayout;

    private AppCompatTextView placeText;
    private AppCompatTextView likeText;
    private AppCompatTextView commentCountText;

    private CommentAdapter commentAdapter;
    private MomentBean moment;
    /**
     * Backing list for commentAdapter; showComments swaps in a new list object, so other code must
     * read this field rather than keep its own reference.
     */
    private List<CommentBean> comments = new ArrayList<>();
    /**
     * 1-based comment page: onRefresh resets it to 1 and onLoadMore raises it by one before each
     * request.
     */
    private int pageIndex = 1;

    private ClipboardManager clipboardManager;
    /**
     * Sent back in every MomentChangeEvent. It stays 0 when no bundle was given, because
     * parseBundle then skips the getInt.
     */
    private int position; //该动态在列表中的位置

    /**
     * Whatever this returns becomes presenter, which every request below casts to
     * CommentPresenter.
     */
    @Override
    public BasePresenter createPresenter() {
        return initLoadingView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_moment_detail;
    }

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.title_news_detail);
        ivTitleBarRightImg.setImageResource(R.drawable.ic_more);
        ivTitleBarRightImg.setVisibility(View.VISIBLE);
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        if (null != getSupportActionBar()) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    protected void parseBundle(@Nullable Bundle bundle) {
        if (null != bundle) {
            // moment stays null when there is no bundle, but initListeners and the click handlers
            // call moment's methods without a check, so a moment must be supplied.
            moment = (MomentBean) bundle.getSerializable(PARAM_MOMENT);
            position = bundle.getInt(PARAM_POSITION);
        }
    }

    public CommentPresenter initLoadingView() {
        return new CommentPresenter(this);
    }

    @Override
    protected void initListeners() {
        // The "more" button is shown and clickable only when the moment's accid equals the
        // signed-in user id.
        ivTitleBarRightImg.setVisibility(moment.getAccid().equals(SettingsStore.getInstance().getUserId()) ? View.VISIBLE : View.GONE);
        rlTitleBarRight.setEnabled(moment.getAccid().equals(SettingsStore.getInstance().getUserId()));

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        // Load-more is offered only once the comments overflow the screen, so a short first page
        // cannot trigger page 2.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommentAdapter(activity, comments);
        // The header goes in before setAdapter. setHeaderAndEmpty(true) keeps it visible while the
        // comment list is empty.
        commentAdapter.addHeaderView(createHeaderView());
        // Paging is driven by SmartRefreshLayout's onLoadMore, not by the adapter's own load-more.
        commentAdapter.setEnableLoadMore(false);
        commentAdapter.setHeaderAndEmpty(true);
        recyclerView.setAdapter(commentAdapter);

        // Any child click in a comment row offers to delete that comment. This lambda's position
        // parameter is the row's data index and hides the position field.
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onCommentChildClick(adapter, view, position);
        });

        //绑定数据
        bindMoment();

        //请求数据
        ((CommentPresenter) presenter).loadComments(pageIndex, moment.getNid());
        ((CommentPresenter) presenter).readMoment(moment.getNid());
    }

    private void onCommentChildClick(BaseQuickAdapter adapter, View view, int position) {
        showDeleteCommentDialog(position);
    }

    private void showDeleteCommentDialog(int position) {
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setTitle(R.string.delete);
        dialog.setMessage("是否确定删除该条评论？");
        dialog.setNegativeButton(R.string.cancel,
                view -> dismissDialog(dialog, view));
        dialog.setPositiveButton(R.string.confirm,
                view-> deleteComment(dialog, position, view));
        dialog.show();
    }

    private static void dismissDialog(MessageDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * The position travels to the presenter and comes back in onCommentDeleted, which removes that
     * row.
     */
    private void deleteComment(MessageDialog dialog, int position, View view) {
        dialog.dismiss();
        // Looks up the row by data index before the request; the same index returns in
        // onCommentDeleted to remove the row.
        CommentBean comment = comments.get(position);
        ((CommentPresenter) presenter).deleteComment(comment.getNid(), comment.getComment_id(), position);
    }

    private View createHeaderView() {
        // Inflated with no parent because the adapter attaches it as a header.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.header_moment_detail, null);
        avatarImage = headerView.findViewById(R.id.ivAvatar);
        groupNameText = headerView.findViewById(R.id.tvGroupName);
        groupCountText = headerView.findViewById(R.id.tvGroupCount);
        joinGroupButton = headerView.findViewById(R.id.btnJoinGroup);
        contentText = headerView.findViewById(R.id.tvContent);

        nineGridView = headerView.findViewById(R.id.nineGridView);
        webCoverImage = headerView.findViewById(R.id.ivWebCover);
        webTitleText = headerView.findViewById(R.id.tvWebTitle);
        webLayout = headerView.findViewById(R.id.layoutWeb);
        videoCoverImage = headerView.findViewById(R.id.ivVideo);
        videoLayout = headerView.findViewById(R.id.layoutVideo);

        placeText = headerView.findViewById(R.id.tvPlace);
        likeText = headerView.findViewById(R.id.tvLike);
        commentCountText = headerView.findViewById(R.id.tvCommentCount);

        // Starts with every media block hidden; bindMoment then reveals at most one, picked by
        // moment.type.
        hideMediaViews();
        return headerView;
    }

    //隐藏所有多媒体控件视图
    private void hideMediaViews() {
        nineGridView.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);
        webLayout.setVisibility(View.GONE);
    }

    /**
     * 绑定业务数据
     */
    private void bindMoment() {
        // The clipboard is fetched before the null check, so onContentLongClick has it whenever
        // the long-click listener is set.
        clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (null == moment) return;
        Phoenix.with(avatarImage).load(moment.getAvatar());
        groupNameText.setText(moment.getNickname());
        // The views count is filled into the count_views format string.
        groupCountText.setText(String.format(ResourceUtils.getString2(R.string.count_views), moment.views));
        groupCountText.setVisibility(View.VISIBLE);
        final String contents = moment.getContents();
        if (!StringUtils.isEmpty(contents)) {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(contents);
            LinkUtils.linkify(activity, contentText);
            contentText.setOnLongClickListener(view -> onContentLongClick(view));
        } else contentText.setVisibility(View.GONE);

        //底部评论点赞文案
        final String gis_name = moment.getGis_name();
        String time;
        // A gis_name that is empty or the literal text "null" is left out, giving just the time
        // description; otherwise the text reads like "<time>·<place>".
        if (StringUtils.isEmpty(gis_name) || "null".equals(gis_name)) time = moment.getCreate_time_desc();
        else time = moment.getCreate_time_desc() + "·" + gis_name;
        placeText.setText(time);
        // Both branches give the same text as String.valueOf, so a count of 0 shows "0".
        likeText.setText(moment.praise_count == 0 ? "0" : String.valueOf(moment.praise_count));
        if (moment.getMy_praise() == 1) {
            likeText.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(activity, R.mipmap.ic_news_like), null, null, null);
        } else {
            likeText.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(activity, R.mipmap.ic_news_unlike), null, null, null);
        }
        commentCountText.setText(String.format(ResourceUtils.getString2(R.string.comment_count), moment.comment_count));

        //绑定多媒体数据
        switch (moment.type) {
            case 1:
                nineGridView.setVisibility(View.VISIBLE);
                loadImages();
                break;
            case 2:
                videoLayout.setVisibility(View.VISIBLE);
                Phoenix.with(videoCoverImage).load(moment.video_cover);
                break;
            case 3:
                webLayout.setVisibility(View.VISIBLE);
                Phoenix.with(webCoverImage).load(moment.link_cover);
                webTitleText.setText(moment.link_title);
                break;
        }

    }

    //内容长按事件
    private boolean onContentLongClick(View view) {
        // Copies the text as currently shown, after linkify has run on it.
        ClipData data = ClipData.newPlainText("NewsContent", contentText.getText());
        clipboardManager.setPrimaryClip(data);
        ToastUtils.show(activity, "复制成功");
        // Returns false, so the long click is not consumed and other long-click handling still
        // runs.
        return false;
    }


    @SuppressWarnings("unchecked")
    private void loadImages() {
        final String imgs_url = moment.getImgs_url();
        // Image URLs come as one comma-separated string; an empty string still yields one empty
        // entry.
        String[] srcUrls = imgs_url.split(",");
        ArrayList<String> thumbList = new ArrayList<>(Arrays.asList(srcUrls));
        final NineGridImageAdapter gridImageAdapter = new NineGridImageAdapter(activity, null);
        gridImageAdapter.setData(thumbList);
        nineGridView.setAdapter(gridImageAdapter);
    }

    @Override
    protected void loadData() {
        // Sets click handlers on header views, so it relies on createHeaderView having run
        // already.
        rlTitleBarRight.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                showMorePopup(view);
            }
        });

        likeText.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                ((CommentPresenter) presenter).praiseMoment(moment.getNid());
            }
        });
        videoLayout.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                Bundle args = new Bundle();
                args.putInt("type", 0);
                // Cover and URL go in as Serializable extras under the keys "cover" and "url",
                // next to the int "type" 0.
                args.putSerializable("cover", moment.video_cover);
                args.putSerializable("url", moment.video_url);
                openActivityWithBundle(VideoPlayerActivity.class, args);
            }
        });
        webLayout.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                Bundle args = new Bundle();
                args.putString("url", moment.link_url);
                args.putInt("type_key", 1);
                args.putString("title", moment.link_title);
                openActivityWithBundle(WebActivity.class, args);
            }
        });
        btnComment.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Trimmed first, so input made only of whitespace counts as empty: the field
                // shakes and nothing is sent.
                final String comment = etComment.getText().toString().trim();
                if (StringUtils.isEmpty(comment)) {
                    etComment.shake();
                    ToastUtils.show(activity, "请输入评论内容");
                    return;
                }
                hideKeyboard();
                // The field is cleared before the request; the local trimmed copy is what gets
                // sent.
                etComment.setText("");
                ((CommentPresenter) presenter).addComment(moment.getNid(), comment, moment.getAccid());
            }
        });
    }

    //展示更多
    private void showMorePopup(View view) {
        NewsMorePopup morePopup = new NewsMorePopup(activity);
        // The delete entry is wired up only for the author's own moment.
        if (moment.getAccid().equals(SettingsStore.getInstance().getUserId())) {
            morePopup.onDeleteListener(view1 -> confirmDeleteMoment(morePopup, view1));
        }

        morePopup.showPopupWindow(view);
    }

    private void confirmDeleteMoment(NewsMorePopup morePopup, View view) {
        morePopup.dismiss();
        ((CommentPresenter) presenter).deleteMoment(moment.getNid());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Restarts paging; the presenter reply replaces the whole list through showComments.
        pageIndex = 1;
        if (null != presenter) ((CommentPresenter) presenter).loadComments(pageIndex, moment.getNid());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number goes up before the request is answered.
        pageIndex += 1;
        if (null != presenter) ((CommentPresenter) presenter).refreshComments(pageIndex, moment.getNid());
    }

    @Override
    public void showComments(List<CommentBean> comments) {
        // Re-enables load-more, which hideLoading may have turned off. The old list is emptied and
        // the given list becomes the adapter's data.
        refreshLayout.setNoMoreData(false);
        this.comments.clear();
        this.comments = comments;
        commentAdapter.setNewData(this.comments);
        refreshLayout.finishRefresh();
    }

    @Override
    public void appendComments(List<CommentBean> comments) {
        // Adds the next page to the end of the current list and finishes the load-more animation.
        this.comments.addAll(comments);
        commentAdapter.notifyDataSetChanged();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void refreshComments() {
        // Empties the list in place, so the adapter keeps the same list object.
        comments.clear();
        commentAdapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
    }

    @Override
    public void hideLoading() {
        // Turns off further load-more until the next showComments.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onMomentDeleted(String message) {
        // The event is posted before finish() so the calling screen can pick it up after this one
        // closes.
        EventBus.getDefault().postSticky(new MomentChangeEvent(moment.getNid(), 2, position));
        ToastUtils.show(activity, message);
        finish();
    }

    /**
     * praise 1 adds one like. praise 0 removes one only when the count is above zero, so with
     * count 0 the count, icon and tag stay as they were. For example, count 5 with praise 1 gives
     * 6, and with praise 0 gives 4. The event is posted in every case.
     */
    @Override
    public void setMomentPraise(int praise) {
        likeText.setEnabled(true);
        final int count = moment.getPraise_count();
        if (praise == 1) {
            likeText.setTag(true);
            moment.setPraise_count(count + 1);
            likeText.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(activity, R.mipmap.ic_news_like), null, null, null);
        } else if (praise == 0 && count != 0) {
            moment.setPraise_count(count - 1);
            likeText.setTag(false);
            likeText.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(activity, R.mipmap.ic_news_unlike), null, null, null);
        }
        likeText.setText(moment.praise_count == 0 ? "0" : String.valueOf(moment.praise_count));
        EventBus.getDefault().postSticky(new MomentChangeEvent(moment.getNid(), 3, position, praise));
    }

    @Override
    public void onMomentRead() {
        EventBus.getDefault().postSticky(new MomentChangeEvent(moment.getNid(), 4, position));
    }

    /**
     * The position parameter is the adapter row, while this.position is the moment's list index.
     * When the count is already 0, no event is posted and the count text is not updated.
     */
    @Override
    public void onCommentDeleted(int position, String message) {
        commentAdapter.remove(position);
        ToastUtils.show(activity, message);
        //評論數量變更
        final int count = moment.getComment_count();
        if (count != 0) {
            EventBus.getDefault().postSticky(new MomentChangeEvent(moment.getNid(), 5, this.position, 0));
            moment.setComment_count(count - 1);
            commentCountText.setText(String.format(ResourceUtils.getString2(R.string.comment_count), moment.getComment_count()));
        }
    }

    /**
     * After the count goes up by one, onRefresh reloads page 1 so the new comment appears.
     */
    @Override
    public void onCommentAdded(String message) {
        final int count = moment.getComment_count();
        moment.setComment_count(count + 1);
        commentCountText.setText(String.format(ResourceUtils.getString2(R.string.comment_count), moment.getComment_count()));
        EventBus.getDefault().postSticky(new MomentChangeEvent(moment.getNid(), 5, position, 1));
        onRefresh(refreshLayout);
    }

    @Override
    public void showError(String message) {
        ToastUtils.show(activity, message);
    }
}
