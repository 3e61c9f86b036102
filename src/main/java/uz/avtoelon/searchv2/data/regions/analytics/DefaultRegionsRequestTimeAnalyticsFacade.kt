/*
 * Reports how long the regions request took as one analytics event, passing the elapsed time under
 * a single key to the shared analytics facade.
 */
package uz.avtoelon.searchv2.data.regions.analytics

import kz.albevo.analytics.core.AnalyticsFacade

private const val ELAPSED_TIME_KEY = "elapsed_time"
private const val REGIONS_REQUEST_EVENT_NAME = "search_filter_v2_regions_request"

internal class DefaultRegionsRequestTimeAnalyticsFacade(
    private val analyticsFacade: AnalyticsFacade
) {

    fun sendRegionsRequestTimeAnalytics(responseElapsedTime: Long) {
        analyticsFacade.sendEvent(
            REGIONS_REQUEST_EVENT_NAME,
            mapOf(ELAPSED_TIME_KEY to responseElapsedTime)
        )
    }
}
