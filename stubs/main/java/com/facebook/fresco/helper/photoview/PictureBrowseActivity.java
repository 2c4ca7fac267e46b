// Stand-in for fresco-helper's photoview.PictureBrowseActivity: a screen that pages through the
// photos PhotoX hands it (original image over its thumbnail, through Fresco). It uses the first
// ViewPager of getLayoutResId()'s layout, or its own pager when there is no layout or no pager in it.
// A tap closes it; a long press goes to onLongClick when PhotoX allowed it.
package com.facebook.fresco.helper.photoview;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.photoview.entity.PhotoInfo;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.util.ArrayList;

public class PictureBrowseActivity extends AppCompatActivity implements View.OnLongClickListener {
    public static final String PHOTO_LIST = "photo_list";
    public static final String PHOTO_CURRENT_POSITION = "photo_current_position";
    public static final String PHOTO_LONG_CLICK = "photo_long_click";

    private ViewPager viewPager;
    private ArrayList<PhotoInfo> photos;
    private boolean longClick;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photos = (ArrayList<PhotoInfo>) getIntent().getSerializableExtra(PHOTO_LIST);
        if (photos == null) {
            photos = new ArrayList<>();
        }
        longClick = getIntent().getBooleanExtra(PHOTO_LONG_CLICK, true);
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
        }
        setupViews();
        if (savedInstanceState == null) {
            viewPager.setCurrentItem(getIntent().getIntExtra(PHOTO_CURRENT_POSITION, 0));
        }
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected void setupViews() {
        viewPager = findViewPager(findViewById(android.R.id.content));
        if (viewPager == null) {
            viewPager = new ViewPager(this);
            viewPager.setId(View.generateViewId());
            viewPager.setBackgroundColor(Color.BLACK);
            setContentView(viewPager);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = createPage(photos.get(position));
                container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    private View createPage(PhotoInfo photo) {
        SimpleDraweeView view = new SimpleDraweeView(this);
        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        view.setController(Fresco.newDraweeControllerBuilder()
                .setLowResImageRequest(TextUtils.isEmpty(photo.thumbnailUrl) ? null : ImageRequest.fromUri(toUri(photo.thumbnailUrl)))
                .setImageRequest(TextUtils.isEmpty(photo.originalUrl) ? null : ImageRequest.fromUri(toUri(photo.originalUrl)))
                .setAutoPlayAnimations(true)
                .build());
        view.setOnClickListener(v -> finish());
        if (longClick) {
            view.setOnLongClickListener(this);
        }
        return view;
    }

    private static Uri toUri(String url) {
        Uri uri = Uri.parse(url);
        return uri.getScheme() != null ? uri : Uri.fromFile(new File(url));
    }

    private static ViewPager findViewPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager found = findViewPager(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    public PhotoInfo getCurrentPhotoInfo() {
        int position = getCurrentPosition();
        return position >= 0 && position < photos.size() ? photos.get(position) : null;
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
