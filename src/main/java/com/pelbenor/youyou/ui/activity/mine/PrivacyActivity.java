/*
 * Privacy settings screen that shows a titled toolbar and opens the blacklist screen or the
 * add-me-way screen, depending on which row is tapped.
 */
package com.pelbenor.youyou.ui.activity.mine;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;

public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;

    @Override
    protected void initLoadingView() {
        initToolbarTitle(allToolbar, R.string.privacy);
    }

    @OnClick({R.id.tvBlackList,R.id.tvAddMeWay})
    public void onViewClicked(View view) {
        // Both rows share this handler, so the clicked view's id picks the target screen; any
        // other id does nothing.
        switch (view.getId()) {
            case R.id.tvBlackList:
                openActivity(BlackListActivity.class);
                break;
            case R.id.tvAddMeWay:
                openActivity(AddMeWayActivity.class);
                break;
            default:
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy;
    }
}
