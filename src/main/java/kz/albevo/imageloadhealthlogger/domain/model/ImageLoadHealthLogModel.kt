/*
 * Turns one image-load metric into a Grafana log record. The base class init pushes eight label
 * parameters in a fixed order and then sets the numeric value and its unit. Each nested subclass
 * only fixes which event name and unit go with its value, passing its screen name through and
 * leaving protocol at its default. Callers choose a subclass by metric and hand it a ready number
 * such as a load time, a count or a percent.
 */
package kz.albevo.imageloadhealthlogger.domain.model

import kz.albevo.grafanalogger.domain.model.GrafanaLogModel
import kz.albevo.grafanalogger.domain.model.GrafanaLogModelUnit
import kz.albevo.sdk.imageload.glide.logger.model.GlideProtocolInfo

/**
 * The protocol default is read from GlideProtocolInfo each time an instance is built, so it
 * reflects that value at construction rather than at class load.
 */
sealed class ImageLoadHealthLogModel(value: Long,
                                     val projectName: String,
                                     val cdnName: String,
                                     val protocol: String = GlideProtocolInfo.protocol,
                                     val screenName: String = "unknown_screen",
                                     val eventName: ImageLoadHealthEventName = ImageLoadHealthEventName.SuccessDownloadTime,
                                     metricUnit: GrafanaLogModelUnit = GrafanaLogModelUnit.Milliseconds) : GrafanaLogModel() {

    /**
     * Parameters are appended positionally, so this order (project, platform, category, CDN,
     * screen, version, protocol, event) defines the label layout; reordering or inserting a call
     * shifts every later label.
     */
    init {
        addParameter(projectName)
        addParameter("android")
        addParameter("photos")
        addParameter(cdnName)
        addParameter(screenName)
        addParameter("all_versions")
        addParameter(protocol)
        addParameter(eventName.value)

        setValue(value)
        setUnit(metricUnit)
    }

    /**
     * Time metrics keep the base default unit of milliseconds, so loadTime is expected in
     * milliseconds.
     */
    @Suppress("unused")
    class SuccessDownloadTime(loadTime: Long,
                              projectName: String,
                              cdnName: String,
                              screenName: String): ImageLoadHealthLogModel(loadTime, projectName, cdnName, screenName = screenName ,eventName = ImageLoadHealthEventName.SuccessDownloadTime)

    @Suppress("unused")
    class FailedDownloadTime(loadTime: Long,
                             projectName: String,
                             cdnName: String,
                             screenName: String): ImageLoadHealthLogModel(loadTime, projectName, cdnName, screenName = screenName ,eventName = ImageLoadHealthEventName.FailedDownloadTime)

    /**
     * Count and percent metrics switch the unit to Gauge, since they report a level rather than a
     * duration.
     */
    @Suppress("unused")
    class FailedDownloadsCount(downloadedWithFailImagesCount: Long,
                               projectName: String,
                               cdnName: String,
                               screenName: String): ImageLoadHealthLogModel(downloadedWithFailImagesCount, projectName, cdnName, screenName = screenName , eventName = ImageLoadHealthEventName.FailedDownloadsCount, metricUnit = GrafanaLogModelUnit.Gauge)

    @Suppress("unused")
    class TotalDownloadsCount(downloadedImagesCount: Long,
                               projectName: String,
                               cdnName: String,
                               screenName: String): ImageLoadHealthLogModel(downloadedImagesCount, projectName, cdnName, screenName = screenName, eventName = ImageLoadHealthEventName.TotalDownloadsCount, metricUnit = GrafanaLogModelUnit.Gauge)

    /**
     * Takes the percent as a Long, so a caller holding ImageLoadHealthCounter.failedLoadsPercent
     * widens the Int first.
     */
    @Suppress("unused")
    class FailedOfTotalPercent(downloadedWithFailImagesPercent: Long,
                               projectName: String,
                               cdnName: String,
                               screenName: String): ImageLoadHealthLogModel(downloadedWithFailImagesPercent, projectName, cdnName, screenName = screenName ,eventName = ImageLoadHealthEventName.FailedOfTotalPercent, metricUnit = GrafanaLogModelUnit.Gauge)
}
