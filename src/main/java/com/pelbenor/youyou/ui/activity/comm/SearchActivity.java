/*
 * Global search screen in which every edit of the text field sends the whole current text to
 * GlobalSearchPresenter.search. The presenter reaches the list it fills through getRecyclerView,
 * which this activity provides as the RecyclerViewSource view. Listeners are attached in loadData,
 * and initViews is left empty.
 */
package com.pelbenor.youyou.ui.activity.comm;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.ui.activity.comm.search.GlobalSearchPresenter;
import com.pelbenor.youyou.ui.activity.comm.recycler.RecyclerViewSource;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

public class SearchActivity extends BaseMVPActivity<RecyclerViewSource, GlobalSearchPresenter> implements RecyclerViewSource {

    @BindView(R.id.ivBack)
    ImageView mIvBack;
    @BindView(R.id.etSearchContent)
    ClearEditText mEtSearchContent;
    @BindView(R.id.rvList)
    LQRRecyclerView mRvList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public GlobalSearchPresenter createPresenter() {
        return new GlobalSearchPresenter(this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void loadData() {
        super.loadData();
        // Focus goes to the search field at once so the user can start typing.
        mEtSearchContent.requestFocus();
        mIvBack.setOnClickListener(this::onBackClick);
        // Only onTextChanged acts. The other two TextWatcher callbacks are required by the
        // interface and do nothing.
        mEtSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every change, including deletions. Clearing the field therefore
                // sends an empty string, and the presenter decides what that shows.
                presenter.search(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public LQRRecyclerView getRecyclerView() {
        // The returned list is null before binding and after unbind.
        return mRvList;
    }

}
