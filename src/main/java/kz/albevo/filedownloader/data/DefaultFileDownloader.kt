/*
 * Downloads files over OkHttp into a disk cache and reports the cached File to a
 * DownloaderCallback. enqueue stores the callback under the cache key and skips the request if a
 * call tagged with the same URL is already queued or running. It answers at once when the key is
 * already on disk, and otherwise starts an async call. On the OkHttp thread, handleResponse
 * streams the body to disk, reads the entry back and posts the result to the main thread. The
 * callbacks map is shared between callers and OkHttp threads. The failure path uses the callback
 * captured in enqueue, while the response path looks up whichever callback is stored when the
 * response arrives.
 */
package kz.albevo.filedownloader.data

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import kz.albevo.cache.data.DataCacheWriter
import kz.albevo.cache.data.StreamEncoder
import kz.albevo.cache.domain.DiskCache
import kz.albevo.filedownloader.domain.DownloaderCallback
import kz.albevo.filedownloader.domain.FileDownloader
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

internal class DefaultFileDownloader(
    private val okHttpClient: OkHttpClient,
    private val diskCache: DiskCache,
) : FileDownloader {
    private val mainThreadHandler: Handler = Handler(Looper.getMainLooper())
    private val encoder: StreamEncoder = StreamEncoder()
    /**
     * Weak references let a caller be collected while its download runs. In that case
     * handleResponse finds null and the result is dropped. Entries are removed only by cancelAll.
     */
    private val callbacks: ConcurrentHashMap<String, WeakReference<DownloaderCallback?>> =
        ConcurrentHashMap()

    override fun enqueue(
        request: FileDownloader.Request,
        callback: DownloaderCallback,
    ) {
        val downloadUrl: String = request.downloadUrl
        val cacheKey: String = request.cacheKey
        // The callback is stored before the duplicate check, so a second enqueue for a running key
        // replaces the callback that handleResponse will use.
        callbacks[cacheKey] = WeakReference(callback)

        // Duplicates are detected by URL, not by cache key.
        if (isQueuedOrRunning(downloadUrl)) return

        val inDiskCache: File? = diskCache[cacheKey]
        if (inDiskCache != null) {
            // A cache hit calls back synchronously on the caller's thread, not through the
            // main-thread handler.
            callback.onDownloadCompleted(inDiskCache)
            return
        }

        // The download URL doubles as the call tag for lookup and cancellation
        val okRequest: Request =
            Request
                .Builder()
                .url(downloadUrl)
                .tag(downloadUrl)
                .build()
        okHttpClient
            .newCall(okRequest)
            .enqueue(
                object : Callback {
                    override fun onFailure(
                        call: Call,
                        e: IOException,
                    ) {
                        mainThreadHandler.post {
                            callback.onDownloadFailed(e)
                        }
                    }

                    override fun onResponse(
                        call: Call,
                        response: Response,
                    ) {
                        // use closes the response and its body once handling finishes.
                        response.use {
                            handleResponse(it, cacheKey)
                        }
                    }
                },
            )
    }

    override fun isQueuedOrRunning(tag: String): Boolean = getActiveCalls().any { it.request().tag() == tag }

    /**
     * This cancels every call on the client's dispatcher, not only downloads started here.
     */
    override fun cancelAll() {
        callbacks.clear()
        okHttpClient.dispatcher.cancelAll()
    }

    override fun cancel(tag: String) {
        getActiveCalls().firstOrNull { it.request().tag() == tag }?.cancel()
    }

    /**
     * Canceled running calls are excluded, so a URL can be enqueued again right after cancel.
     * Queued calls are returned as they are.
     */
    private fun getActiveCalls(): List<Call> {
        val dispatcher = okHttpClient.dispatcher
        val queuedCalls: List<Call> = dispatcher.queuedCalls()
        val runningCalls: List<Call> =
            dispatcher.runningCalls().filter {
                !it.isCanceled()
            }
        return queuedCalls + runningCalls
    }

    private fun handleResponse(
        response: Response,
        cacheKey: String,
    ) {
        val callback: DownloaderCallback? = callbacks[cacheKey]?.get()
        if (!response.isSuccessful) {
            // A 404, for example, is reported as IOException("HTTP 404").
            val code: Int = response.code
            mainThreadHandler.post {
                callback?.onDownloadFailed(IOException("HTTP $code"))
            }
            return
        }
        val body: ResponseBody? = response.body
        if (body == null) {
            mainThreadHandler.post {
                callback?.onDownloadFailed(IllegalStateException("Response body is null"))
            }
            return
        }

        // The body stream is written to disk, and the entry is then read back so the callback
        // receives the cached File.
        diskCache.put(cacheKey, DataCacheWriter(encoder, body.byteStream()))

        val inDiskCache: File? = diskCache[cacheKey]
        mainThreadHandler.post {
            // A missing entry after the write is reported as a NullPointerException.
            if (inDiskCache == null) {
                callback?.onDownloadFailed(NullPointerException())
            } else {
                callback?.onDownloadCompleted(inDiskCache)
            }
        }
    }
}
