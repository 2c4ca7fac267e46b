/*
 * Spaces and paints thin solid-colour lines between the cells of a RecyclerView laid out by a
 * GridLayoutManager or a StaggeredGridLayoutManager. getItemOffsets reserves room around each
 * cell: a share of dividerWidth on its left and right, and dividerHeight below it, with the last
 * row's bottom controlled by includeEdge. onDrawOver then fills that room with one ColorDrawable,
 * re-bounded for every strip, drawing the horizontal strips first and then the vertical ones.
 * Instances come from Builder, which reads the sizes from dimension resources.
 */
package com.pelbenor.youyou.ui.widget.keybord;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private boolean includeEdge;
    private int dividerWidth;
    private int dividerHeight;
    /**
     * One drawable is shared by every strip, so each draw must be preceded by its own setBounds
     * call.
     */
    private Drawable divider;

    private GridItemDecoration(int dividerHeight, int dividerWidth, int color, boolean includeEdge) {
        this.dividerHeight = dividerHeight;
        this.includeEdge = includeEdge;
        this.dividerWidth = dividerWidth;

        this.divider = new ColorDrawable(color);
    }

    /**
     * Runs after the children are drawn, so the strips paint on top of cell content where they
     * overlap.
     */
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        drawHorizontalDividers(canvas, parent);
        drawVerticalDividers(canvas, parent);
    }

    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Each child gets a strip under its bottom margin. The last row is skipped unless
            // includeEdge is set. The row test here uses the child's layout position and the adapter item count.
            if (!isLastRow(parent, parent.getChildLayoutPosition(child), getSpanCount2(parent), parent.getAdapter().getItemCount()) || includeEdge) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The strip is widened by the child's side margins and starts just below its
                // bottom margin, inside the bottom offset that getItemOffsets reserved.
                int left = child.getLeft() - params.leftMargin;
                int right = child.getRight() + params.rightMargin;
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + dividerHeight;
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }
    }

    private void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.ViewHolder vh = parent.getChildViewHolder(child);
            // Adding one to the adapter position gives a 1-based index; with 3 spans, positions 2,
            // 5 and 8 give 3, 6 and 9 and are skipped as the last column.
            int layoutPosition = vh.getAdapterPosition() + 1;
            if ((layoutPosition) % getSpanCount2(parent) == 0) {//最后一列跳过
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getTop() - params.topMargin;
            // The strip runs dividerHeight past the cell's bottom so it meets the horizontal strip
            // below with no gap at the crossing.
            int bottom = child.getBottom() + params.bottomMargin + dividerHeight;
            int left = child.getRight() + params.rightMargin;
            int right = left + dividerWidth;
            //最后一个子项，不绘制竖线
            if (i == (childCount - 1)) {
                // Pulling right back to left gives zero-width bounds, so the draw below paints
                // nothing for this child.
                right = right - dividerWidth;
            }

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount2(parent);
        int childCount = parent.getAdapter().getItemCount();
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int itemPosition = params.getViewLayoutPosition();
        // A negative position (RecyclerView.NO_POSITION) returns before outRect.set, leaving
        // outRect as it was passed in.
        if (itemPosition < 0) {
            return;
        }
        // This splits the gaps so every column gets the same total inset. With 3 spans and
        // dividerWidth 3, columns 0, 1 and 2 get left/right insets of 0/2, 1/1 and 2/0, and each
        // pair of neighbours adds up to 3 (2+1, 1+2).
        int column = itemPosition % spanCount;
        int left = dividerWidth * column / spanCount;
        int right = dividerWidth - (column + 1) * dividerWidth / spanCount;
        int bottom;
        if (isLastRow(parent, itemPosition, spanCount, childCount)) {//最后一行
            bottom = includeEdge ? dividerHeight : 0;
        } else {
            bottom = dividerHeight;
        }
        // The top inset is always zero; the space between rows comes only from the bottom inset of
        // the row above.
        outRect.set(left, 0, right, bottom);

    }

    /**
     * Returns the span count of either grid manager, or -1 for any other layout manager.
     */
    private int getSpanCount2(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }


    /**
     * 通过判断元素所在数组中的下标判断是否为最后一行
     *
     * @param pos       元素在数组中的下标
     * @param spanCount 列数
     * @param childCount 元素总数
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        // Grids and vertical staggered grids find the last row by index. Horizontal staggered
        // grids test whether pos ends a span group, so spanCount 3 gives true for positions 2, 5
        // and 8. Any other manager gives false.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return isInLastSpanRow(pos, spanCount, childCount);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                return isInLastSpanRow(pos, spanCount, childCount);
            } else {
                //TODO 横向瀑布流判断最后一行
                return (pos + 1) % spanCount == 0;//最后一列
            }
        }
        return false;
    }

    /**
     * Example: 12 items in 3 spans leave remainder 0, so positions 9 to 11 form the last row. With
     * 10 items the remainder is 1, so only position 9 does.
     */
    private boolean isInLastSpanRow(int pos, int spanCount, int childCount) {
        //总数除以列数的模 等于0则是整行布满的情况
        int modRemainder = childCount % spanCount;
        if (modRemainder == 0) {
            if (pos >= childCount - spanCount) {//childCount - spanCount 余数的起始index
                return true;
            }
        } else {
            if (pos >= childCount - modRemainder) {
                return true;
            }
        }
        return false;
    }

    /**
     * Defaults are includeEdge true and both sizes 0, which gives no offsets and empty strips
     * until set. The colour defaults to -1, which as an ARGB int is opaque white.
     */
    public static class Builder {
        private Resources resources;
        private Context context;
        private int dividerHeight;
        private int dividerWidth;
        private int color;
        private boolean includeEdge;

        public Builder(Context context) {
            this.context = context;
            this.resources = context.getResources();
            includeEdge = true;
            dividerHeight = 0;
            dividerWidth = 0;
            color = -1;
        }

        public Builder setColorResource(@ColorRes int colorRes) {
            // Resolves the colour through the builder's context, so themed colour resources follow
            // that context.
            this.setColor(ContextCompat.getColor(context, colorRes));
            return this;
        }

        public Builder setColor(@ColorInt int color) {
            this.color = color;
            return this;
        }

        public Builder setDividerHeightRes(@DimenRes int dividerHeight) {
            // Width and height are set separately; leaving either one at 0 removes the lines in
            // that direction.
            this.dividerHeight = resources.getDimensionPixelSize(dividerHeight);
            return this;
        }

        public Builder setDividerWidthRes(@DimenRes int dividerWidth) {
            this.dividerWidth = resources.getDimensionPixelSize(dividerWidth);
            return this;
        }

        public Builder setIncludeEdge(boolean includeEdge) {
            this.includeEdge = includeEdge;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(dividerHeight, dividerWidth, color, includeEdge);
        }
    }
}
