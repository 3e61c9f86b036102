package kz.albevo.sdk.imageload.listeners

/**
 * Download progress of one url; granualityPercentage is the step, in percent, between two calls
 * (0 reports every read).
 */
interface ProgressListener {
    val granualityPercentage: Float

    fun onProgress(bytesRead: Long, expectedLength: Long)
}
