// Stand-in for fresco-helper's Phoenix: a thin layer over the real Fresco. with(draweeView) loads a
// URL, local path or resource into a SimpleDraweeView (optionally resized, from the small disk
// cache, with a controller listener); with(context).setUrl(..).setResult(..).load() decodes the image
// and hands the Bitmap to the IResult on the main thread. The static methods reach the pipeline.
package com.facebook.fresco.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.util.UriUtil;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.listener.IResult;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

public final class Phoenix {
    private Phoenix() {
    }

    public static Builder with(SimpleDraweeView draweeView) {
        return new Builder(draweeView.getContext(), draweeView);
    }

    public static Builder with(Context context) {
        return new Builder(context, null);
    }

    public static void pause() {
        Fresco.getImagePipeline().pause();
    }

    public static void resume() {
        Fresco.getImagePipeline().resume();
    }

    public static void clearMemoryCaches() {
        Fresco.getImagePipeline().clearMemoryCaches();
    }

    public static void clearCaches() {
        Fresco.getImagePipeline().clearCaches();
    }

    /** A URL or content/res URI string as it is; anything without a scheme is a local file path. */
    static Uri toUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        return uri.getScheme() != null ? uri : UriUtil.getUriForFile(new File(url));
    }

    public static class Builder {
        private final Context context;
        private final SimpleDraweeView draweeView;
        private String url;
        private int width;
        private int height;
        private boolean smallDiskCache;
        private ControllerListener controllerListener;
        private IResult<Bitmap> result;

        Builder(Context context, SimpleDraweeView draweeView) {
            this.context = context;
            this.draweeView = draweeView;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setSmallDiskCache(boolean smallDiskCache) {
            this.smallDiskCache = smallDiskCache;
            return this;
        }

        /** Fresco's disk caches are set once when Fresco starts, so a per-request directory has no effect. */
        public Builder setDiskCacheDir(String diskCacheDir) {
            return this;
        }

        public Builder setControllerListener(ControllerListener controllerListener) {
            this.controllerListener = controllerListener;
            return this;
        }

        @SuppressWarnings("unchecked")
        public Builder setResult(IResult result) {
            this.result = result;
            return this;
        }

        public void load() {
            load(url);
        }

        public void load(int resId) {
            load(UriUtil.getUriForResourceId(resId));
        }

        public void load(String url) {
            load(toUri(url));
        }

        private void load(Uri uri) {
            if (uri == null) {
                if (draweeView != null) {
                    draweeView.setImageURI((Uri) null);
                }
                return;
            }
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
            if (width > 0 && height > 0) {
                requestBuilder.setResizeOptions(new ResizeOptions(width, height));
            }
            if (smallDiskCache) {
                requestBuilder.setCacheChoice(ImageRequest.CacheChoice.SMALL);
            }
            ImageRequest request = requestBuilder.build();
            if (draweeView != null) {
                draweeView.setController(Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(draweeView.getController())
                        .setControllerListener(controllerListener)
                        .setAutoPlayAnimations(true)
                        .build());
            } else if (result != null) {
                IResult<Bitmap> target = result;
                Fresco.getImagePipeline().fetchDecodedImage(request, context).subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    protected void onNewResultImpl(Bitmap bitmap) {
                        // The pipeline recycles its bitmap after this call, so the caller gets a copy.
                        if (bitmap != null) {
                            target.onResult(bitmap.copy(bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig(), false));
                        }
                    }

                    @Override
                    protected void onFailureImpl(DataSource dataSource) {
                    }
                }, UiThreadImmediateExecutorService.getInstance());
            }
        }
    }
}
