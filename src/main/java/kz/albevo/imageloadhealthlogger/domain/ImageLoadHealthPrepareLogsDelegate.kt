/*
 * Turns the image-load models in a batch into counters per CDN and screen, then appends three
 * summary models per group to that same batch. prepareLogs counts success and failure events
 * first, then appends the summaries, then clears the counters so the next batch starts from zero.
 * The counter map is instance state shared by these steps, and the synchronized entry point keeps
 * concurrent batches from mixing their counts.
 */
package kz.albevo.imageloadhealthlogger.domain

import kz.albevo.grafanalogger.domain.PrepareLogsStrategy
import kz.albevo.grafanalogger.domain.model.GrafanaLogModel
import kz.albevo.imageloadhealthlogger.domain.model.ImageLoadHealthCounter
import kz.albevo.imageloadhealthlogger.domain.model.ImageLoadHealthEventName
import kz.albevo.imageloadhealthlogger.domain.model.ImageLoadHealthLogModel

class ImageLoadHealthPrepareLogsDelegate : PrepareLogsStrategy {

  /**
   * Keyed by "cdn:screen"; insertion order decides the order in which the summary groups are
   * appended.
   */
  private val imageLoadHealthCounters = LinkedHashMap<String, ImageLoadHealthCounter>()

  @Synchronized
  override fun prepareLogs(grafanaLogModels: MutableList<GrafanaLogModel>) {
    calculateCounters(grafanaLogModels)
    addTotalCountLogsToCurrentLogs(grafanaLogModels)

    // Without this clear, counts from this batch would be added again when the next batch is
    // prepared.
    imageLoadHealthCounters.clear()
  }

  private fun calculateCounters(grafanaLogModels: List<GrafanaLogModel>) {
    // Entries of any other GrafanaLogModel type are ignored.
    val imageLoadHealthLogModels = grafanaLogModels.mapNotNull { it as? ImageLoadHealthLogModel }

    imageLoadHealthLogModels.forEach { imageLoadHealthLogModel ->
      val imageLoadHealthCounter = getImageLoadHealthCounter(imageLoadHealthLogModel)

      // The counter is fetched before the event check, so a group seen only with other event names
      // still gets a counter and emits summaries with zero counts.
      when (imageLoadHealthLogModel.eventName) {
        ImageLoadHealthEventName.SuccessDownloadTime -> imageLoadHealthCounter.successLoadsCount += 1
        ImageLoadHealthEventName.FailedDownloadTime -> imageLoadHealthCounter.failedLoadsCount += 1
        else -> Unit
      }
    }
  }

  /**
   * For each group, adds the total, failed and failed-percent models in that order, copying the
   * group's project, screen and CDN names.
   */
  private fun addTotalCountLogsToCurrentLogs(currentGrafanaLogs: MutableList<GrafanaLogModel>) {
    imageLoadHealthCounters.values.forEach { imageLoadHealthCounter ->
      val totalLoadsCountModel = ImageLoadHealthLogModel.TotalDownloadsCount(
        downloadedImagesCount = imageLoadHealthCounter.totalLoadsCount.toLong(),
        projectName = imageLoadHealthCounter.projectName,
        screenName = imageLoadHealthCounter.screenName,
        cdnName = imageLoadHealthCounter.cdnName,
      )
      val failedLoadsCountModel = ImageLoadHealthLogModel.FailedDownloadsCount(
        downloadedWithFailImagesCount = imageLoadHealthCounter.failedLoadsCount.toLong(),
        projectName = imageLoadHealthCounter.projectName,
        screenName = imageLoadHealthCounter.screenName,
        cdnName = imageLoadHealthCounter.cdnName,
      )
      val failedOfTotalLoadsPercentModel = ImageLoadHealthLogModel.FailedOfTotalPercent(
        downloadedWithFailImagesPercent = imageLoadHealthCounter.failedLoadsPercent.toLong(),
        projectName = imageLoadHealthCounter.projectName,
        screenName = imageLoadHealthCounter.screenName,
        cdnName = imageLoadHealthCounter.cdnName,
      )

      currentGrafanaLogs.add(totalLoadsCountModel)
      currentGrafanaLogs.add(failedLoadsCountModel)
      currentGrafanaLogs.add(failedOfTotalLoadsPercentModel)
    }
  }

  private fun getImageLoadHealthCounter(
    imageLoadHealthLogModel: ImageLoadHealthLogModel
  ): ImageLoadHealthCounter {
    val imageLoadHealthCounterKey = getImageLoadHealthCounterKey(imageLoadHealthLogModel)
    return imageLoadHealthCounters[imageLoadHealthCounterKey]
      ?: createImageLoadHealthCounter(
        imageLoadHealthCounterKey = imageLoadHealthCounterKey,
        imageLoadHealthLogModel = imageLoadHealthLogModel
      )
  }

  private fun createImageLoadHealthCounter(
    imageLoadHealthCounterKey: String,
    imageLoadHealthLogModel: ImageLoadHealthLogModel
  ): ImageLoadHealthCounter {
    val imageLoadHealthCounter =
      ImageLoadHealthCounter(
        projectName = imageLoadHealthLogModel.projectName,
        cdnName = imageLoadHealthLogModel.cdnName,
        screenName = imageLoadHealthLogModel.screenName
      )
    imageLoadHealthCounters[imageLoadHealthCounterKey] = imageLoadHealthCounter
    return imageLoadHealthCounter
  }

  private fun getImageLoadHealthCounterKey(
    imageLoadHealthLogModel: ImageLoadHealthLogModel
  ): String {
    // The key leaves out projectName, so models that differ only in project share one counter,
    // which keeps the project of the first model seen; e.g. cdn "img" and screen "home" give
    // "img:home".
    return "%s:%s".format(
      imageLoadHealthLogModel.cdnName,
      imageLoadHealthLogModel.screenName,
    )
  }
}
