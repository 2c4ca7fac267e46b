/*
 * Shows three full-screen guide images in a ViewPager and reveals a start button only on the last
 * page; tapping that button opens LoginActivity. The guide is flagged as seen in LoginStore while
 * listeners are set up, before the user reaches the end.
 */
package com.pelbenor.youyou.ui.activity.lunch;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.ui.activity.login.LoginActivity;
import com.pelbenor.youyou.ui.adapter.GuidePageAdapter;
import com.pelbenor.youyou.utils.LoginStore;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.vpGuide)
    ViewPager mViewPager;
    @BindView(R.id.ivStart)
    ImageView mIvStart;


    private GuidePageAdapter pageAdapter;
    /**
     * Array order sets the page order, and the array length decides which page counts as the last
     * one.
     */
    private Integer[] guideImages = new Integer[]{R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};

    @Override
    protected void initLoadingView() {
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // Marks the guide as shown as soon as the screen sets up, so SplashActivity's login route
        // sends later launches straight to LoginActivity even if this guide is left early.
        LoginStore.getInstance().setGuideShown(true);

        pageAdapter = new GuidePageAdapter(this, guideImages);
        mViewPager.setAdapter(pageAdapter);
    }


    @Override
    protected void loadData() {
        super.loadData();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // With three images, selecting page 2 slides the start button in from the bottom.
                if (arg0 == guideImages.length - 1) {
                    Animation animation = AnimationUtils.loadAnimation(GuideActivity.this, R.anim.push_bottom_in);
                    mIvStart.startAnimation(animation);
                    mIvStart.setVisibility(View.VISIBLE);
                } else {
                    // The exit animation plays only while the button is showing, so moving between
                    // pages 0 and 1 does not replay it.
                    if (mIvStart.getVisibility() == View.VISIBLE) {
                        Animation animation = AnimationUtils.loadAnimation(GuideActivity.this, R.anim.push_bottom_out);
                        mIvStart.startAnimation(animation);
                        mIvStart.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        mIvStart.setOnClickListener(this::onStartClicked);
    }

    private void onStartClicked(View view) {
        // Finishing the guide keeps the back key on the login screen from returning here.
        openActivity(LoginActivity.class);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }
}
