/*
 * Guide pages for a ViewPager, one full-screen ImageView per drawable resource id in the array.
 * The page count is the array length. Each page view is built when the pager asks for it, added to
 * the container, and used directly as the page's key object. It is removed again in destroyItem,
 * so the pager keeps only the pages it currently holds.
 */
package com.pelbenor.youyou.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * 引导页：每页一张全屏图片。
 */
public class GuidePageAdapter extends PagerAdapter {

    private final Context context;
    private final Integer[] images;

    public GuidePageAdapter(Context context, Integer[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This identity check works because instantiateItem returns the ImageView itself as the
        // key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // CENTER_CROP fills the whole page and crops the overflow, so the images are never
        // letterboxed.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(images[position]);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
