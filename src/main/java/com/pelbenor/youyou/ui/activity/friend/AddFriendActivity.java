/*
 * Runs the add-friend screen: a toolbar, plus a list whose header holds a search field, a search
 * button, a scan entry and two share entries. initHeaderView builds the header during
 * initListeners, and loadData later attaches the button listener, so that call order must hold.
 * Searches from the keyboard action and from the button pass the same empty check before reaching
 * NewFriendSearchPresenter.search, and initAdapter has the presenter refresh the list. Scanning
 * opens ScanCodeActivity and first asks for camera permission if it is missing; the share entries
 * call shareQrCode with codes 1 and 2.
 */
package com.pelbenor.youyou.ui.activity.friend;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.umeng.socialize.UMShareAPI;
import com.yanzhenjie.permission.AndPermission;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.permission.PermissionRationaleAction;
import com.pelbenor.youyou.ui.activity.comm.ScanCodeActivity;
import com.pelbenor.youyou.ui.activity.friend.contract.FriendRecyclerView;
import com.pelbenor.youyou.ui.activity.friend.presenter.NewFriendSearchPresenter;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;
import com.pelbenor.youyou.utils.PermissionUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import java.util.List;

/**
 * Acts as its own FriendRecyclerView view. It hands the presenter the list through initLoadingView
 * and the header through getRootView.
 */
public class AddFriendActivity extends BaseMVPActivity<FriendRecyclerView, NewFriendSearchPresenter> implements View
        .OnClickListener, FriendRecyclerView {

    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rvList)
    LQRRecyclerView mRvList;

    /**
     * Inflated in initHeaderView, so it is still null before initListeners runs, and getRootView
     * returns it as it stands.
     */
    private View headerView;
    private ClearEditText searchEditText;
    private TextView searchButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_friend;
    }

    @Override
    protected void initViews() {
        setupToolbar(mToolbar, getString(R.string.add_friend));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        initHeaderView();
    }

    private void initHeaderView() {
        headerView = View.inflate(activity, R.layout.include_search_friend_header, null);
        searchEditText = headerView.findViewById(R.id.etSearchContent);
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setHint(R.string.friend_search_hint);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the input at 11 characters. For example, a 13-character paste deletes
                // positions 11 and 12 and leaves 11. setText fires this watcher again, but that
                // second pass sees 11 characters and skips the trim, so it does not loop.
                if (searchEditText.getStrText().length() > 11) {
                    s.delete(11, s.length());
                    searchEditText.setText(s);
                }
                // setText moves the cursor, so after every change, trimmed or not, the cursor goes
                // back to the end.
                searchEditText.setSelection(s.length());
            }
        });
        // On the keyboard search action an empty query only shows a hint toast. Both paths return
        // false, so the event is not reported as consumed.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String query = searchEditText.getStrText();
                if (TextUtils.isEmpty(query)) {
                    ToastUtils.showToast(activity, getString(R.string.input_friend_search_hint));
                    return false;
                }
                presenter.search(query);
            }
            return false;
        });

        searchButton = headerView.findViewById(R.id.tvSearch);
        searchButton.setVisibility(View.VISIBLE);

        // All three header entries share onClick, which tells them apart by view id.
        headerView.findViewById(R.id.llScan).setOnClickListener(this);
        headerView.findViewById(R.id.llAddWxFriend).setOnClickListener(this);
        headerView.findViewById(R.id.llAddQqFriend).setOnClickListener(this);
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        presenter.refreshList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llScan:
                // Without camera permission the scanner opens only from the grant callback, and a
                // denial goes to PermissionUtils.handleDenied. If permission is already held, the
                // scanner opens directly.
                if (!AndPermission.hasPermissions(activity, new String[]{"android.permission.CAMERA"})) {
                    AndPermission.with(activity)
                            .runtime()
                            .permission("android.permission.CAMERA")
                            .rationale(new PermissionRationaleAction())
                            .onGranted(this::startScanActivity)
                            .onDenied(this::onPermissionDenied)
                            .start();
                } else {
                    openActivity(ScanCodeActivity.class);
                }
                break;
            case R.id.llAddWxFriend:
                // Codes 1 and 2 tell the presenter which of the two share entries was tapped.
                presenter.shareQrCode(1);
                break;
            case R.id.llAddQqFriend:
                presenter.shareQrCode(2);
                break;
        }
    }

    /**
     * AndPermission grant callback; opening the scanner does not need the list of granted
     * permissions.
     */
    private void startScanActivity(List<String> permissions) {
        openActivity(ScanCodeActivity.class);
    }

    private void onPermissionDenied(List<String> permissions) {
        PermissionUtils.handleDenied(activity, permissions);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // searchButton is assigned in initHeaderView, so initListeners must already have run;
        // otherwise this throws a NullPointerException.
        searchButton.setOnClickListener(this::onSearchClick);
    }

    /**
     * Same empty-query check as the keyboard action, so both routes reach the presenter only with
     * text.
     */
    private void onSearchClick(View view) {
        String query = searchEditText.getStrText();
        if (TextUtils.isEmpty(query)) {
            ToastUtils.showToast(activity, getString(R.string.input_friend_search_hint));
            return;
        }
        presenter.search(query);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result also goes to the Umeng UMShareAPI so the sharing SDK can finish any share
        // or login flow it started from this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public LQRRecyclerView initLoadingView() {
        return mRvList;
    }

    @Override
    public View getRootView() {
        return headerView;
    }

    @Override
    public NewFriendSearchPresenter createPresenter() {
        return new NewFriendSearchPresenter(this);
    }
}
