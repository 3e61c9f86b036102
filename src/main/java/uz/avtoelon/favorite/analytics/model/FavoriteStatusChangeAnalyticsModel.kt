/*
 * Builds the parameters for an analytics event about an advert's favorite status changing. It
 * combines the caller's source, screen and search id with the category, section and region alias
 * read from the event header.
 */
package uz.avtoelon.favorite.analytics.model

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import uz.avtoelon.analytics.domain.EventHeader

internal class FavoriteStatusChangeAnalyticsModel(
    val source: String?,
    val eventHeader: EventHeader,
    val advertId: Long,
    val screen: String,
    val searchId: String?,
) : AnalyticsModel {
    override suspend fun getParameters(): List<EventParameter> {
        // Optional values are added only when non-null, so the list holds four to seven entries,
        // and category, section, id and screen are always added in that order.
        return ArrayList<EventParameter>().apply {
            if (source != null) {
                add(EventParameter(SOURCE, source))
            }
            eventHeader.regionAlias?.let {
                add(EventParameter(ADVERT_REGION_ALIAS, it))
            }
            add(EventParameter(ADVERT_CATEGORY, eventHeader.category))
            add(EventParameter(ADVERT_SECTION, eventHeader.section))
            // The advert id is sent as decimal text, so 123 becomes "123".
            add(EventParameter(ADVERT_ID, advertId.toString()))
            add(EventParameter(SCREEN, screen))
            searchId?.let { add(EventParameter("search_id", it)) }
        }
    }
}

private const val SOURCE = "source"
private const val ADVERT_REGION_ALIAS = "advert_region_alias"
private const val ADVERT_CATEGORY = "advert_category"
private const val ADVERT_SECTION = "advert_section"
private const val ADVERT_ID = "advert_id"
private const val SCREEN = "screen"
