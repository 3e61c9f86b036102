/*
 * Builds parameters for an advert gallery event. The optional source comes first, followed by the
 * advert id and photo count as decimal strings.
 */
package uz.avtoelon.advert.details.analytics.model

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

class AdvertDetailsGalleryAnalyticsModel(
    private val source: String?,
    private val advertId: Long,
    private val photoCount: Int
) : AnalyticsModel {

    override suspend fun getParameters() = mutableListOf<EventParameter>().apply {
        // With a null source the list holds only advert_id and photo_count.
        source?.let { add(EventParameter(key = "source", value = it)) }
        add(EventParameter(key = "advert_id", value = advertId.toString()))
        add(EventParameter(key = PHOTO_COUNT_KEY, value = photoCount.toString()))
    }
}

private const val PHOTO_COUNT_KEY = "photo_count"
