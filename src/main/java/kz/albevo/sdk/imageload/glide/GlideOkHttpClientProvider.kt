/*
 * Builds the OkHttp clients Glide downloads through, wrapping every response body so reading it
 * reports progress to one shared dispatching listener. Callers register a URL with `expect` before
 * loading and drop it with `forget` afterward. The interceptor removes a URL from the tracked set
 * as soon as a network response for it arrives.
 */
package kz.albevo.sdk.imageload.glide

import android.content.Context

import java.util.Collections
import java.util.concurrent.TimeUnit

import kz.albevo.protocolhttp3.domain.extension.buildWithHttp3
import kz.albevo.sdk.imageload.glide.logger.interceptor.GlideProtocolInterceptor
import kz.albevo.sdk.imageload.listeners.ProgressListener
import kz.albevo.sdk.imageload.listeners.SingletonDispatchingProgressListener

import okhttp3.Interceptor
import okhttp3.OkHttpClient

object GlideOkHttpClientProvider {

    @JvmField
    val dispatchingProgressListener: SingletonDispatchingProgressListener = SingletonDispatchingProgressListener

    /**
     * Synchronized because the interceptor runs on OkHttp's threads while `expect` and `forget`
     * are called elsewhere.
     */
    private val loadedUrlsSet: MutableSet<String> = Collections.synchronizedSet(HashSet<String>())

    private val interceptor: Interceptor = Interceptor {
        val request = it.request()
        val response = it.proceed(request)
        val body = OkHttpProgressResponseBody(request.url.toString(),
                response.body,
                dispatchingProgressListener)
        // Removal here means a URL that is still in the set had no network response since
        // `expect`, which is what `isLoadedFromCache` checks.
        loadedUrlsSet.remove(request.url.toString())
        return@Interceptor response.newBuilder().body(body).build()
    }

    fun expect(url: String, listener: ProgressListener?) {
        loadedUrlsSet.add(url)
        if (listener != null) {
            dispatchingProgressListener.expect(url, listener)
        }
    }

    fun forget(url: String) {
        loadedUrlsSet.remove(url)
        dispatchingProgressListener.forget(url)
    }

    @JvmStatic
    fun getClient(context: Context, isHttp3Enabled: Boolean): OkHttpClient {
        val builder = OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
        builder.addInterceptor(GlideProtocolInterceptor())
        return if (isHttp3Enabled) builder.buildWithHttp3(context) else builder.build()
    }

    /**
     * Matches the exact URL string that was passed to `expect`.
     */
    fun isLoadedFromCache(url: String): Boolean = loadedUrlsSet.contains(url)
}
