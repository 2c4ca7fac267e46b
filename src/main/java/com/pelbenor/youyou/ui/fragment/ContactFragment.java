/*
 * Runs the contacts tab: a toolbar with add and search buttons, a contact list with a header of
 * entry rows, and a letter index bar that scrolls the list. A ContactPresenter fills the list and
 * drives the views the fragment hands out through the ListFragmentViews getters: refresh layout,
 * recycler view, header and placeholder text view. Views are built in initViews, button and index
 * listeners are attached later in lazyLoad, and the first load is an AsyncTask started in
 * initListeners whose post-execute step asks the presenter to refresh. EventBus events on the main
 * thread then trigger refreshes, a server fetch, or the new-friend dot.
 */
package com.pelbenor.youyou.ui.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseMVPFragment;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.db.dao.FriendManager;
import com.pelbenor.youyou.db.model.FriendData;
import com.pelbenor.youyou.receiver.event.DefaultEvent;
import com.pelbenor.youyou.receiver.event.ExitEvent;
import com.pelbenor.youyou.receiver.event.FriendEvent;
import com.pelbenor.youyou.receiver.event.StartEvent;
import com.pelbenor.youyou.receiver.event.WakeEvent;
import com.pelbenor.youyou.ui.activity.comm.SearchActivity;
import com.pelbenor.youyou.ui.activity.friend.NewFriendsActivity;
import com.pelbenor.youyou.ui.activity.group.GroupListActivity;
import com.pelbenor.youyou.ui.fragment.mvp.presenter.ContactPresenter;
import com.pelbenor.youyou.ui.fragment.mvp.view.ListFragmentViews;
import com.pelbenor.youyou.ui.pop.MainPopupWindow;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRAdapterForRecyclerView;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRHeaderAndFooterAdapter;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;
import com.pelbenor.youyou.ui.widget.QuickIndexBar;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ChatLauncher;
import com.pelbenor.youyou.utils.PinyinUtils;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.SettingsStore;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 联系人列表
 */
public class ContactFragment extends BaseMVPFragment implements ListFragmentViews {

    @BindView(R.id.ivAdd)
    ImageView mIvAdd;
    @BindView(R.id.ivSearch)
    ImageView mIvSearch;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    @BindView(R.id.rvContacts)
    LQRRecyclerView mRvContacts;
    @BindView(R.id.qib)
    QuickIndexBar mQbIndex;
    @BindView(R.id.tvLetter)
    TextView mTvLetter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    private ImageView newFriendDot;
    private View headerView;
    private MainPopupWindow popupWindow;

    private TextView placeholderView;

    @Override
    protected BasePresenter createPresenter() {
        // Goes through newContactPresenter so a subclass can supply its own presenter; the casts
        // to ContactPresenter elsewhere in this class require that whatever is returned is one.
        return newContactPresenter();
    }

    protected ContactPresenter newContactPresenter() {
        return new ContactPresenter(activity);
    }

