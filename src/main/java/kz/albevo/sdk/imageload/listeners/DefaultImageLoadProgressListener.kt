/*
 * Returns an anonymous listener whose clock starts at creation and restarts on Started; it ignores
 * downloading updates.
 */
package kz.albevo.sdk.imageload.listeners

import android.os.SystemClock
import kz.albevo.sdk.imageload.ImageLoadStatus

/**
 * Reports the end of the load of [url] to [statusListener], timed from its start.
 */
fun getDefaultImageLoadProgressListener(url: String, statusListener: ImageLoadStatusListener): ImageLoadProgressListener =
    object : ImageLoadProgressListener {
        private var startTime = SystemClock.elapsedRealtime()

        override fun onProgressChanged(status: ImageLoadStatus, progressInPercent: Int, transferredBytes: Long) {
            // This is measured before the when, so a Started call's value is discarded as the
            // clock restarts. Started at 1000 ms and LoadedFromCache at 1250 ms report 250 and
            // true.
            val elapsed = SystemClock.elapsedRealtime() - startTime
            when (status) {
                ImageLoadStatus.Started -> startTime = SystemClock.elapsedRealtime()
                ImageLoadStatus.Downloading -> Unit
                ImageLoadStatus.LoadedFromNetwork -> statusListener.onImageDownloaded(url, elapsed, false)
                ImageLoadStatus.LoadedFromCache -> statusListener.onImageDownloaded(url, elapsed, true)
                // A failure always passes false as the last argument.
                ImageLoadStatus.Failed -> statusListener.onImageDownloadFailed(url, elapsed, false)
            }
        }
    }
