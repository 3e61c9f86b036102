package kz.albevo.analytics.google

/**
 * Options that the Builder changes before construction; by default dry run is on and
 * advertising-id collection is off.
 */
data class GoogleAnalyticsConfig(
    val trackerIds: List<String>,
    var dispatchPeriod: Int = DEFAULT_DISPATCH_PERIOD,
    var isDryRun: Boolean = true,
    var shouldTrackActivity: Boolean = true,
    var shouldCollectException: Boolean = true,
    var shouldCollectAdvertisingId: Boolean = false)
