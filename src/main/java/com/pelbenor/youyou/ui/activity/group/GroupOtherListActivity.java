/*
 * Shows one of three group lists, chosen by the intent's "type" extra: 1 for the blacklist, 3 for
 * the muted-member list, and any other value for join notices. Loading and removing selected
 * entries is delegated to GroupMemberListPresenter. initWindow gives it the group id and type
 * before initAdapter asks it to load. The confirm text is visible only for types 1 and 3. The
 * recycler view and the empty-state layout are exposed through RecyclerEmptyPage.
 */
package com.pelbenor.youyou.ui.activity.group;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.ui.activity.group.presenter.GroupMemberListPresenter;
import com.pelbenor.youyou.ui.activity.group.view.RecyclerEmptyPage;
import com.pelbenor.youyou.ui.widget.EmptyViewLayout;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;
import com.pelbenor.youyou.utils.ToastUtils;

public class GroupOtherListActivity extends BaseMVPActivity implements RecyclerEmptyPage {
    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rvList)
    LQRRecyclerView mRvList;
    @BindView(R.id.elEmpty)
    EmptyViewLayout mElEmpty;
    @BindView(R.id.tvTitleBarRightText)
    TextView mTvOk;
    @BindView(R.id.rlTitleBarRight)
    RelativeLayout mRlOk;


    /**
     * 1 = blacklist, 3 = muted list, anything else = join notices. Set once in initWindow.
     */
    private int operationType ;
    private String groupId;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public GroupMemberListPresenter newPresenter() {
        return new GroupMemberListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_other_list;
    }


    /**
     * 初始化窗口参数
     */
    @Override
    protected void initWindow() {
        super.initWindow();
        groupId = getIntent().getBundleExtra("bundle").getString("group_id");
        if (TextUtils.isEmpty(groupId)) {
            ToastUtils.showToast(activity, getString(R.string.intent_data_error));
            return;
        }

        // With no "type" extra the value is 2, which opens the screen as the join-notice list.
        operationType = getIntent().getBundleExtra("bundle").getInt("type", 2);
        //操作类型，默认为 2
        ((GroupMemberListPresenter) presenter).setGroupAndType(groupId, operationType);

    }


    /**
     * 根据操作类型设置 toolbar 标题
     * <p>
     *  1:黑名单
     *  3:禁言列表
     *  其他:入群通知
     */


    @Override
    protected void initViews() {

        // Type 3 is checked first, then 1, and every other value, including the default 2, gets
        // the join-notice title.
        if (3==operationType) {
            //禁言列表
            initToolbarTitle(mToolbar, R.string.group_prohibitions_member);
        } else {
            if(1==operationType) {
                //黑名单
                initToolbarTitle(mToolbar, R.string.group_blacklist);
            }else {
                //入群通知
                initToolbarTitle(mToolbar, R.string.group_joined_notice);
            }

        }


    }


    @Override
    protected void initAdapter() {
        super.initAdapter();
        //加载数据
        ((GroupMemberListPresenter) presenter).loadMembers(groupId);

        // The confirm text is shown for the blacklist and muted list and hidden with GONE
        // otherwise.
        if (operationType==1||operationType==3){
            mTvOk.setVisibility(View.VISIBLE);
            mTvOk.setText(R.string.ok);
        }else {

            mTvOk.setVisibility(View.GONE);
        }


    }

    /**
     * 注册监听  确定移除
     */
    @Override
    protected void initListeners() {
        super.initListeners();

        // The listener sits on the container and is set for every type, whatever mTvOk's
        // visibility is.
        mRlOk.setOnClickListener(view -> onOkClick(view));

    }

    /**
     * 完成移除  解除禁言  黑名单解除禁止
     */
    private void onOkClick(View view) {
        ((GroupMemberListPresenter) presenter).removeSelected();
    }



    /**
     * Returns the recycler view as the loading view required by RecyclerEmptyPage, alongside the
     * empty layout from getEmptyView.
     */
    @Override
    public LQRRecyclerView initLoadingView() {
        return mRvList;
    }

    @Override
    public EmptyViewLayout getEmptyView() {
        return mElEmpty;
    }

}
