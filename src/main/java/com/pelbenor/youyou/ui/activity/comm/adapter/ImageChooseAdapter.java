/*
 * Shows the chosen image paths in a grid, with one trailing placeholder cell for adding more
 * images until maxCount is reached. getCount decides whether that placeholder exists. getView
 * draws each path with a visible delete button, or draws the placeholder icon with the button
 * hidden. A delete tap passes its cell position to the listener registered through
 * setOnItemOtherClickListener.
 */
package com.pelbenor.youyou.ui.activity.comm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.pelbenor.youyou.R;

import java.util.List;

public class ImageChooseAdapter extends BaseAdapter {
    private int maxCount = 0;

    private Context context;
    private List<String> imagePaths;
    private OnDeleteListener deleteListener;

    public ImageChooseAdapter(Context context, int maxCount, List<String> imagePaths) {
        this.context = context;
        this.maxCount = maxCount;
        this.imagePaths = imagePaths;
    }

    public void setOnItemOtherClickListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public int getCount() {
        // One extra slot is counted for the placeholder, and it is dropped once it would pass
        // maxCount: with maxCount 9, 3 paths give 4 cells, while 9 paths give 10 > 9 and so only 9
        // image cells.
        int count = imagePaths != null ? imagePaths.size() + 1 : 1;
        if (count > maxCount)
            return imagePaths.size();
        else
            return count;
    }

    @Override
    public Object getItem(int i) {
        // The placeholder position equals imagePaths.size() and has no entry in the list, so only
        // image positions map to an item.
        return imagePaths.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Recycled cells keep their ViewHolder in the view tag, so the child lookups run only when
        // a cell is first inflated.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_picture_choose_gv, viewGroup, false);
            viewHolder.image = convertView.findViewById(R.id.pic_img);
            viewHolder.deleteButton = convertView.findViewById(R.id.ivDelete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the delete button's visibility because a recycled cell may arrive
        // showing the other state.
        if (imagePaths != null && i < imagePaths.size()) {
            Phoenix.with(viewHolder.image).load(imagePaths.get(i));
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.image.setImageResource(R.mipmap.icon_register_portrait);
            viewHolder.deleteButton.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind so a recycled cell reports its current position,
        // not the one it was first built for.
        viewHolder.deleteButton.setOnClickListener(v -> onDeleteClicked(i, v));

        return convertView;
    }

    /**
     * Taps are ignored until a listener has been set.
     */
    private void onDeleteClicked(int i, View v) {
        if (deleteListener != null) {
            deleteListener.onDelete(i);
        }
    }

    class ViewHolder {
        SimpleDraweeView image;
        ImageView deleteButton;
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }
}
