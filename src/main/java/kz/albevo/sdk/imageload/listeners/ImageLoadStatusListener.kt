package kz.albevo.sdk.imageload.listeners

/**
 * Outcome of an image download with its duration in milliseconds.
 */
interface ImageLoadStatusListener {
    fun onImageDownloaded(photoUrl: String, downloadTime: Long, isFromCache: Boolean)

    fun onImageDownloadFailed(photoUrl: String, elapsedTime: Long, isFromCache: Boolean)
}
