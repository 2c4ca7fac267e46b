/*
 * Loads images for a nine-grid view through the Fresco pipeline into a custom image view that is
 * not itself a Drawee view. onDisplayImage builds a drawee hierarchy with a placeholder and a
 * failure image and wraps it in a DraweeHolder. It hooks the view's attach, detach, drawable-check
 * and draw callbacks to that holder, so Fresco's lifecycle follows the view's. It then turns the
 * string into a network or local-file URI, builds a resized request, and sets a new controller on
 * the holder. clearMemoryCache hands off to a helper that clears the memory caches.
 */
package com.pelbenor.youyou.config;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.fresco.helper.Phoenix;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.ninegridview.GFImageView;
import com.pelbenor.youyou.ui.widget.ninegridview.NineGridView;
import com.pelbenor.youyou.utils.AppLogger;

public class FrescoImageLoader implements NineGridView.ImageLoader{

    private Context mContext;

    public FrescoImageLoader(Context context) {
        mContext = context;
    }

    @Override
    public void onDisplayImage(Context context, String url, GFImageView imageView, int width, int height, float radius) {

        // The same default photo serves as the placeholder, as the failure image, and as the
        // fallback in onDraw when the hierarchy has no top-level drawable.
        final Drawable drawable = context.getResources().getDrawable(R.drawable.ic_gf_default_photo);
        final Resources res = context.getResources();

        GenericDraweeHierarchyBuilder hierarchyBuilder = new GenericDraweeHierarchyBuilder(res)
                .setFadeDuration(300)
                .setPlaceholderImage(drawable)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setRoundingParams(new RoundingParams().setCornersRadius(10))
                .setFailureImage(drawable);

        final GenericDraweeHierarchy hierarchy = hierarchyBuilder.build();

        // Use DraweeHolder to manage DraweeHierarchy.
        final DraweeHolder holder = DraweeHolder.create(hierarchy, context);

        // The DraweeHolder starts and stops its image request on attach and detach, so the view's
        // lifecycle events are forwarded to it here.
        imageView.setOnImageViewListener(new GFImageView.ImageViewListener() {
            @Override
            public void onDetach() {
                AppLogger.logInfo("onDetach");
                holder.onDetach();
            }

            @Override
            public void onAttach() {
                AppLogger.logInfo("onAttach");
                holder.onAttach();
            }

            @Override
            public boolean verifyDrawable(Drawable who) {
                AppLogger.logInfo("verifyDrawable");
                // Only the hierarchy's top-level drawable is claimed, so invalidations coming from
                // it make the view redraw.
                return who == hierarchy.getTopLevelDrawable();
            }

            @Override
            public void onDraw(Canvas canvas) {
                AppLogger.logInfo("onDraw");
                Drawable current = hierarchy.getTopLevelDrawable();
                if (current == null) {
                    imageView.setImageDrawable(drawable);
                } else {
                    imageView.setImageDrawable(current);
                }
            }
        });

        Uri uri = Uri.parse(url);
        // Any string without a network scheme, such as /sdcard/a.jpg, is treated as a file path
        // and rebuilt as a file: URI.
        if (!UriUtil.isNetworkUri(uri)) {
            uri = new Uri.Builder().scheme(UriUtil.LOCAL_FILE_SCHEME)
                    .path(url).build();
        }
        // Thumbnail previews are enabled only for local files, and decoding is downsampled to the
        // requested width and height.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(false)
                .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                .setLocalThumbnailPreviewsEnabled(UriUtil.isLocalFileUri(uri))
				.setResizeOptions(new ResizeOptions(width,height))
                .build();

        // Passing the holder's current controller lets Fresco reuse it when the same view is bound
        // to another URL.
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setOldController(holder.getController())
				.setAutoPlayAnimations(true)
                .setTapToRetryEnabled(false);
        controllerBuilder.setImageRequest(imageRequest);

        DraweeController controller = controllerBuilder.build();
        holder.setController(controller);
    }

    @Override
    public void clearMemoryCache() {
        Phoenix.clearMemoryCaches();
    }
}
