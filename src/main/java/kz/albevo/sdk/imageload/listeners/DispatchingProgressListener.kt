/*
 * Sends download progress, keyed by URL, to the listeners registered with expect, and posts each
 * callback on the handler. Updates are throttled: a listener is called only when its bucket (the
 * percentage divided by its granularity) changes, and the last bucket is stored for each URL. When
 * bytes read reach a known content length, the URL is forgotten and later updates for it are
 * ignored. All public methods are synchronized on the instance.
 */
package kz.albevo.sdk.imageload.listeners

import android.os.Handler
import java.util.HashMap

open class DispatchingProgressListener(protected val handler: Handler) : ResponseProgressListener {
    private val listeners = HashMap<String, ProgressListener>()
    private val progresses = HashMap<String, Long>()

    @Synchronized
    override fun update(url: String, bytesRead: Long, contentLength: Long) {
        val listener = listeners[url] ?: return

        if (contentLength >= 0 && contentLength <= bytesRead) {
            // The final update is still sent, because the listener was already fetched and a
            // complete transfer counts as invalid data, which always dispatches.
            forget(url)
        }
        if (shouldDispatch(url, bytesRead, contentLength, listener.granualityPercentage)) {
            handler.post { listener.onProgress(bytesRead, contentLength) }
        }
    }

    @Synchronized
    fun forget(url: String) {
        listeners.remove(url)
        progresses.remove(url)
    }

    @Synchronized
    fun expect(url: String, listener: ProgressListener) {
        listeners[url] = listener
    }

    private fun shouldDispatch(
        key: String,
        currentBytes: Long,
        totalBytes: Long,
        granularity: Float
    ): Boolean {
        if (isInvalidDispatchData(granularity, currentBytes, totalBytes)) {
            return true
        }

        // For example, 37 of 200 bytes with granularity 5 gives 18.5 / 5 = 3.7, which truncates to
        // bucket 3. At 40 bytes the bucket becomes 4, so the update is dispatched.
        val currentProgress = calculateProgress(currentBytes, totalBytes, granularity)
        val lastProgress = progresses[key]
        val shouldDispatch = lastProgress == null || currentProgress != lastProgress
        if (shouldDispatch) {
            progresses[key] = currentProgress
        }

        return shouldDispatch
    }

    private fun calculateProgress(currentBytes: Long, totalBytes: Long, granularity: Float): Long {
        return (getPercentage(currentBytes, totalBytes) / granularity).toLong()
    }

    private fun getPercentage(currentBytes: Long, totalBytes: Long): Float {
        return 100f * currentBytes / totalBytes
    }

    private fun isInvalidDispatchData(granularity: Float, currentBytes: Long, totalBytes: Long): Boolean {
        // Zero granularity, zero bytes read, or a finished transfer skips throttling and always
        // dispatches, which also avoids dividing by zero granularity.
        return granularity == 0f || currentBytes == 0L || totalBytes == currentBytes
    }

}
