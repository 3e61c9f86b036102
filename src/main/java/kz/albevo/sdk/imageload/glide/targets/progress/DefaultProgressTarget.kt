/*
 * Decorates a Glide Target so that the load of one url reports its stages and downloaded bytes to
 * an ImageLoadProgressListener. setModel is needed before the load starts, because onLoadStarted
 * registers this object with the OkHttp module for that url. Each ending callback passes the url
 * to forget. Target calls that are not overridden go straight to the wrapped target.
 */
package kz.albevo.sdk.imageload.glide.targets.progress

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import kz.albevo.sdk.imageload.ImageLoadStatus
import kz.albevo.sdk.imageload.glide.OkHttpGlideModule
import kz.albevo.sdk.imageload.listeners.ImageLoadProgressListener
import kz.albevo.sdk.imageload.listeners.ProgressListener

private const val PROGRESS_GRANULARITY_PERCENT = 1f
private const val FULL_PROGRESS = 100

/**
 * Wraps [target] and reports the stages and download progress of the model url to
 * [progressListener].
 */
class DefaultProgressTarget<Z>(
    private val progressListener: ImageLoadProgressListener,
    private val okHttpGlideModule: OkHttpGlideModule,
    private val target: Target<Z>
) : Target<Z> by target, ProgressListener {

    private var model: String? = null

    override val granualityPercentage: Float = PROGRESS_GRANULARITY_PERCENT

    fun setModel(url: String) {
        // The former url is passed to forget before it is replaced, as each ending callback does.
        model?.let(okHttpGlideModule::forget)
        model = url
    }

    override fun onProgress(bytesRead: Long, expectedLength: Long) {
        // Integer division on longs: 512 of 2048 bytes gives 25, and an unknown or zero length
        // reports 0 percent.
        val percent = if (expectedLength > 0) (FULL_PROGRESS * bytesRead / expectedLength).toInt() else 0
        progressListener.onProgressChanged(ImageLoadStatus.Downloading, percent, bytesRead)
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        model?.let { okHttpGlideModule.expect(it, this) }
        progressListener.onProgressChanged(ImageLoadStatus.Started, 0, 0)
        target.onLoadStarted(placeholder)
    }

    override fun onResourceReady(resource: Z & Any, transition: Transition<in Z>?) {
        // The cache flag is read before cleanup forgets the url; with no model, the load counts as
        // from the network.
        val fromCache = model?.let(okHttpGlideModule::isLoadedFromCache) ?: false
        cleanup()
        val status = if (fromCache) ImageLoadStatus.LoadedFromCache else ImageLoadStatus.LoadedFromNetwork
        progressListener.onProgressChanged(status, FULL_PROGRESS, 0)
        target.onResourceReady(resource, transition)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        cleanup()
        progressListener.onProgressChanged(ImageLoadStatus.Failed, 0, 0)
        target.onLoadFailed(errorDrawable)
    }

    /**
     * A cleared load reports no status to the listener.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        cleanup()
        target.onLoadCleared(placeholder)
    }

    private fun cleanup() {
        model?.let(okHttpGlideModule::forget)
    }
}
