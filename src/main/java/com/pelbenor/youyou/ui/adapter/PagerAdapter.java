/*
 * Fragment pages for a TabLayout. getItem and getCount read the fragment list, and getPageTitle
 * reads the title at the same index. The title list therefore needs at least as many entries as
 * the fragment list, or getPageTitle throws IndexOutOfBoundsException for the extra pages.
 */
package com.pelbenor.youyou.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 带标题的 Fragment 分页（给 TabLayout 用），titles 与 fragments 一一对应。
 */
public class PagerAdapter extends FragmentPagerAdapter {

    private final List<String> titles;
    private final List<Fragment> fragments;

    public PagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        // 页面 Fragment 靠 setUserVisibleHint 懒加载，沿用默认行为
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
