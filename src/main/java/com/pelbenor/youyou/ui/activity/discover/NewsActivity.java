/*
 * Shows a paged, pull-to-refresh list of group news posts and keeps it in sync with the detail
 * screen. Page 1 is requested when the screen starts and on every refresh, and higher pages on
 * pull-up. NewsListPresenter answers through the NewsListCallback methods, which replace, extend
 * or empty the shared newsList and end the refresh or load-more animation. Taps open the detail,
 * group room, video or web screens, and the more popup deletes or reports a post. Sticky
 * ItemChangeEvents posted by the detail screen refresh the list or patch one row, but only after
 * its position and news id still match.
 */
package com.pelbenor.youyou.ui.activity.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.db.group.GroupHelper;
import com.pelbenor.youyou.db.model.NewsData;
import com.pelbenor.youyou.receiver.event.ItemChangeEvent;
import com.pelbenor.youyou.ui.activity.WebActivity;
import com.pelbenor.youyou.ui.activity.comm.ComplaintsActivity;
import com.pelbenor.youyou.ui.activity.comm.VideoPlayerActivity;
import com.pelbenor.youyou.ui.activity.discover.presenter.NewsListPresenter;
import com.pelbenor.youyou.ui.activity.discover.callback.NewsListCallback;
import com.pelbenor.youyou.ui.activity.discover.adapter.NewsAdapter;
import com.pelbenor.youyou.ui.pop.NewsMorePopup;
import com.pelbenor.youyou.utils.ToastUtils;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsActivity extends BaseMVPActivity implements OnLoadMoreListener, OnRefreshListener, NewsListCallback {

    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.ivTitleBarRightImg)
    AppCompatImageView ivTitleBarRightImg;
    @BindView(R.id.rlTitleBarRight)
    RelativeLayout rlTitleBarRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Built once in initListeners over newsList. Its rows are read by position, so its data and
     * newsList have to stay the same list object.
     */
    private NewsAdapter newsAdapter;
    private View emptyView;
    /**
     * The page the last request asked for. Refresh resets it to 1, and each pull-up raises it by
     * one before asking.
     */
    private int page = 1;
    /**
     * Handed to the adapter at construction and replaced by the presenter's list in showNews. All
     * position lookups in this class read from it.
     */
    private List<NewsData> newsList = new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        // The presenter is built with this activity as its callback. Every later
        // (NewsListPresenter) cast relies on this method's return type.
        return initLoadingView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.title_news);
        ivTitleBarRightImg.setImageResource(R.mipmap.ic_news_publish);
        ivTitleBarRightImg.setVisibility(View.VISIBLE);
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public NewsListPresenter initLoadingView() {
        return new NewsListPresenter(this);
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Returning true enables event-bus handling for this screen, which onItemChangeEvent
        // relies on.
        return true;
    }

    @Override
    protected void initListeners() {
        // Paging is driven only by the refresh layout. Pull-up is off while the rows don't fill
        // the screen, and the adapter's own load-more is turned off below.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ResourceUtils.getDrawable(activity, R.drawable.custom_divider));
        // Each row is separated by a line-coloured divider with a 16dp margin on both sides.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                .colorResId(R.color.color_line)
                .sizeResId(R.dimen.dp_line)
                .marginResId(R.dimen.dp_16, R.dimen.dp_16)
                .build());
        newsAdapter = new NewsAdapter(activity, newsList);
        newsAdapter.setEnableLoadMore(false);
        recyclerView.setAdapter(newsAdapter);
        // Inflating with the RecyclerView's parent as root and attachToRoot false gives the view
        // that parent's layout params without adding it. The adapter attaches it later in
        // showNoNews.
        emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        // Tapping the empty view starts a refresh. The first page is requested straight after this
        // setup.
        emptyView.setOnClickListener(this::onEmptyViewClick);
        ((NewsListPresenter) presenter).loadNewsList(page);
        newsAdapter.setOnItemClickListener(this::onItemClick);
        newsAdapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    //刷新
    private void onEmptyViewClick(View v) {
        // autoRefresh shows the refresh header and reaches onRefresh through the listener set in
        // initListeners, so page 1 is reloaded.
        refreshLayout.autoRefresh();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter position indexes newsList directly, and a null entry is ignored.
        NewsData newsData = newsList.get(position);
        if (newsData != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putSerializable("news", newsData);
            // The position goes along so the detail screen can name this row in the events it
            // posts back.
            openActivityForResultWithBundle(NewsDetailActivity.class, 200, bundle);
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        NewsData newsData = newsList.get(position);
        Bundle bundle;
        // Each clickable child opens its own target. tvLike does not call the presenter directly;
        // it goes through the guarded praiseNews(String, int).
        switch (view.getId()) {
            case R.id.ivMore:
                showMorePopup(newsData, position, view);
                break;
            case R.id.layoutTitle:
            case R.id.ivAvatar:
                bundle = new Bundle();
                bundle.putString("group_id", newsData.groupId);
                openActivityWithBundle(NewsRoomActivity.class, bundle);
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
            case R.id.tvLike:
                praiseNews(newsData.getNewsId(), position);
                break;
        }
    }

    private void showMorePopup(NewsData newsData, int position, View view) {
        NewsMorePopup popup = new NewsMorePopup(activity);
        // An owner or admin (flag equal to 1) gets only a delete action. Everyone else gets only a
        // complaint action.
        if (newsData.me_owner == 1 || newsData.me_admin == 1) {
            popup.onDeleteListener((v) -> deleteNews(popup, newsData, position, v));
        } else {
            popup.onComplaintListener((v) -> reportNews(popup, newsData, v));
        }
        popup.showPopupWindow(view);
    }

    //删除动态
    private void deleteNews(NewsMorePopup popup, NewsData problemBean, int position, View v) {
        // The position is handed on so that onNewsDeleted can remove that row once the presenter
        // confirms.
        popup.dismiss();
        ((NewsListPresenter) presenter).deleteNewsAt(problemBean.getNewsId(), position);
    }

    //举报
    private void reportNews(NewsMorePopup popup, NewsData problemBean, View v) {
        popup.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("id", problemBean.getNewsId());
        bundle.putString("type", "groupnews");//groupnews
        openActivityWithBundle(ComplaintsActivity.class, bundle);
    }

    @OnClick(R.id.rlTitleBarRight)
    public void onViewClicked() {
        // Publishing is blocked with a toast while the group count is zero.
        if (GroupHelper.countValid() == 0) {
            ToastUtils.showToast(activity, "请先创建群组");
            return;
        }
        openActivity(NewsPublishActivity.class);
    }

    //下拉刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Going back to page 1 makes the next pull-up ask for page 2. showNews ends this refresh
        // animation.
        page = 1;
        ((NewsListPresenter) presenter).loadNewsList(page);
    }

    //上拉加载
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request. After the first load (page 1), the first pull-up
        // asks for page 2.
        ++page;
        ((NewsListPresenter) presenter).refreshNewsList(page);
    }

    @Override
    public void showNews(List<NewsData> newsData) {
        // The old list is emptied and then replaced by the presenter's list, which the adapter
        // also takes. setNoMoreData(false) turns pull-up back on after hideLoading switched it
        // off.
        newsList.clear();
        newsList = newsData;
        newsAdapter.setNewData(newsList);
        refreshLayout.setNoMoreData(false);
        refreshLayout.finishRefresh();
    }

    @Override
    public void appendNews(List<NewsData> newsData) {
        // The new page is appended to the list the adapter already holds, so a full redraw is
        // enough.
        newsList.addAll(newsData);
        newsAdapter.notifyDataSetChanged();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showNoNews() {
        // With the list empty, the adapter shows emptyView in place of rows.
        newsList.clear();
        newsAdapter.setEmptyView(emptyView);
        newsAdapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
    }

    @Override
    public void hideLoading() {
        // Ends the pull-up in the no-more-data state. Further pull-ups stay off until showNews
        // resets it.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onNewsDeleted(String msg, int position) {
        // The adapter removes the row from its data, which is newsList, and notifies the removal.
        newsAdapter.remove(position);
        ToastUtils.showToast(activity, msg);
    }

    private void praiseNews(String newsId, int position) {
        // The request is sent only if the position is still in range and still holds the same news
        // id. This stops a shifted list, such as after a delete, from praising the wrong post.
        if (newsList.size() > position && newsId.equals(newsList.get(position).getNewsId())) {
            ((NewsListPresenter) presenter).praiseNewsAt(newsId, position);
        }
    }

    @Override
    public void setNewsPraise(int my_praise, int position) {
        // Called once the presenter has the new praise state. It adjusts the local row in the same
        // way as a type-3 event.
        updatePraise(my_praise, position);
    }

    //动态刷新
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onItemChangeEvent(ItemChangeEvent event) {
        // Types are 1 reload, 2 remove row, 3 praise change and 4 one more view. Each row case
        // first checks the range and that the news id still matches, and skips the event
        // otherwise.
        switch (event.type) {
            case 1://刷新
                onRefresh(refreshLayout);
                break;
            case 2://删除动态刷新
                if (newsList.size() > event.position && event.newsId.equals(newsList.get(event.position).getNewsId())) {
                    newsAdapter.remove(event.position);
                }
                break;
            case 3://点赞操作
                if (newsList.size() > event.position && event.newsId.equals(newsList.get(event.position).getNewsId())) {
                    updatePraise(event.praise, event.position);
                }
                break;
            case 4://查看次数
                if (newsList.size() > event.position && event.newsId.equals(newsList.get(event.position).getNewsId())) {
                    // The view count grows by one, and only that row is redrawn.
                    int views=newsList.get(event.position).getViews();
                    newsList.get(event.position).setViews(views+ 1);
                    newsAdapter.notifyItemChanged(event.position);
                }
                break;
        }
    }

    /**
     * my_praise takes the new state, and the string count is parsed and adjusted. For example, "5"
     * with praise 1 becomes "6" and with praise 0 becomes "4". "0" with praise 0 stays "0", and
     * any other praise value leaves the count as it is.
     */
    private void updatePraise(int praise, int position) {
        newsList.get(position).setMy_praise(praise);
        int count = Integer.parseInt(newsList.get(position).getPraise_count());
        if (praise == 1) {
            newsList.get(position).setPraise_count(String.valueOf(count + 1));
        } else if (praise == 0 && count != 0) {
            newsList.get(position).setPraise_count(String.valueOf(count - 1));
        }
        newsAdapter.notifyItemChanged(position);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(activity, msg);
    }
}
