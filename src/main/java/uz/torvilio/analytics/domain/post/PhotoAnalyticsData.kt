package uz.torvilio.analytics.domain.post

/**
 * Immutable model to store photo data for analytics use cases.
 *
 * @param size - photo size.
 * @param height - photo height.
 * @param width - photo width.
 * @param path - path on device.
 * @param error - if not null has text description of what happened.
 */
data class PhotoAnalyticsData @JvmOverloads constructor(
    var width: Int = DEFAULT_WIDTH,
    var height: Int = DEFAULT_HEIGHT,
    var size: Float = DEFAULT_SIZE,
    var error: String?,
    var path: String? = null
)

/**
 * With these zero defaults, a photo built with only an error still reports width 0, height 0 and
 * size "0.0".
 */
private const val DEFAULT_WIDTH = 0

private const val DEFAULT_HEIGHT = 0

private const val DEFAULT_SIZE = 0f
