/*
 * Declares how image loads start from a path, a drawable resource or a uri, plus an extension that
 * adds a referer header.
 */
package kz.albevo.sdk.imageload

import android.graphics.Bitmap
import androidx.annotation.DrawableRes

private const val REFERER_HEADER = "Referer"
/**
 * String.format fills %d with the advert id, so id 42 gives the advert page address ending in 42.
 */
private const val ADVERT_REFERER_FORMAT = "https://carmarket.example/a/show/%d"

interface ImageLoaderRequestFactory {
    fun load(path: String): ImageLoadManager.ImageLoaderRequest
    fun load(path: String, headers: Map<String, String>): ImageLoadManager.ImageLoaderRequest
    fun load(@DrawableRes drawableResId: Int): ImageLoadManager.ImageLoaderRequest
    fun loadViaUri(uriPath: String): ImageLoadManager.ImageLoaderRequest
    fun loadCachedOnly(path: String): ImageLoadManager.ImageLoaderRequest
    /**
     * Returns a Bitmap directly rather than a request.
     */
    fun loadBitmap(urlPath: String): Bitmap
    fun preloadImageInBackground(url: String)
}

/**
 * Loads [path] with the page of the advert as its referer.
 */
fun ImageLoaderRequestFactory.loadWithAdvertIdReferer(path: String, advertId: Long): ImageLoadManager.ImageLoaderRequest =
    load(path, mapOf(REFERER_HEADER to String.format(ADVERT_REFERER_FORMAT, advertId)))
