/*
 * Contract for queuing URL downloads stored under a cache key, with lookup and cancellation by
 * tag.
 */
package kz.albevo.filedownloader.domain

interface FileDownloader {
    fun enqueue(
        request: Request,
        callback: DownloaderCallback,
    )

    fun isQueuedOrRunning(tag: String): Boolean

    fun cancelAll()

    fun cancel(tag: String)

    data class Request(
        val downloadUrl: String,
        val cacheKey: String,
    )
}
