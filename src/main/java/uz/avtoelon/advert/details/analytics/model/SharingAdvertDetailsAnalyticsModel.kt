/*
 * Builds parameters for an advert sharing event. It sends the advert id, category alias and
 * source, and adds the sharing app type between category and source when one is known.
 */
package uz.avtoelon.advert.details.analytics.model

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

class SharingAdvertDetailsAnalyticsModel(
    private val advertId: Long,
    private val categoryAlias: String,
    private val sharedAppType: String? = null,
    private val source: String
) : AnalyticsModel {

    override suspend fun getParameters() = mutableListOf<EventParameter>().apply {
        add(EventParameter(key = ADVERT_ID_PARAMETER, value = advertId.toString()))
        add(EventParameter(key = ADVERT_CATEGORY_PARAMETER, value = categoryAlias))
        // sharedAppType defaults to null, so callers that omit it produce exactly three
        // parameters.
        sharedAppType?.let { add(EventParameter(key = SHARED_APP_TYPE_PARAMETER, value = it)) }
        add(EventParameter(key = SOURCE_PARAMETER, value = source))
    }
}

private const val ADVERT_ID_PARAMETER = "advert_id"
private const val ADVERT_CATEGORY_PARAMETER = "advert_category"
private const val SHARED_APP_TYPE_PARAMETER = "share_app_type"
private const val SOURCE_PARAMETER = "source"
