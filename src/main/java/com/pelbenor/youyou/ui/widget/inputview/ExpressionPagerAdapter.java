/*
 * Pager adapter over a fixed list of prebuilt views. Each page object is the view itself: it is
 * added to the pager when a page is created and removed when it is destroyed, and views are
 * matched to page objects by identity.
 */
package com.pelbenor.youyou.ui.widget.inputview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class ExpressionPagerAdapter extends PagerAdapter {

	/**
	 * The list is kept by reference, so getCount reflects its current size on each call.
	 */
	private List<View> views;

	public ExpressionPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// This keeps the PagerAdapter default, which reports pages as unchanged, so existing pages
		// are not rebuilt when the data changes.
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull View container, int position) {
		((ViewPager) container).addView(views.get(position));
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
		// The page object returned by instantiateItem is the view itself, so reference equality is
		// enough to match them.
		return arg0 == arg1;
	}

}
