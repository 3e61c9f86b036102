/*
 * Converts a favourite toggle into a list of key/value analytics parameters, dropping optional
 * values that are null.
 */
package uz.torvilio.favorite.analytics

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import uz.torvilio.analytics.domain.EventHeader

private const val SOURCE = "source"
private const val ADVERT_REGION_ALIAS = "advert_region_alias"
private const val ADVERT_CATEGORY = "advert_category"
private const val ADVERT_SECTION = "advert_section"
private const val ADVERT_ID = "advert_id"

class FavoriteStatusChangeAnalyticsModel(
    val source: String?,
    val eventHeader: EventHeader,
    val advertId: Long
) : AnalyticsModel {

    override suspend fun getParameters(): List<EventParameter> {
        val eventParameters = mutableListOf<EventParameter>()

        // Source and region alias are left out when null; category, section and id are always
        // added.
        source?.let { eventParameters.add(EventParameter(SOURCE, it)) }
        eventHeader.regionAlias?.let { eventParameters.add(EventParameter(ADVERT_REGION_ALIAS, it)) }
        eventParameters.add(EventParameter(ADVERT_CATEGORY, eventHeader.category))
        eventParameters.add(EventParameter(ADVERT_SECTION, eventHeader.section))
        // The id is sent as its decimal text, for example 42 becomes "42".
        eventParameters.add(EventParameter(ADVERT_ID, advertId.toString()))

        return eventParameters
    }
}
