/*
 * Creates Glide-backed requests from a request manager bound to either a Context or a Fragment.
 * String paths without a scheme are prefixed with "https:" before loading, and the normalized path
 * also becomes the request's identifying path. Blocking bitmap loads and background preloads
 * bypass the request wrapper and talk to Glide directly.
 */
package kz.albevo.sdk.imageload.glide

import android.content.Context
import android.graphics.Bitmap

import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers

import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory
import java.util.regex.Pattern

/**
 * A path with a scheme ("https:", "content:", ...); paths without one are loaded over https.
 */
private val PROTOCOL_PATTERN: Pattern = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*:")

class GlideImageLoaderRequestFactory private constructor() : ImageLoaderRequestFactory {

    // Set by both public constructors; the private no-argument one is reachable only through them,
    // so it is initialized before any load.
    private lateinit var glideRequestManager: RequestManager

    constructor(context: Context) : this() {
        glideRequestManager = Glide.with(context)
    }

    constructor(fragment: Fragment) : this() {
        glideRequestManager = Glide.with(fragment)
    }

    override fun load(path: String): ImageLoadManager.ImageLoaderRequest {
        val validPath = getValidPath(path)

        return GlideImageLoaderRequest(glideRequestManager.load(validPath), validPath)
    }

    override fun load(path: String, headers: Map<String, String>): ImageLoadManager.ImageLoaderRequest {
        // The same header map is kept on the request so a thumbnail added later is fetched with it
        // too.
        val validPath = getValidPath(path)
        val glideUrl = GlideUrl(
            validPath,
            Headers { headers }
        )

        return GlideImageLoaderRequest(glideRequestManager.load(glideUrl), validPath, headers)

    }

    // Resource images skip the disk cache, and no path is passed, so result callbacks and progress
    // tracking never engage for them.
    override fun load(@DrawableRes drawableResId: Int): ImageLoadManager.ImageLoaderRequest {
        return GlideImageLoaderRequest(
            glideRequestManager
                .load(drawableResId)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
        )

    }

    // Unlike the other string loads, the path is used as given, with no "https:" prefix added.
    override fun loadViaUri(uriPath: String): ImageLoadManager.ImageLoaderRequest {
        return GlideImageLoaderRequest(glideRequestManager.load(uriPath), uriPath)
    }

    // Fails instead of fetching when the image is not cached, and `getOriginalOnly` switches it to
    // source-data caching at immediate priority.
    override fun loadCachedOnly(path: String): ImageLoadManager.ImageLoaderRequest {
        val validPath = getValidPath(path)

        return GlideImageLoaderRequest(
            glideRequestManager
                .load(validPath)
                .onlyRetrieveFromCache(true), validPath)
            .getOriginalOnly()

    }

    // Blocks the calling thread until the bitmap is decoded; a failed load surfaces as an
    // exception thrown from `get`. The URL is not normalized here.
    override fun loadBitmap(urlPath: String): Bitmap {
        return glideRequestManager.asBitmap()
                .load(urlPath)
                .submit()
                .get()
    }

    // Only fetches the source into Glide's cache; the returned future is dropped, so completion
    // and failure go unobserved.
    override fun preloadImageInBackground(url: String) {
        glideRequestManager.download(url).submit()
    }

    private fun getValidPath(path: String): String {
        if (!PROTOCOL_PATTERN.matcher(path).find()) {
            return "https:$path"
        }
        return path
    }
}
