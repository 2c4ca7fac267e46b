/*
 * Shows one of two fragments in the content container, chosen by a two-button radio group:
 * RequestFragment for the request tab and StateFragment for the state tab. initListeners reuses a
 * fragment already present in the container and creates the other, adding the request fragment
 * only when the container is empty. Changing tabs replaces the container's fragment, and choosing
 * the state tab also calls refresh on the state fragment.
 */
package com.pelbenor.youyou.ui.activity.mine;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.ContentFrameLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.ui.activity.mine.fragment.RequestFragment;
import com.pelbenor.youyou.ui.activity.mine.fragment.StateFragment;

import java.util.ArrayList;
import java.util.List;

public class GroupRecommendActivity extends BaseActivity {


    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    @BindView(R.id.radioRequst)
    RadioButton radioRequst;
    @BindView(R.id.radioState)
    RadioButton radioState;
    @BindView(R.id.commandradio)
    RadioGroup commandradio;
    @BindView(R.id.tab)
    RelativeLayout tab;
    @BindView(R.id.red_envelope_amount_layout)
    RelativeLayout redEnvelopeAmountLayout;
    @BindView(R.id.content)
    ContentFrameLayout content;
    private RequestFragment requestFragment;
    private StateFragment stateFragment;
    /**
     * Index 0 holds requestFragment and index 1 holds stateFragment; the list is filled in
     * initListeners.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Makes the toolbar the action bar with an empty built-in title, leaving tvTitle to show the
     * screen name. The up arrow is enabled only when an action bar exists.
     */
    @Override
    protected void initLoadingView() {
        tvTitle.setText(R.string.my_recommand_groups);
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    protected void initListeners() {
        commandradio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioRequst:
                        switchFragment(0,false);
                        break;
                    case R.id.radioState:
                        switchFragment(1,true);
                        break;
                }
            }
        });
        // Picks up whatever fragment the manager already holds in the container. For example, if
        // it holds a StateFragment, stateFragment reuses that instance while requestFragment is
        // created new.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.content);
        requestFragment = current instanceof RequestFragment ? (RequestFragment) current : new RequestFragment();
        stateFragment = current instanceof StateFragment ? (StateFragment) current : new StateFragment();
        fragments.add(requestFragment);
        fragments.add(stateFragment);
        // The request fragment is added only to an empty container, so an existing fragment stays
        // in place; commitAllowingStateLoss does not throw if state was already saved.
        if (current == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, requestFragment).show(fragments.get(0)).commitAllowingStateLoss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_recommend;
    }

    /**
     * pos 0 shows the request fragment and pos 1 the state fragment; any other value commits an
     * empty transaction. refresh is called before the replacement is committed.
     */
    private void switchFragment(int pos,boolean needRefresh) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        if (pos == 0) {
            transaction.replace(R.id.content,requestFragment);
        } else if (pos == 1) {
            transaction.replace(R.id.content,stateFragment);
        }
        if (needRefresh){
            stateFragment.refresh();
        }
        transaction.commitAllowingStateLoss();
    }
}
