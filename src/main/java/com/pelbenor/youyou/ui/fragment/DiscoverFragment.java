package com.pelbenor.youyou.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseMVPFragment;
import com.pelbenor.youyou.receiver.event.CountEvent;
import com.pelbenor.youyou.ui.activity.discover.MomentActivity;
import com.pelbenor.youyou.ui.activity.discover.NewsActivity;
import com.pelbenor.youyou.ui.fragment.mvp.presenter.StubPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoverFragment extends BaseMVPFragment {
    @BindView(R.id.tvNews)
    TextView tvNews;
    @BindView(R.id.unreadNews)
    AppCompatTextView unreadNews;
    @BindView(R.id.group_news)
    RelativeLayout groupNews;
    @BindView(R.id.tvFriend)
    TextView tvFriend;
    @BindView(R.id.unreadMoment)
    AppCompatTextView unreadMoment;
    @BindView(R.id.friend_hi)
    RelativeLayout friendHi;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;

    @Override
    protected BasePresenter createPresenter() {
        return createDiscoverPresenter();
    }

    protected StubPresenter createDiscoverPresenter() {
        return new StubPresenter(activity);
    }

    private void initToolbar() {
        allToolbar.setTitle("");
        mTvTitle.setText(getString(R.string.main_tab_discover));
        activity.setSupportActionBar(allToolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        allToolbar.setNavigationIcon(null);
    }

    @Override
    protected void initViews(View view) {
        initToolbar();
    }

    @OnClick({R.id.friend_hi, R.id.group_news})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.friend_hi:
                startActivity2(MomentActivity.class);
                unreadMoment.setVisibility(View.GONE);
                break;
            case R.id.group_news:
                startActivity2(NewsActivity.class);
                unreadNews.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover;
    }


    /**
     * 收到新动态事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNewDynamicEvent(CountEvent event) {
        if (event.count == 1) {
            unreadMoment.setVisibility(View.VISIBLE);
        } else if (event.count == 2) {
            unreadNews.setVisibility(View.VISIBLE);
        }
    }
}
