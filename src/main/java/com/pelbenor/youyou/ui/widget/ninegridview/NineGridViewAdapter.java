/*
 * Base adapter that holds a context and the ImageInfo list for a nine-image grid. It inflates each
 * cell view, and subclasses react to taps by overriding onImageItemClick, which does nothing here.
 */
package com.pelbenor.youyou.ui.widget.ninegridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.pelbenor.youyou.R;

import java.io.Serializable;
import java.util.List;

public abstract class NineGridViewAdapter implements Serializable {

    protected Context mContext;

    private List<ImageInfo> imageInfo;


    protected  ImageView generateImageView(Context context){

        // The layout is inflated with no parent, and its root is cast to GFImageView, so a root of
        // another type throws ClassCastException.
        return  (GFImageView) LayoutInflater.from(context).inflate(R.layout.item_gfi_imageview, null);
    }


    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.mContext = context;
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return this.imageInfo;
    }

    public void setImageInfoList(List<ImageInfo> imageInfoList){
        // Stores the caller's list reference, so later changes to that list show through
        // getImageInfo.
        this.imageInfo = imageInfoList;
    }

    /**
     * 图片的点击事件，可根据实际的需求进行重写
     */
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfos) {

    }
}
