// Stand-in for fresco-helper's photoview.PhotoX: builds the photo list (PhotoInfo items, plain URLs
// or one original URL) and opens PictureBrowseActivity (or the given subclass) at a position,
// scaling up from the thumbnail view when the animation is enabled.
package com.facebook.fresco.helper.photoview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.facebook.fresco.helper.photoview.entity.PhotoInfo;

import java.util.ArrayList;

public final class PhotoX {
    private PhotoX() {
    }

    public static Builder with(Context context) {
        return new Builder(context, PictureBrowseActivity.class);
    }

    public static Builder with(Context context, Class<?> browseActivity) {
        return new Builder(context, browseActivity);
    }

    public static class Builder {
        private final Context context;
        private final Class<?> browseActivity;
        private ArrayList<PhotoInfo> photos = new ArrayList<>();
        private int currentPosition;
        private View thumbnailView;
        private boolean animation;
        private boolean longClick = true;

        Builder(Context context, Class<?> browseActivity) {
            this.context = context;
            this.browseActivity = browseActivity;
        }

        public Builder setPhotoList(ArrayList<PhotoInfo> photoList) {
            photos = photoList;
            return this;
        }

        public Builder setPhotoStringList(ArrayList<String> photoList) {
            photos = new ArrayList<>();
            for (String url : photoList) {
                PhotoInfo info = new PhotoInfo();
                info.originalUrl = url;
                photos.add(info);
            }
            return this;
        }

        public Builder setOriginalUrl(String originalUrl) {
            PhotoInfo info = new PhotoInfo();
            info.originalUrl = originalUrl;
            photos = new ArrayList<>();
            photos.add(info);
            return this;
        }

        public Builder setCurrentPosition(int position) {
            currentPosition = position;
            return this;
        }

        public Builder setThumbnailView(View view) {
            thumbnailView = view;
            return this;
        }

        public Builder enabledAnimation(boolean enabled) {
            animation = enabled;
            return this;
        }

        public Builder toggleLongClick(boolean enabled) {
            longClick = enabled;
            return this;
        }

        public void start() {
            Intent intent = new Intent(context, browseActivity)
                    .putExtra(PictureBrowseActivity.PHOTO_LIST, photos)
                    .putExtra(PictureBrowseActivity.PHOTO_CURRENT_POSITION, currentPosition)
                    .putExtra(PictureBrowseActivity.PHOTO_LONG_CLICK, longClick);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            Bundle options = animation && thumbnailView != null
                    ? ActivityOptionsCompat.makeScaleUpAnimation(thumbnailView, 0, 0, thumbnailView.getWidth(), thumbnailView.getHeight()).toBundle()
                    : null;
            ContextCompat.startActivity(context, intent, options);
        }
    }
}
