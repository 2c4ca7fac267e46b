/*
 * Searches for a group by a numeric code and offers a camera scan as an alternative. loadData
 * limits the input field to digits, caps it at 11 characters and maps the keyboard's search action
 * to the same check as the search button. An empty code shows a hint toast; otherwise the keyboard
 * is hidden and GroupSearchPresenter.searchGroups runs with the text. The activity passes itself
 * to the presenter as its ScrollListProvider and hands over mLvList through initLoadingView.
 * Scanning first asks for the camera permission with AndPermission and opens ScanCodeActivity only
 * once it is held.
 */
package com.pelbenor.youyou.ui.activity.group;

import android.Manifest;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.yanzhenjie.permission.AndPermission;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.permission.PermissionRationaleAction;
import com.pelbenor.youyou.ui.activity.comm.ScanCodeActivity;
import com.pelbenor.youyou.ui.activity.group.presenter.GroupSearchPresenter;
import com.pelbenor.youyou.ui.activity.group.view.ScrollListProvider;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.ui.widget.ListViewForScrollViewView;
import com.pelbenor.youyou.utils.PermissionUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import java.util.List;

public class SearchGroupActivity extends BaseMVPActivity<ScrollListProvider, GroupSearchPresenter> implements ScrollListProvider {
    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.lvList)
    ListViewForScrollViewView mLvList;
    @BindView(R.id.etSearchContent)
    ClearEditText mEtSearchContent;
    @BindView(R.id.tvSearch)
    TextView mTvSearch;
    @BindView(R.id.fllQuickSharing)
    FrameLayout mFllQuickSharing;
    @BindView(R.id.tvSystemRecommend)
    TextView mTvSystemRecommend;

    @Override
    protected void initViews() {
        setupToolbar(mToolbar, getString(R.string.search_group));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The search button is shown, and the quick-sharing and system recommendation sections of
        // the layout are hidden.
        mTvSearch.setVisibility(View.VISIBLE);
        mFllQuickSharing.setVisibility(View.GONE);
        mTvSystemRecommend.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The accepted characters come from the input_number string resource, and the number input
        // type brings up a numeric keyboard whose action key is search.
        mEtSearchContent.setKeyListener(DigitsKeyListener.getInstance(getString(R.string.input_number)));
        mEtSearchContent.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtSearchContent.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEtSearchContent.setHint(R.string.group_search_hint);
        mEtSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input longer than 11 characters is cut back to its first 11; for example, a
                // pasted 15-digit code keeps only its first 11 digits. setText fires this watcher
                // again, but on the second pass the text is at most 11 long, so it stops there.
                if (mEtSearchContent.getStrText().length() > 11) {
                    s.delete(11, s.length());
                    mEtSearchContent.setText(s);
                }
                // Runs on every change so the cursor stays at the end, including after the
                // truncation above.
                mEtSearchContent.setSelection(s.length());
            }
        });
        mEtSearchContent.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true on an empty code consumes the action, so the field keeps focus for
            // input. After a search the listener returns false and leaves the action to default
            // handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String strText = mEtSearchContent.getStrText();
                if (TextUtils.isEmpty(strText)) {
                    ToastUtils.showToastRes(activity, R.string.group_code_input_hint);
                    return true;
                }
                hideKeyboard();
                presenter.searchGroups(strText);
            }
            return false;
        });
    }

    @OnClick({R.id.llScan, R.id.tvSearch, R.id.llAddWxFriend, R.id.llAddQqFriend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llScan:
                //扫一扫
                if (!AndPermission.hasPermissions(activity, Manifest.permission.CAMERA)) {
                    AndPermission.with(activity)
                            .runtime()
                            .permission(Manifest.permission.CAMERA)
                            .rationale(new PermissionRationaleAction())
                            .onGranted(this::onPermissionGranted)
                            .onDenied(this::onPermissionDenied)
                            .start();
                } else {
                    openActivity(ScanCodeActivity.class);
                }
                break;
            case R.id.tvSearch:
                // The same empty check and search as the keyboard action in loadData, so both
                // entry points behave alike.
                String strText = mEtSearchContent.getStrText();
                if (TextUtils.isEmpty(strText)) {
                    ToastUtils.showToastRes(activity, R.string.group_code_input_hint);
                    return;
                }
                hideKeyboard();
                presenter.searchGroups(strText);
                break;
        }
    }

    private void onPermissionGranted(List<String> strings) {
        openActivity(ScanCodeActivity.class);
    }

    private void onPermissionDenied(List<String> strings) {
        PermissionUtils.showDeniedDialog(activity, strings);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_group;
    }


    /**
     * Gives mLvList out through the ScrollListProvider interface, which is the view
     * GroupSearchPresenter receives in createPresenter.
     */
    @Override
    public ListViewForScrollViewView initLoadingView() {
        return mLvList;
    }


    @Override
    public GroupSearchPresenter createPresenter() {
        return new GroupSearchPresenter(this);
    }
}
