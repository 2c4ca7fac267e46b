/*
 * Lists friends to pick from, in a mode read from the choose_type extra: by its titles, 1 creates
 * a group, 2 adds group members, and 4 and 5 are plain choosing. FriendSelectPresenter owns the
 * data. initAdapter gives it the mode and then reloads, and the activity passes it search text,
 * load-more, the OK tap and the two header share entries. The presenter sends rows back through
 * showFriends. The local copy kept there serves only the quick-index bar, which scrolls the friend
 * list to the first entry matching the touched letter.
 */
package com.pelbenor.youyou.ui.activity.friend;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.db.model.FriendData;
import com.pelbenor.youyou.ui.activity.friend.contract.FriendListView;
import com.pelbenor.youyou.ui.activity.friend.presenter.FriendSelectPresenter;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.ui.widget.EmptyViewLayout;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;
import com.pelbenor.youyou.ui.widget.QuickIndexBar;
import com.pelbenor.youyou.utils.PinyinUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseFriendActivity extends BaseMVPActivity<FriendListView, FriendSelectPresenter> implements FriendListView {

    @BindView(R.id.elEmpty)
    EmptyViewLayout mElEmpty;
    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.etSearchContent)
    ClearEditText mEtSearchContent;
    @BindView(R.id.rvFriend)
    LQRRecyclerView mRvFriend;
    @BindView(R.id.qib)
    QuickIndexBar mQbIndex;
    @BindView(R.id.tvLetter)
    TextView mTvLetter;
    @BindView(R.id.rvSelectFriend)
    LQRRecyclerView mRvSelectFriend;
    @BindView(R.id.tvTitleBarRightText)
    AppCompatTextView mTvOk;
    @BindView(R.id.rlTitleBarRight)
    RelativeLayout mRlOk;

    private View headerView;
    /**
     * Comes from the choose_type extra and is 0 when that extra is absent. Only 1, 2, 4 and 5 get
     * a title or special handling here.
     */
    private int chooseType;
    /**
     * Set only in mode 2. In other modes it stays null and is still passed to loadQrCode.
     */
    private String groupId;
    /**
     * Copy of the rows last passed to showFriends; only the index-bar lookup reads it.
     */
    private List<FriendData> friendList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_friend;
    }


    @Override
    protected void initWindow() {
        super.initWindow();
        chooseType = getIntent().getIntExtra("choose_type", 0);
        // Mode 2 needs a group id, so a missing or empty extra shows a toast and finishes the
        // activity.
        if (chooseType == 2) {
            groupId = getIntent().getStringExtra("group_id");
            if (TextUtils.isEmpty(groupId)) {
                ToastUtils.showToast(activity, getString(R.string.intent_data_error));
                finish();
                return;
            }
            ((FriendSelectPresenter) presenter).setGroupId(groupId);
        }
    }

    @Override
    protected void initViews() {
        // Any other mode, including the default 0, never calls setupToolbar.
        if (chooseType == 1) {
            setupToolbar(mToolbar, getString(R.string.create_group));
        } else if (chooseType == 4) {
            setupToolbar(mToolbar, getString(R.string.friend_choose));
        } else if (chooseType == 5) {
            setupToolbar(mToolbar, getString(R.string.friend_choose));
        } else if (chooseType == 2) {
            setupToolbar(mToolbar, getString(R.string.add_group_member));
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // The strip of selected friends appears only in mode 1.
        if (chooseType == 1) {
            mRvSelectFriend.setVisibility(View.VISIBLE);
        }

        mTvOk.setVisibility(View.VISIBLE);
        mTvOk.setText(R.string.ok);
        // The whole right area of the title bar takes the OK tap, not just its text.
        mRlOk.setOnClickListener(this::onOkClick);

        initHeaderView();
        initRefresh();
    }

    private void onOkClick(View view) {
        presenter.confirm();
    }

    private void initRefresh() {
        // Pull-to-refresh is off, so only pulling up past the end reaches the presenter, through
        // loadMore. The cast makes the method reference the load-more listener type.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) this::onRefresh);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadMore();
    }

    private void initHeaderView() {
        headerView = View.inflate(activity, R.layout.include_quick_sharing, null);
        View viewLineBottom = headerView.findViewById(R.id.lineHeaderBg);
        viewLineBottom.setVisibility(View.VISIBLE);
        // Codes 1 and 2 tell the two share entries apart, and groupId is null outside mode 2.
        headerView.findViewById(R.id.llAddWxFriend).setOnClickListener(this::onAddWxClick);
        headerView.findViewById(R.id.llAddQqFriend).setOnClickListener(this::onAddQqClick);
    }

    private void onAddWxClick(View view) {
        presenter.loadQrCode(1, groupId);
    }

    private void onAddQqClick(View view) {
        presenter.loadQrCode(2, groupId);
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // The mode must reach the presenter before the first reload.
        presenter.setMode(chooseType);
        presenter.reload();
    }

    @Override
    protected void loadData() {
        super.loadData();
        mEtSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs a search on every edit with the full current text, including an edit that
                // empties the field.
                presenter.search(s.toString());
            }
        });
        mQbIndex.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
            @Override
            public void onLetterSelected(String letter) {
                showLetter(letter);
                // The arrow entry and the star entry both jump to position 0.
                if ("↑".equalsIgnoreCase(letter)) {
                    mRvFriend.moveToPosition(0);
                } else if ("☆".equalsIgnoreCase(letter)) {
                    mRvFriend.moveToPosition(0);
                } else if (friendList.size() > 0) {
                    // Scans linearly for the first entry whose getAvatar() value, converted to
                    // pinyin, starts with the letter, ignoring case. For example, with first
                    // letters A, B, B and the letter b, it moves to index 1. With no match, or an
                    // empty list, the list stays where it is.
                    for (int i = 0; i < friendList.size(); i++) {
                        String nickname = friendList.get(i).getAvatar();
                        String firstLetter = PinyinUtils.getPinyin(nickname).charAt(0) + "";
                        if (firstLetter.equalsIgnoreCase(letter)) {
                            mRvFriend.moveToPosition(i);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onTouchUp() {
                // The letter bubble shows only while the finger is on the bar.
                hideLetter();
            }
        });
    }

    private void showLetter(String letter) {
        mTvLetter.setVisibility(View.VISIBLE);
        mTvLetter.setText(letter);
    }

    private void hideLetter() {
        mTvLetter.setVisibility(View.GONE);
    }

    @Override
    public void showFriends(List<FriendData> datas) {
        // The whole list is replaced on each call, so index lookups always use the rows the
        // presenter delivered last.
        friendList.clear();
        friendList.addAll(datas);
    }

    @Override
    public SmartRefreshLayout initLoadingView() {
        return mSmartRefreshLayout;
    }

    @Override
    public View getRootView() {
        return headerView;
    }

    /**
     * Gives the presenter the main friend list.
     */
    @Override
    public LQRRecyclerView getFriendRecyclerView() {
        return mRvFriend;
    }

    /**
     * Returns the selected-friends strip, not a separate list of search results.
     */
    @Override
    public LQRRecyclerView getSearchRecyclerView() {
        return mRvSelectFriend;
    }

    @Override
    public FriendSelectPresenter createPresenter() {
        return new FriendSelectPresenter(this);
    }
}
