/*
 * Reports one Glide image load to an app callback with elapsed time and a cache flag. Construction
 * registers the path with the OkHttp Glide module through expect, and each of the two listener
 * outcomes calls forget for it before reporting.
 */
package kz.albevo.sdk.imageload.glide

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.util.Logger

private val TAG = Logger.makeLogTag(RequestListenerWrapper::class.java.simpleName)

/**
 * Hands the result of the load of [imagePath] to [callback], timed from the
 * creation of the wrapper; a result that did not come over the network counts as cached.
 */
class RequestListenerWrapper(
    private val imagePath: String,
    private val callback: ImageLoadManager.ImageLoaderCallback,
    @Suppress("UNUSED_PARAMETER") imageView: ImageView,
    private val okHttpGlideModule: OkHttpGlideModule
) : RequestListener<Drawable> {

    private val startTime = SystemClock.elapsedRealtime()

    init {
        // Paired with the forget call in both outcome methods below.
        okHttpGlideModule.expect(imagePath)
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        // Queried before forget so the module answers while the path is still registered.
        val fromCache = okHttpGlideModule.isLoadedFromCache(imagePath)
        okHttpGlideModule.forget(imagePath)
        Logger.w(TAG, "Image load failed: $imagePath", e)
        callback.onError(e, SystemClock.elapsedRealtime() - startTime, fromCache)
        // Returning false lets Glide go on to deliver the failure to the target as usual.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        okHttpGlideModule.forget(imagePath)
        val fromCache = dataSource != DataSource.REMOTE
        // The bitmap is null when the drawable is not a BitmapDrawable, for example an animated
        // GIF.
        callback.onSuccess((resource as? BitmapDrawable)?.bitmap, SystemClock.elapsedRealtime() - startTime, fromCache)
        return false
    }
}