    private void initToolbar() {
        // The toolbar's own title is blanked so that only mTvTitle shows the tab name.
        allToolbar.setTitle("");
        mTvTitle.setText(this.getString(R.string.main_tab_addressBook));
        // The toolbar must be installed as the support action bar before getSupportActionBar can
        // return it.
        activity.setSupportActionBar(allToolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Clearing the icon after enabling home-as-up removes the up arrow, so the tab shows no
        // back button.
        allToolbar.setNavigationIcon(null);
    }


    @Override
    protected void initViews(View view) {
        super.initViews(view);
        initToolbar();

        // setupList creates headerView and placeholderView, so getEmptyView and getTitleView
        // return null until initViews has run.
        setupList();
    }

    private void showPopupWindow() {
        // The popup is created on the first tap and reused on later taps.
        if (popupWindow == null) {
            popupWindow = new MainPopupWindow(activity);
            popupWindow.setBackgroundColor(0);
        }
        popupWindow.showPopupWindow(mIvAdd);
    }


    private void onAddClick(View view) {
        showPopupWindow();
    }


    @Override
    protected void lazyLoad() {
        // These listeners are attached in lazyLoad rather than initViews, so the buttons and index
        // bar do nothing until the base class triggers lazy loading.
        mIvAdd.setOnClickListener(this::onAddClick);

        mIvSearch.setOnClickListener(this::onSearchClick);

        setupQuickIndexBar();
    }

    private void onSearchClick(View view) {
        startActivity2(SearchActivity.class);
    }

    private void setupQuickIndexBar() {
        mQbIndex.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
            /**
             * 当字母被点击的时候要执行业务
             */
            @Override
            public void onLetterSelected(String letter) {
                showLetter(letter);
                // 滚动列表到相应位置

                // 移动到置顶  ↑
                if ("↑".equalsIgnoreCase(letter)) {
                    // Both the ↑ and ☆ entries jump to position 0.
                    mRvContacts.moveToPosition(0);
                } else if ("☆".equalsIgnoreCase(letter)) {
                    mRvContacts.moveToPosition(0);
                } else {
                    // Unwraps the header adapter to reach the friend data, compares the first
                    // pinyin letter of each friend's getAvatar() value case-insensitively, and
                    // scrolls to the first match; letter "b" matches an entry whose pinyin starts
                    // with 'B'. If nothing matches, the list stays where it is.
                    LQRAdapterForRecyclerView refreshAdapter = (LQRAdapterForRecyclerView) ((LQRHeaderAndFooterAdapter) mRvContacts.getAdapter()).getInnerAdapter();
                    List<FriendData> mData = refreshAdapter.getData();
                    for (int i = 0; i < mData.size(); i++) {
                        // The first pinyin character is the one compared. An empty pinyin string
                        // makes charAt(0) throw.
                        char firstChar = PinyinUtils.getPinyin(mData.get(i).getAvatar()).charAt(0);
                        if ((firstChar + "").equalsIgnoreCase(letter)) {
                            mRvContacts.moveToPosition(i);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onTouchUp() {
                // Hides the letter overlay once the finger leaves the index bar.
                hideLetter();
            }
        });

    }



    private void setupList() {
        setupHeader();
        createPlaceholderView();
        mRvContacts.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        setupRefresh();

    }

    private void setupRefresh() {
        // Pull-down refresh is off; only the pull-up load-more gesture is active, and its handler
        // onRefresh asks the presenter for the next page via loadMore.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) this::onRefresh);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        ((ContactPresenter) presenter).loadMore();
    }

    private void setupHeader() {
        // 加载头部布局
        headerView = View.inflate(activity, R.layout.include_contract_header, null);
        // Kept in a field so addFriendRequestEvent and onNewFriendsClick can toggle the dot later.
        newFriendDot = headerView.findViewById(R.id.ivNewFriendDot);
        headerView.findViewById(R.id.llNewFriend).setOnClickListener(this::onNewFriendsClick);
        headerView.findViewById(R.id.llGroup).setOnClickListener(this::onGroupClick);
        headerView.findViewById(R.id.llFileTransfer).setOnClickListener(this::onFileTransferClick);
    }

    /**
     * 新朋友
     */
    private void onNewFriendsClick(View view) {
        startActivity2(NewFriendsActivity.class);
        // Hides the dot once the user opens the new-friends screen; a later DefaultEvent shows it
        // again.
        newFriendDot.setVisibility(View.GONE);
    }

    /**
     * 群
     */
    private void onGroupClick(View view) {
        startActivity2(GroupListActivity.class);
    }

    /**
     * 文件传输助手
     */
    private void onFileTransferClick(View view) {
        // Opens a chat with the id stored in SettingsStore, titled with the localized
        // file-transfer name.
        ChatLauncher.startChat(activity, SettingsStore.getInstance().getFileTransferAssistant(), getString(R.string.file_transfer_assistant), 1);
    }

    private void createPlaceholderView() {
        // Built in code and not attached to any layout here; it is 50 dp tall, full width, with
        // centered text, and is handed out through getTitleView.
        placeholderView = new TextView(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dp2px(50));
        placeholderView.setLayoutParams(layoutParams);
        placeholderView.setGravity(Gravity.CENTER);
    }

    private void showLetter(String letter) {
        mTvLetter.setVisibility(View.VISIBLE);
        mTvLetter.setText(letter);
    }

    private void hideLetter() {
        mTvLetter.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFriendItemEvent(final ExitEvent restartEvent) {
    }



    @Override
    protected void initListeners() {
        super.initListeners();
        AppLogger.logInfo("HiStart              ----------- ContactFragment            initData   time   " + System.currentTimeMillis());
        // The task's background step returns null at once, so the first load amounts to a
        // presenter refresh run from onPostExecute on the main thread.
        new LoadContactsTask().execute();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFriendList(final StartEvent restartEvent) {

        ((ContactPresenter) presenter).refresh();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void friendDeleteEvent(final FriendEvent restartEvent) {
        ((ContactPresenter) presenter).refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainRefreshFriendListEvent(final WakeEvent restartEvent) {
        // Compares FriendManager.getNewFriendCount with the count kept in SettingsStore; any
        // difference, say 10 against 12, starts a server fetch, while equal counts leave the list
        // untouched.
        long num = FriendManager.getInstance().getNewFriendCount();
        AppLogger.logInfo("联系人  从服务器获取联系人的     的 eventBus    数据库联系人 数量  " + num + "服务器联系人数量   " + (SettingsStore.getInstance().getFriendNum()));
        // 本地数量与服务器数量不一致时重新拉取
        if (num != SettingsStore.getInstance().getFriendNum()) {
            ((ContactPresenter) presenter).fetchFriendsFromServer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addFriendRequestEvent(final DefaultEvent event) {
        // Relies on setupHeader having already assigned newFriendDot during initViews.
        newFriendDot.setVisibility(View.VISIBLE);
    }


    /**
     * An inner, non-static class so that onPostExecute can reach the fragment's presenter.
     */
    @SuppressLint("StaticFieldLeak")
    public class LoadContactsTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        // 后台运行 - 子线程
        @Override
        protected String doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the main thread, so finishLoad and the refresh it triggers do
            // too.
            finishLoad(result);
        }

        protected void finishLoad(String result) {
            super.onPostExecute(result);
            AppLogger.logInfo("HiStart              ----------- ContactFragment         MyTask   onPostExecute  time   " + System.currentTimeMillis());
            ((ContactPresenter) presenter).refresh();
        }

    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return mSmartRefreshLayout;
    }

    @Override
    public LQRRecyclerView getRecyclerView() {
        return mRvContacts;
    }

    @Override
    public View getEmptyView() {
        // The header with the new-friend, group and file-transfer rows is what the presenter
        // receives as the empty view.
        return headerView;
    }

    @Override
    public TextView getTitleView() {
        return placeholderView;
    }

}
