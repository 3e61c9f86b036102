/*
 * Names the five image-load metrics, each carrying the string sent as a log record's event name.
 */
package kz.albevo.imageloadhealthlogger.domain.model

@Suppress("unused")
enum class ImageLoadHealthEventName(val value: String) {
    SuccessDownloadTime("totalTime"),
    FailedDownloadTime("errorTime"),
    TotalDownloadsCount("totalPhotos"),
    FailedDownloadsCount("loadPhotosErrors"),
    FailedOfTotalPercent("percentPhotosErrors"),
}
