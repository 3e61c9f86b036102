/*
 * Wraps one Glide drawable request and exposes it as a fluent request: each setter changes the
 * shared builder at once and returns the same object. Shape changes from scale, corner rounding
 * and circle crops are only collected in a list. They are applied as one combined transformation
 * just before `into`, so calls made after `into` have no effect. At `into` time the stored
 * progress listener decides whether the image goes straight into the view or through a
 * progress-tracking target. All instances share one OkHttp module for that tracking.
 */
package kz.albevo.sdk.imageload.glide

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.annotation.DrawableRes

import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

import kz.albevo.sdk.imageload.CustomDrawableTarget
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.imageload.ImageLoadPriority
import kz.albevo.sdk.imageload.glide.targets.progress.DefaultProgressTarget
import kz.albevo.sdk.imageload.glide.transformations.CircleWithBorderBitmapTransformation
import kz.albevo.sdk.imageload.listeners.ImageLoadProgressListener

class GlideImageLoaderRequest constructor(
        private val requestBuilder: RequestBuilder<Drawable>,
        private val imagePath: String = "",
        private val headers: Map<String, String> = emptyMap<String, String>()
) : ImageLoadManager.ImageLoaderRequest {

    /**
     * Stays null unless `progressListener` is called; null makes `loadInto` load straight into the
     * view with no progress target.
     */
    private var progressListener: ImageLoadProgressListener? = null
    /**
     * Applied in the order they were added, and nothing is replaced: calling `scale` and then
     * `circleCrop` runs both, fit first, then crop.
     */
    private val transformations: MutableList<Transformation<Bitmap>> = mutableListOf()

    override fun placeholder(placeholderResource: Int): ImageLoadManager.ImageLoaderRequest {
        requestBuilder.placeholder(placeholderResource)
        return this
    }

    override fun placeholder(placeholderDrawable: Drawable?): ImageLoadManager.ImageLoaderRequest {
        requestBuilder.placeholder(placeholderDrawable)
        return this
    }

    /**
     * The thumbnail URL gets the same header map as the main request; `Headers` is a single-method
     * interface, so the lambda returns that map as the headers.
     */
    override fun thumbnail(thumbnailUrl: String): ImageLoadManager.ImageLoaderRequest {
        val glideUrl = GlideUrl(
            thumbnailUrl,
            Headers { headers }
        )

        // Cloning keeps the main builder's model intact and copies only the options set so far.
        // Transformations are added to the main builder later, in `configureTransformations`, so
        // the thumbnail never receives them.
        val thumbReq = requestBuilder.clone().load(glideUrl)
        requestBuilder.thumbnail(thumbReq)
        return this
    }

    override fun applyResultDiskCacheStrategy(): ImageLoadManager.ImageLoaderRequest {
        // Caches only the decoded and transformed result on disk, not the downloaded source.
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        return this
    }

    override fun errorResource(errorDrawable: Drawable): ImageLoadManager.ImageLoaderRequest {
        requestBuilder.error(errorDrawable)
        return this
    }

    override fun errorResource(@DrawableRes errorResource: Int): ImageLoadManager.ImageLoaderRequest {
        requestBuilder.error(errorResource)
        return this
    }

    override fun highQuality(): ImageLoadManager.ImageLoaderRequest{
        requestBuilder.format(DecodeFormat.PREFER_ARGB_8888)
        return this
    }

    /**
     * Caches the original source data on disk and raises priority to immediate; a later `priority`
     * call replaces that priority.
     */
    override fun getOriginalOnly(): ImageLoadManager.ImageLoaderRequest {
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.DATA)
        requestBuilder.priority(Priority.IMMEDIATE)
        return this
    }

    override fun resize(width: Int, height: Int): ImageLoadManager.ImageLoaderRequest {
        // Any non-positive size is ignored without error: `resize(0, 200)` leaves the requested
        // size unchanged.
        if (width > 0 && height > 0) {
            requestBuilder.override(width, height)
        }
        return this
    }

    override fun priority(imageLoadPriority: ImageLoadPriority): ImageLoadManager.ImageLoaderRequest {
        when (imageLoadPriority){
            ImageLoadPriority.Immediate -> requestBuilder.priority(Priority.IMMEDIATE)
            ImageLoadPriority.High -> requestBuilder.priority(Priority.HIGH)
            ImageLoadPriority.Normal -> requestBuilder.priority(Priority.NORMAL)
            ImageLoadPriority.Low -> requestBuilder.priority(Priority.LOW)
        }

        return this
    }

    override fun scale(scaleType: ImageView.ScaleType): ImageLoadManager.ImageLoaderRequest {
        // Only two scale types get their own transformation; every other one, such as FIT_XY or
        // CENTER, falls back to fit-center.
        when(scaleType) {
            ImageView.ScaleType.CENTER_INSIDE -> transformations.add(CenterInside())
            ImageView.ScaleType.CENTER_CROP -> transformations.add(CenterCrop())
            else -> transformations.add(FitCenter())
        }
        return this
    }

    override fun doNotAnimate(): ImageLoadManager.ImageLoaderRequest {
        requestBuilder.dontAnimate()
        return this
    }

    override fun progressListener(progressListener: ImageLoadProgressListener?): ImageLoadManager.ImageLoaderRequest{
        this.progressListener = progressListener
        return this
    }

    override fun roundCorners(radius: Float): ImageLoadManager.ImageLoaderRequest{
        // The radius is truncated toward zero, so 7.9f rounds corners by 7 pixels.
        val corners = RoundedCorners(radius.toInt())
        transformations.add(corners)
        return this
    }

    override fun roundCorners(radiusTopLeft: Float, radiusTopRight: Float, radiusBottomRight: Float, radiusBottomLeft: Float): ImageLoadManager.ImageLoaderRequest{
        val corners = GranularRoundedCorners(radiusTopLeft, radiusTopRight, radiusBottomRight, radiusBottomLeft)
        transformations.add(corners)
        return this
    }

    override fun circleCrop(): ImageLoadManager.ImageLoaderRequest{
        transformations.add(CircleCrop())
        return this
    }

    override fun circleWithBorderCrop(borderSize: Float, borderColor: Int): ImageLoadManager.ImageLoaderRequest{
        transformations.add(CircleWithBorderBitmapTransformation(borderSize, borderColor))
        return this
    }

    override fun into(imageView: ImageView) = loadInto(imageView)
    override fun into(imageView: ImageView, callback: ImageLoadManager.ImageLoaderCallback?) = loadInto(imageView, callback)

    /**
     * Loads into a caller-supplied callback instead of a view, with no progress tracking and no
     * request listener.
     */
    override fun into(customDrawableTarget: CustomDrawableTarget) {
        configureTransformations()
        requestBuilder.into(getGlideCustomDrawableTarget(customDrawableTarget))
    }

    private fun getGlideCustomDrawableTarget(customDrawableTarget: CustomDrawableTarget): CustomTarget<Drawable> {
        // A missing dimension becomes Glide's original-size marker, so the image is decoded at the
        // source's size on that axis.
        val widthValue = customDrawableTarget.width ?: Target.SIZE_ORIGINAL
        val heightValue = customDrawableTarget.height ?: Target.SIZE_ORIGINAL

        // Forwards Glide target events to the caller's callback
        return object : CustomTarget<Drawable>(widthValue, heightValue) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                customDrawableTarget.resultCallback.onResourceReady(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                customDrawableTarget.resultCallback.onLoadCleared(placeholder)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                customDrawableTarget.resultCallback.onLoadFailed(errorDrawable)
            }
        }
    }

    /**
     * The result listener is attached only when a callback is given and a path is known. Requests
     * built from a drawable resource have an empty path, so they never report to the callback.
     */
    private fun loadInto(imageView: ImageView, callback: ImageLoadManager.ImageLoaderCallback? = null) {
        if(callback != null && imagePath.isNotEmpty()){
            val requestListenerWrapper = RequestListenerWrapper(imagePath, callback, imageView, okHttpGlideModule)
            requestBuilder.listener(requestListenerWrapper)
        }

        // Copying the mutable property into a local value lets the null check smart-cast it.
        val progressListener = this.progressListener
        if (progressListener == null) {
            configureTransformations()
            requestBuilder.into(imageView)
        } else {
            val target = getProgressTarget(imageView, progressListener, imagePath)
            configureTransformations()
            requestBuilder.into(target)
        }
    }

    /**
     * With an empty list the builder is left untouched, keeping any transformation it already
     * carries.
     */
    private fun configureTransformations(){
        if (transformations.isNotEmpty()) {
            requestBuilder.transform(MultiTransformation(transformations))
        }
    }

    /**
     * The model URL is how the progress target matches download progress to this image. For
     * drawable-resource requests it is the empty path.
     */
    private fun getProgressTarget(imageView: ImageView,
                                  progressListener: ImageLoadProgressListener,
                                  url: String): Target<Drawable> {
        val target = DrawableImageViewTarget(imageView)
        val progressTarget = DefaultProgressTarget<Drawable>(progressListener, okHttpGlideModule, target)
        progressTarget.setModel(url)
        return progressTarget
    }

    companion object {
        /**
         * A single module shared by every request, so all progress targets register with the same
         * instance.
         */
        private val okHttpGlideModule = OkHttpGlideModule()
    }
}
