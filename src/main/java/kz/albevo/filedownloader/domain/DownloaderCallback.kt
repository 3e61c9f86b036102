package kz.albevo.filedownloader.domain

import java.io.File

/**
 * Result of a [FileDownloader] request, delivered on the main thread.
 */
interface DownloaderCallback {

    fun onDownloadCompleted(file: File)

    fun onDownloadFailed(throwable: Throwable)
}
