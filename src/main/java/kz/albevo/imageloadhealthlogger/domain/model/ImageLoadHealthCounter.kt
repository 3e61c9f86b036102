/*
 * Holds running success and failure counts of image loads for one project, CDN and screen, and
 * derives total and failure percentage.
 */
package kz.albevo.imageloadhealthlogger.domain.model

import kotlin.math.roundToInt

data class ImageLoadHealthCounter(
    val projectName: String,
    val cdnName: String,
    val screenName: String,
    var successLoadsCount: Int = 0,
    var failedLoadsCount: Int = 0,
) {
    /**
     * Rounds the failure share to a whole percent, e.g. 1 failed of 3 gives 33.33 and then 33;
     * with no loads the division yields NaN and roundToInt throws.
     */
    val failedLoadsPercent: Int
        get() = ((failedLoadsCount / totalLoadsCount.toFloat()) * 100).roundToInt()

    val totalLoadsCount: Int
        get() = successLoadsCount + failedLoadsCount
}
