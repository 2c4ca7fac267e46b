/*
 * A ViewGroup that lays out up to nine image views from an adapter in a fixed grid. setAdapter
 * creates the children and picks the column count, and onMeasure works out one cell size from the
 * width. onLayout places the children. The first time a cell size is known, it also asks the
 * shared loader to fetch each thumbnail at that child's measured size.
 */
package com.pelbenor.youyou.ui.widget.ninegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelbenor.youyou.config.FrescoImageLoader;

import java.util.List;

/**
 * 九宫格图片：最多 9 张，1 张时显示为两格宽的大图，4 张时排成 2×2，其余每行 3 张。
 * 图片由 ImageLoader（默认 FrescoImageLoader）按格子大小加载缩略图，点击交给适配器的 onImageItemClick。
 */
public class NineGridView extends ViewGroup {

    public interface ImageLoader {
        void onDisplayImage(Context context, String url, GFImageView imageView, int width, int height, float radius);

        void clearMemoryCache();
    }

    private static final int MAX_SIZE = 9;

    /**
     * The field is static, so every grid shares one loader built from the application context.
     */
    private static ImageLoader imageLoader;

    private NineGridViewAdapter adapter;
    private List<ImageInfo> imageInfos;
    private final int gridSpacing;
    private int columnCount;
    private int cellSize;
    // 本轮图片是否已交给加载器（需要先知道格子大小）
    private boolean imagesLoaded;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridSpacing = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    private static ImageLoader getImageLoader(Context context) {
        if (imageLoader == null) {
            imageLoader = new FrescoImageLoader(context.getApplicationContext());
        }
        return imageLoader;
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        // Cleared so that the new images are handed to the loader at the next layout.
        imagesLoaded = false;
        imageInfos = adapter == null ? null : adapter.getImageInfo();
        // Images after the ninth are ignored, and a null adapter or a null list gives an empty
        // grid.
        int count = imageInfos == null ? 0 : Math.min(imageInfos.size(), MAX_SIZE);
        // Only exactly four images use two columns; 1 to 3 images and 5 to 9 images use three.
        columnCount = count == 4 ? 2 : 3;
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView imageView = adapter.generateImageView(getContext());
            // The click reads the adapter field at the time of the tap and passes the index saved
            // for this cell.
            imageView.setOnClickListener(v -> this.adapter.onImageItemClick(getContext(), this, index, imageInfos));
            addView(imageView);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int height = 0;
        if (count > 0) {
            int available = width - getPaddingLeft() - getPaddingRight();
            // The cell size always assumes three columns, so a 2×2 grid uses the same cell size.
            // Example: 300 px wide, no padding and 8 px spacing give (300 - 16) / 3 = 94.
            cellSize = (available - gridSpacing * 2) / 3;
            if (count == 1) {
                // A single image spans two cells plus one gap: 94 × 2 + 8 = 196.
                int size = cellSize * 2 + gridSpacing;
                getChildAt(0).measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
                height = size;
            } else {
                // Ceiling division: 5 images over 3 columns make 2 rows.
                int rows = (count + columnCount - 1) / columnCount;
                for (int i = 0; i < count; i++) {
                    getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY));
                }
                // Example: 2 rows of 94 px plus one 8 px gap give 196.
                height = rows * cellSize + (rows - 1) * gridSpacing;
            }
            height += getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int row = i / columnCount;
            int column = i % columnCount;
            int left = getPaddingLeft() + column * (cellSize + gridSpacing);
            int top = getPaddingTop() + row * (cellSize + gridSpacing);
            // A single image sits at row 0, column 0 and extends over the next cell.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        // This guard requests each adapter's images once, and only after measuring has given a
        // positive cell size.
        if (!imagesLoaded && count > 0 && cellSize > 0) {
            imagesLoaded = true;
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                // The adapter creates the children, but the loader takes a GFImageView, so
                // generateImageView has to return one or this cast throws.
                getImageLoader(getContext()).onDisplayImage(getContext(), imageInfos.get(i).getThumbnailUrl(),
                        (GFImageView) child, child.getMeasuredWidth(), child.getMeasuredHeight(), 0);
            }
        }
    }
}
