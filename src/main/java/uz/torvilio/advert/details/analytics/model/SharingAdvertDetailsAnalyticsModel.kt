/*
 * Produces analytics parameters for sharing an advert: its id as a decimal string, its category
 * alias, and the shared app type when one is set.
 */
package uz.torvilio.advert.details.analytics.model

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

private const val ADVERT_ID = "advert_id"
private const val ADVERT_CATEGORY = "advert_category"
private const val SHARED_APP_TYPE = "share_app_type"

internal class SharingAdvertDetailsAnalyticsModel(
    private val advertId: Long,
    private val categoryAlias: String,
    private val sharedAppType: String? = null
) : AnalyticsModel {

    override suspend fun getParameters(): List<EventParameter> = mutableListOf<EventParameter>().apply {
        add(EventParameter(ADVERT_ID, advertId.toString()))
        add(EventParameter(ADVERT_CATEGORY, categoryAlias))
        // Without an app type, the list holds only the two parameters above.
        sharedAppType?.let {
            add(EventParameter(SHARED_APP_TYPE, it))
        }
    }
}
