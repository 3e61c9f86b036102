/*
 * Creates image request factories through static with() methods, and each call returns a new
 * GlideImageLoaderRequestFactory. A factory's load methods give an ImageLoaderRequest whose
 * options chain, and the callback form of into() reports through ImageLoaderCallback. The class
 * holds no state and cannot be instantiated.
 */
package kz.albevo.sdk.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;

import kz.albevo.sdk.imageload.glide.GlideImageLoaderRequestFactory;
import kz.albevo.sdk.imageload.listeners.ImageLoadProgressListener;

/**
 * Entry point of image loading: a request factory bound to a context, fragment or view.
 */
public final class ImageLoadManager {

    private ImageLoadManager() {
    }

    public static ImageLoaderRequestFactory with(Context context) {
        return new GlideImageLoaderRequestFactory(context);
    }

    /**
     * Passes the fragment itself on, unlike the view overload.
     */
    public static ImageLoaderRequestFactory with(Fragment fragment) {
        return new GlideImageLoaderRequestFactory(fragment);
    }

    public static ImageLoaderRequestFactory with(View view) {
        // Only the view's context is passed on, never the view itself; a null view throws
        // NullPointerException here.
        return new GlideImageLoaderRequestFactory(view.getContext());
    }

    /**
     * One image load; each option returns the request, into() starts it.
     */
    public interface ImageLoaderRequest {
        ImageLoaderRequest placeholder(@DrawableRes int placeholderResource);

        ImageLoaderRequest placeholder(Drawable placeholderDrawable);

        ImageLoaderRequest thumbnail(String thumbnailUrl);

        ImageLoaderRequest applyResultDiskCacheStrategy();

        ImageLoaderRequest errorResource(Drawable errorDrawable);

        ImageLoaderRequest errorResource(@DrawableRes int errorResource);

        ImageLoaderRequest highQuality();

        ImageLoaderRequest getOriginalOnly();

        ImageLoaderRequest resize(int width, int height);

        ImageLoaderRequest priority(ImageLoadPriority imageLoadPriority);

        ImageLoaderRequest scale(ImageView.ScaleType scaleType);

        ImageLoaderRequest doNotAnimate();

        ImageLoaderRequest progressListener(ImageLoadProgressListener progressListener);

        ImageLoaderRequest roundCorners(float radius);

        ImageLoaderRequest roundCorners(float radiusTopLeft, float radiusTopRight, float radiusBottomRight, float radiusBottomLeft);

        ImageLoaderRequest circleCrop();

        ImageLoaderRequest circleWithBorderCrop(float borderSize, int borderColor);

        void into(ImageView imageView);

        /**
         * The callback receives the Bitmap on success or the Exception on failure, each with the
         * load time in milliseconds and whether a cache served it.
         */
        void into(ImageView imageView, ImageLoaderCallback callback);

        void into(CustomDrawableTarget customDrawableTarget);
    }

    /**
     * Result of a load with the time it took and whether it came from a cache.
     */
    public interface ImageLoaderCallback {
        void onSuccess(Bitmap bitmap, long loadTimeMs, boolean cacheUsed);

        void onError(Exception exception, long loadTimeMs, boolean cacheUsed);
    }
}
