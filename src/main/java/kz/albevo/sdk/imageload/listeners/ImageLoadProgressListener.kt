/*
 * Receives image load progress as a status, a percentage and the bytes transferred so far.
 */
package kz.albevo.sdk.imageload.listeners

import kz.albevo.sdk.imageload.ImageLoadStatus

interface ImageLoadProgressListener {
    fun onProgressChanged(status: ImageLoadStatus, progressInPercent: Int, transferredBytes: Long)
}
