/*
 * Shows the full result list for one search key and type passed in the launch bundle. parseBundle
 * reads the title, type and key, initViews puts the title on the toolbar, and initAdapter starts
 * SearchPresenter.search with that type and key. The presenter reaches the list through
 * getListRecyclerView.
 */
package com.pelbenor.youyou.ui.activity.comm;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.ui.activity.comm.search.SearchPresenter;
import com.pelbenor.youyou.ui.activity.comm.recycler.RecyclerViewHost;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ToastUtils;

public class SearchListActivity extends BaseMVPActivity<RecyclerViewHost, SearchPresenter> implements RecyclerViewHost {

    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rvList)
    LQRRecyclerView mRvList;

    private String title;
    /**
     * Bundle.getInt returns 0 for a missing "type", so 0 is also the value used when none is
     * passed.
     */
    private int type = 0;
    private String key;


    @Override
    protected void parseBundle(Bundle bundle) {
        // With a null bundle nothing is read: title and key stay null, type stays 0, and the
        // screen does not finish.
        if (bundle != null) {
            title = bundle.getString("title");
            type = bundle.getInt("type");
            key = bundle.getString("key");
            // An empty or missing key shows an error toast and finishes the screen. finish() does
            // not return from this method, so the log line below still runs.
            if (TextUtils.isEmpty(key)) {
                ToastUtils.showToast(activity, getString(R.string.intent_data_error));
                finish();
            }

            AppLogger.logInfo("\u641c\u641c  \u66f4\u591a\u5217\u8868   key    " + key + "       type  " + type);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_list;
    }

    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    protected void initViews() {
        setupToolbar(mToolbar, title);

    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // The search starts with the type and key saved in parseBundle, after the base class's
        // adapter step.
        presenter.search(type, key);
    }


    @Override
    public LQRRecyclerView getListRecyclerView() {
        return mRvList;
    }

}
