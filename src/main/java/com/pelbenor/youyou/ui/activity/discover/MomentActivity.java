/*
 * Shows a paged list of moments with pull-to-refresh and load-more, and routes taps on each row to
 * detail, profile, like, delete, link and video screens. MomentPresenter fetches the pages and
 * reports back through the MomentListCallback methods, which replace, append or empty the list the
 * adapter shows. The moments list and pageNo are the shared state: refresh resets the page to 1,
 * each load-more raises it by one, and every in-place update works on the list index the adapter
 * displays. Sticky MomentChangeEvent messages from other screens edit single rows, but only after
 * checking that the index still holds the moment they name.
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
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.bean.MomentBean;
import com.pelbenor.youyou.receiver.event.MomentChangeEvent;
import com.pelbenor.youyou.ui.activity.WebActivity;
import com.pelbenor.youyou.ui.activity.comm.VideoPlayerActivity;
import com.pelbenor.youyou.ui.activity.discover.adapter.MomentAdapter;
import com.pelbenor.youyou.ui.activity.discover.callback.MomentListCallback;
import com.pelbenor.youyou.ui.activity.discover.presenter.MomentPresenter;
import com.pelbenor.youyou.ui.pop.NewsMorePopup;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.ToastUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MomentActivity extends BaseMVPActivity implements OnLoadMoreListener, OnRefreshListener,
        MomentListCallback {

    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.ivTitleBarRightImg)
    AppCompatImageView ivTitleBarRightImg;
    @BindView(R.id.rlTitleBarRight)
    RelativeLayout rlTitleBarRight;
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Page requested from the presenter; 1 is the first page, reset by onRefresh and raised by one
     * on each load-more, so two load-mores after a refresh request page 3.
     */
    private int pageNo = 1;
    private MomentAdapter adapter;
    /**
     * Rows shown by the adapter; after showMoments this is the same list object the adapter holds,
     * so positions used here match adapter rows.
     */
    private List<MomentBean> moments = new ArrayList<>();
    private View emptyView;

    /**
     * One bundle reused for every screen launched from this list; it is cleared before each use so
     * keys from an earlier launch, such as a web url, do not reach the next screen.
     */
    private Bundle extras;

    @Override
    public BasePresenter createPresenter() {
        // The presenter field is later cast to MomentPresenter in every load, praise and delete
        // call, so this must keep returning that type.
        return initLoadingView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_moment;
    }

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.title_moment);
        ivTitleBarRightImg.setImageResource(R.mipmap.ic_moment_publish);
        ivTitleBarRightImg.setVisibility(View.VISIBLE);
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        if (getSupportActionBar() != null) {
            // 把图标的做返回键
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        extras = new Bundle();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    public MomentPresenter initLoadingView() {
        return new MomentPresenter(this);
    }

    @Override
    protected void initListeners() {
        // Paging is driven only by the refresh layout: its load-more is on but stays off while the
        // rows do not fill the screen, and the adapter's own load-more is switched off below.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(activity,
                DividerItemDecoration.VERTICAL);
        divider.setDrawable(ResourceUtils.getDrawable(activity, R.drawable.custom_divider));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                .colorResId(R.color.color_line)
                .sizeResId(R.dimen.dp_line)
                .marginResId(R.dimen.dp_16, R.dimen.dp_16)
                .build());

        adapter = new MomentAdapter(activity, moments);
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);

        // 空状态页面
        emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_view,
                (ViewGroup) recyclerView.getParent(), false);
        // The empty view is inflated against the list's parent only for layout params, not
        // attached; tapping it calls autoRefresh, which runs onRefresh and reloads page 1.
        emptyView.setOnClickListener(this::onEmptyViewClick);

        ((MomentPresenter) presenter).loadMoments(pageNo);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    private void onEmptyViewClick(View view) {
        refreshLayout.autoRefresh();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MomentBean bean = moments.get(position);
        if (bean != null) {
            // The row's position and the moment itself are sent to the detail screen, which is
            // opened with request code 200.
            extras.clear();
            extras.putInt("position", position);
            extras.putSerializable("moment", bean);
            openActivityForResultWithBundle(MomentDetailActivity.class,
                    200,
                    extras);
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MomentBean bean = moments.get(position);
        extras.clear();
        // Each child view id selects one action; ids not listed here do nothing.
        switch (view.getId()) {
            case R.id.ivAvatar:
            case R.id.layoutTitle:
                extras.putString("user_id", bean.getAccid());
                openActivityWithBundle(MomentRoomActivity.class, extras);
                break;
            case R.id.tvLike:
                praiseMoment(bean.getNid(), position);
                break;
            case R.id.ivMore:
                showMorePopup(bean, position, view);
                break;
            case R.id.layoutWeb:
                extras.putString("url", bean.link_url);
                extras.putInt("type_key", 1);
                extras.putString("title", bean.link_title);
                openActivityWithBundle(WebActivity.class, extras);
                break;
            case R.id.layoutVideo:
                extras.putInt("type", 0);
                extras.putSerializable("cover", bean.video_cover);
                extras.putSerializable("url", bean.video_url);
                openActivityWithBundle(VideoPlayerActivity.class, extras);
                break;
        }
    }

    private void showMorePopup(MomentBean bean, int position, View view) {
        NewsMorePopup popup = new NewsMorePopup(activity);
        // The delete action is wired only when the moment's account id equals the signed-in user's
        // id; for other moments the popup opens without a delete handler.
        if (bean.getAccid().equals(SettingsStore.getInstance().getUserId())) {
            popup.onDeleteListener(v -> deleteMoment(popup, bean, position, v));
        }
        popup.showPopupWindow(view);
    }

    private void deleteMoment(NewsMorePopup popup, MomentBean bean, int position, View view) {
        // The popup is closed before the delete request; the row itself is removed later, when the
        // presenter calls onMomentDeleted.
        popup.dismiss();
        // 删除
        ((MomentPresenter) presenter).deleteMoment(bean.getNid(), position);
    }

    @OnClick(R.id.rlTitleBarRight)
    public void onViewClicked() {
        openActivity(MomentPublishActivity.class);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        pageNo = 1;
        if (presenter != null) {
            ((MomentPresenter) presenter).loadMoments(pageNo);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        // Raised before the request, so the first load-more after a refresh asks for page 2.
        pageNo = pageNo + 1;
        if (presenter != null) {
            ((MomentPresenter) presenter).refreshMoments(pageNo);
        }
    }

    @Override
    public void showMoments(List<MomentBean> moments) {
        // Clearing empties the list the adapter held until now; the field then points at the new
        // list, and setNewData makes the adapter use that same object, so appendMoments can grow
        // it in place.
        this.moments.clear();
        this.moments = moments;
        adapter.setNewData(this.moments);
        // A refresh turns load-more back on after hideLoading may have marked that no more data
        // exists.
        refreshLayout.setNoMoreData(false);
        refreshLayout.finishRefresh();
    }

    @Override
    public void appendMoments(List<MomentBean> moments) {
        // Adds to the shared list and redraws all rows, so a page of 10 after 20 rows leaves 30.
        this.moments.addAll(moments);
        adapter.notifyDataSetChanged();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showNoMoments() {
        moments.clear();
        // The adapter shows emptyView while its list is empty; tapping it starts a refresh.
        adapter.setEmptyView(emptyView);
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
    }

    @Override
    public void hideLoading() {
        // Ends the load-more state and marks that no further pages exist, so load-more stays off
        // until showMoments resets it after a refresh.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onMomentDeleted(String msg, int position) {
        // adapter.remove drops the row from the adapter's list, which is moments after a load, and
        // notifies the removal.
        adapter.remove(position);
        ToastUtils.showToast(activity, msg);
    }

    private void praiseMoment(String nid, int position) {
        // Sends the like only if the index is still in range and still holds the tapped moment, so
        // a shifted list cannot like the wrong row.
        if (moments.size() > position && nid.equals(moments.get(position).getNid())) {
            ((MomentPresenter) presenter).praiseMomentAt(nid, position);
        }
    }

    @Override
    public void setMomentPraise(int myPraise, int position) {
        // The presenter's result goes through the same counter logic as sticky like events.
        updatePraiseCount(myPraise, position);
    }

    /**
     * Sticky delivery hands over an event posted while this screen was not subscribed, on the main
     * thread. Every row-level case checks that the index is in range and holds the event's nid
     * before touching the row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onItemChangeEvent(MomentChangeEvent eventBean) {
        switch (eventBean.type) {
            case 1:// 重新加载列表
                // Type 1 reloads from page 1 through the same path as a pull-to-refresh.
                onRefresh(refreshLayout);
                break;
            case 2:// 删除本条动态
                if (moments.size() > eventBean.position && eventBean.nid.equals(moments.get(eventBean.position).getNid())) {
                    adapter.remove(eventBean.position);
                }
                break;
            case 3:// 更新点赞数量
                if (moments.size() > eventBean.position && eventBean.nid.equals(moments.get(eventBean.position).getNid())) {
                    updatePraiseCount(eventBean.state, eventBean.position);
                }
                break;
            case 4:// 更新列表动态浏览数量
                if (moments.size() > eventBean.position && eventBean.nid.equals(moments.get(eventBean.position).getNid())) {
                    // Views are read as a number and written back as text, so 41 becomes "42".
                    int views = moments.get(eventBean.position).getViews();
                    moments.get(eventBean.position).setViews(String.valueOf(views + 1));
                    adapter.notifyItemChanged(eventBean.position);
                }
                break;
            case 5:// 更新评论数量
                if (moments.size() > eventBean.position && eventBean.nid.equals(moments.get(eventBean.position).getNid())) {
                    updateCommentCount(eventBean.state, eventBean.position);
                }
                break;
        }
    }

    private void updateCommentCount(int type, int position) {
        // Type 1 adds a comment and type 0 removes one but never goes below zero, so 0 stays 0;
        // any other type only redraws the row.
        int commentCount = moments.get(position).getComment_count();
        if (type == 1) {
            moments.get(position).setComment_count(commentCount + 1);
        } else if (type == 0 && commentCount != 0) {
            moments.get(position).setComment_count(commentCount - 1);
        }
        adapter.notifyItemChanged(position);
    }

    private void updatePraiseCount(int isMyPraise, int position) {
        // The like flag is stored first, then the count follows it: flag 1 on 5 likes gives 6,
        // flag 0 gives 4, and 0 likes stays 0 when unliked.
        moments.get(position).setMy_praise(isMyPraise);
        int likeCount = moments.get(position).getPraise_count();
        if (isMyPraise == 1) {
            moments.get(position).setPraise_count(likeCount + 1);
        } else if (isMyPraise == 0 && likeCount != 0) {
            moments.get(position).setPraise_count(likeCount - 1);
        }
        adapter.notifyItemChanged(position);
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtils.showToast(activity, errorMsg);
    }

}
