/*
 * Backs a view of picked feedback images with one slot per path, plus a trailing add-image slot
 * while fewer than maxCount images are held. getView draws either that add slot or a loaded image
 * with a delete button. Deleting removes the path from the shared list in place, redraws all slots
 * and posts an IndexEvent with the removed position on the default EventBus.
 */
package com.pelbenor.youyou.ui.activity.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.receiver.event.IndexEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FeedbackImageAdapter extends BaseAdapter {
    private List<String> images;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Upper bound on images; once the list reaches it, the add slot disappears.
     */
    private int maxCount;

    public FeedbackImageAdapter(Context context, List<String> images, int maxCount) {
        this.context = context;
        this.images = images;
        this.maxCount = maxCount;
        inflater = LayoutInflater.from(context);
    }

    /**
     * With maxCount 3, zero images give 1 slot, 2 images give 3 slots and 3 images give 3 slots
     * with no add slot.
     */
    public int getCount() {
        int count = images.size();
        // one extra slot for the "add image" placeholder while below the limit
        return count < maxCount ? count + 1 : count;
    }

    public Object getItem(int item) {
        return getImagePath(item);
    }

    public long getItemId(int id) {
        return id;
    }

    public String getImagePath(int index) {
        return images.get(index);
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    public View getView(final int index, View view, ViewGroup parent) {
        View v = inflater.inflate(R.layout.item_feedback_image, null);
        SimpleDraweeView imageView = (SimpleDraweeView) v.findViewById(R.id.imageView);
        TextView deleteView = (TextView) v.findViewById(R.id.tvDelete);

        // Position images.size() is the add slot, and it exists only while the list is below
        // maxCount.
        if (index == images.size() && images.size() < maxCount) {
            imageView.getHierarchy().setPlaceholderImage(R.mipmap.iv_feedback_add);
            deleteView.setVisibility(View.GONE);
        } else {
            String path = getImagePath(index);
            Phoenix.with(imageView).load(path);
            deleteView.setVisibility(View.VISIBLE);
        }

        // The listener keeps this call's index; on the add slot the button is GONE, so it cannot
        // be tapped there.
        deleteView.setOnClickListener(v1 -> removeImage(index, v1));

        return v;
    }

    /**
     * The list is the one passed to the constructor, so removal changes it for the caller too; the
     * notify redraws every slot, and later images move down by one position.
     */
    private void removeImage(int index, View v) {
        images.remove(index);
        notifyDataSetChanged();
        EventBus.getDefault().post(new IndexEvent(index));
    }
}
