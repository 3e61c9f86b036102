/*
 * Listens for image load results and passes each network download, successful or failed, to
 * grafanaLogger as a timed model tagged with project, current screen and CDN. Cache hits and
 * deactivated instances produce no logs.
 */
package kz.albevo.imageloadhealthlogger.domain

import kz.albevo.grafanalogger.domain.GrafanaLogger
import kz.albevo.imageloadhealthlogger.domain.model.ImageLoadHealthLogModel
import kz.albevo.sdk.imageload.listeners.ImageLoadStatusListener

class ImageLoadLogger(
  private val grafanaLogger: GrafanaLogger,
  private val projectName: String,
  private var screenName: String,
  private val isActivated: Boolean,
) : ImageLoadStatusListener {

  override fun onImageDownloaded(
    photoUrl: String,
    downloadTime: Long,
    isFromCache: Boolean
  ) {
    // Cache hits are skipped, so only network load times reach the metrics.
    if (!isActivated || isFromCache) return

    grafanaLogger.addLog(
      ImageLoadHealthLogModel.SuccessDownloadTime(
        loadTime = downloadTime,
        projectName = projectName,
        cdnName = getCdnName(photoUrl),
        screenName = screenName,
      )
    )
  }

  override fun onImageDownloadFailed(
    photoUrl: String,
    elapsedTime: Long,
    isFromCache: Boolean
  ) {
    if (!isActivated || isFromCache) return

    grafanaLogger.addLog(
      ImageLoadHealthLogModel.FailedDownloadTime(
        loadTime = elapsedTime,
        projectName = projectName,
        cdnName = getCdnName(photoUrl),
        screenName = screenName,
      )
    )
  }

  /**
   * Later events use the new name; models already passed on keep the old one.
   */
  fun setScreenName(name: String) {
    this.screenName = name
  }

  // The CDN name is the first host label of the photo URL.
  private fun getCdnName(photoUrl: String): String {
    return try {
      // If "://" is absent, substringAfter returns the whole string, so "img.cdn.kz/a.jpg" gives
      // "img".
      photoUrl.substringAfter("://").substringBefore(".")
    } catch (e: Exception) {
      "no-cdn-name"
    }
  }
}
