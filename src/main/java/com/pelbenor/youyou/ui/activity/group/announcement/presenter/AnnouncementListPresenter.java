/*
 * Loads a group's announcements from the server into a RecyclerView supplied by the view, opens a
 * notice's detail screen on tap, and offers deletion on long press. loadNotices stores the group
 * id, starts the list request and creates the adapter once. The adapter and the response handler
 * share the notices list, so each response refills that list in place and notifies the adapter.
 * Deletion goes through a menu at the touch point, a confirmation prompt and a delete request,
 * after which the whole list is fetched again.
 */
package com.pelbenor.youyou.ui.activity.group.announcement.presenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.bean.GroupNoticeBean;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.ui.activity.group.announcement.AnnouncementDetailsActivity;
import com.pelbenor.youyou.ui.activity.group.announcement.view.AnnouncementView;
import com.pelbenor.youyou.ui.pop.DeletePop;
import com.pelbenor.youyou.ui.pop.PromptPopup;
import com.pelbenor.youyou.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：群公告页面的presenter
 */
public class AnnouncementListPresenter extends BasePresenter<AnnouncementView> {

    /**
     * Handed to the adapter as its backing list, so it must be cleared and refilled rather than
     * replaced, or the adapter would keep showing the old list.
     */
    private List<GroupNoticeBean> notices = new ArrayList<>();

    private BaseQuickAdapter<GroupNoticeBean, BaseViewHolder> adapter;

    /**
     * Raw screen coordinates of the last press on any item. The item touch listener records them
     * and the delete menu is placed there.
     */
    private float downX;

    private float downY;

    private String groupId;

    public AnnouncementListPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }

    /**
     * 加载群公告数据
     *
     * @param groupId 群ID
     */
    public void loadNotices(String groupId) {
        this.groupId = groupId;
        requestNotices(groupId);
        // The request is asynchronous. The null check on adapter in its callback covers a response
        // that arrives before the adapter exists.
        setupAdapter();
    }

    private void requestNotices(String groupId) {
        activity.showLoading();
        OkGo.<HiResponse<List<GroupNoticeBean>>>post(ApiUrls.GroupAnnouncementApi.announcementListUrl)
                .tag(activity)
                .params("groupId", groupId)
                .execute(new BaseJsonCallback<HiResponse<List<GroupNoticeBean>>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<List<GroupNoticeBean>>> response) {
                        HiResponse<List<GroupNoticeBean>> hiResponse = response.body();
                        // On a failed response neither the list nor the empty view changes.
                        if (hiResponse.isSuccess()) {
                            List<GroupNoticeBean> data = hiResponse.data;
                            notices.clear();
                            // A null or zero-size list leaves notices empty and shows the empty
                            // view.
                            if (data != null && data.size() > 0) {
                                notices.addAll(data);
                                getView2().getEmptyView().setVisibility(View.GONE);
                            } else {
                                getView2().getEmptyView().setVisibility(View.VISIBLE);
                            }
                            if (adapter != null)
                                adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        activity.dismissLoading();
                    }
                });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupAdapter() {
        // Created only once, so later loadNotices calls reuse the same adapter and RecyclerView
        // setup.
        if (adapter == null) {
            adapter = new BaseQuickAdapter<GroupNoticeBean, BaseViewHolder>(R.layout.item_group_notice_rv, notices) {
                @Override
                protected void convert(BaseViewHolder helper, GroupNoticeBean item) {
                    bindItem(helper, item);
                }

                protected void bindItem(BaseViewHolder helper, GroupNoticeBean item) {
                    helper.setText(R.id.tvText, item.getContent());
                    helper.setText(R.id.tvTime, item.getTime_add());
                    String time = item.getTime_add();
                    // The read count is shown only when the notice has an add time. With an empty
                    // time_add the label reads "0" whatever getRead_count returns.
                    helper.setText(R.id.tvLockAccount, TextUtils.isEmpty(time) ? "0" : item.getRead_count());
                    helper.itemView.setOnTouchListener(this::onTouch);
                }

                // 记录按下位置，用于在长按处弹出删除菜单
                private boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getRawX();
                        downY = event.getRawY();
                    }
                    // Returning false leaves the event unconsumed, so the item's click and
                    // long-click handling still run.
                    return false;
                }
            };

            RecyclerView rv = getView2().initLoadingView();
            rv.setAdapter(adapter);

            adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
            adapter.setOnItemLongClickListener((adapter, view, position) -> onItemLongClick(adapter, view, position));
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The notice and group id go under "content" and "group_id", with request code 1001 so the
        // returned result can be matched.
        bundle.putParcelable("content", notices.get(position));
        bundle.putString("group_id", groupId);
        activity.openActivityForResultWithBundle(AnnouncementDetailsActivity.class, 1001, bundle);
    }

    private boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Deletion depends on the locally stored group. With no record there is no menu, and only
        // a getLastSeq value of 1 shows it.
        GroupData groupData = GroupManager.getInstance().getGroup(groupId);
        if (groupData != null) {
            if (groupData.getLastSeq() != 1) {
                return false;
            }
            new DeletePop(activity)
                    .setOnDeleteClickListener(v -> confirmDelete(position, v))
                    .showPopupWindow((int) downX, (int) downY);
        }
        // Every path through this method returns false.
        return false;
    }

    /**
     * Shows a second, confirming prompt. Its red delete button sends the request for the notice at
     * the long-pressed position.
     */
    private void confirmDelete(int position, View v) {
        new PromptPopup(activity)
                .setTitle(getString(R.string.hint))
                .setMessage(getString(R.string.group_notice_delete_hint))
                .setOkButton(getString(R.string.delete), R.color.color_red_f84830, v1 -> deleteNotice(position, v1))
                .showPopupWindow();
    }

    private void deleteNotice(int position, View v) {
        // The position is looked up at confirmation time, so it indexes whatever notices holds
        // then.
        GroupNoticeBean noticeBean = notices.get(position);
        requestDelete(noticeBean.getGgid());
    }

    /**
     * Sends a single notice id under "ggIds". On success the list is fetched again from the server
     * instead of the row being removed locally, which also updates the empty view.
     */
    private void requestDelete(String ggIds) {
        activity.showLoadingMessage(getString(R.string.delete));
        OkGo.<HiResponse<Object>>post(ApiUrls.GroupAnnouncementApi.deleteAnnouncementUrl)
                .tag(activity)
                .params("ggIds", ggIds)
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse<Object> hiResponse = response.body();
                        // The server message is shown for both success and failure.
                        ToastUtils.showToast(activity, hiResponse.msg);
                        if (hiResponse.isSuccess()) {
                            requestNotices(groupId);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        activity.dismissLoading();
                    }
                });
    }
}
