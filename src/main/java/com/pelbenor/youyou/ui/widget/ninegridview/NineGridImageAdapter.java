/*
 * Turns a list of image URL strings into grid entries and, when one is tapped, opens
 * PhotoBrowseActivity through PhotoX at that index with animation off. Before opening, it posts a
 * sticky TextIntEvent on the default EventBus, but only if setmTargetId and setChatType have been
 * given a non-empty id and a non-zero type. Those setters must therefore run before a click for
 * the event to be posted.
 */
package com.pelbenor.youyou.ui.widget.ninegridview;

import android.content.Context;

import com.facebook.fresco.helper.photoview.PhotoX;
import com.facebook.fresco.helper.photoview.entity.PhotoInfo;
import com.pelbenor.youyou.receiver.event.TextIntEvent;
import com.pelbenor.youyou.ui.activity.comm.PhotoBrowseActivity;
import com.pelbenor.youyou.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NineGridImageAdapter extends NineGridViewAdapter{

    private List<ImageInfo> mImageInfoList = new ArrayList<>();
    private List<String> mImageList;
    private int statusHeight;
    private String mTargetId;
    private int chatType = 0;

    public void setmTargetId(String mTargetId) {
        this.mTargetId = mTargetId;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    /**
     * Each URL serves as both thumbnail and big image. A fresh list is built and passed to the
     * base class, so later clicks see only the latest data; an empty input gives an empty grid
     * list.
     */
    public void setData(List<String> list) {
        mImageList = list;
        mImageInfoList = new ArrayList<>();

        for (int i = 0; i < mImageList.size(); i++) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setThumbnailUrl(mImageList.get(i));
            imageInfo.setBigImageUrl(mImageList.get(i));
            mImageInfoList.add(imageInfo);
        }

        setImageInfoList(mImageInfoList);
    }

    public NineGridImageAdapter(Context context, List<ImageInfo > lists) {
        super(context,lists);

        statusHeight = getStatusHeight(context);

    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo > lists) {

        // chatType defaults to 0, so nothing is posted until setChatType is given another value.
        // Sticky posting lets a subscriber that registers after this call still receive the event.
        if(StringUtils.isNotEmpty(mTargetId) && chatType!=0){
            EventBus.getDefault().postSticky(new TextIntEvent(mTargetId,chatType));
        }
        // PhotoInfo entries keep the order of lists, so index still points at the tapped image in
        // the browser.
        ArrayList<PhotoInfo> photoList = new ArrayList<>();
        for(int i=0;i<lists.size();i++){
            ImageInfo imageInfo = lists.get(i);
            PhotoInfo info = new PhotoInfo();
            info.originalUrl= imageInfo.getBigImageUrl();
            info.thumbnailUrl= imageInfo.getThumbnailUrl();

            photoList.add(info);
        }


        PhotoX.with(mContext, PhotoBrowseActivity.class)
                .setPhotoList(photoList)
                .setCurrentPosition(index)
                .enabledAnimation(false)
                .start();
    }


    /**
     * Reads the status bar height from the internal dimension resource via reflection; -1 on failure.
     */
    public int getStatusHeight(Context context) {

        // Stays -1 if any step below throws, such as a missing class or field.
        int statusHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            // The field holds a resource id, not a size; getDimensionPixelSize then turns that id
            // into pixels.
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return statusHeight;
    }

}
