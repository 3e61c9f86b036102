/*
 * Turns one AdvertArchiveAnalyticsData into the parameter list of an archiving analytics event,
 * skipping every null field, and defines the public parameter keys used for it.
 */
package uz.avtoelon.useradverts.archive.analytics

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

class AdvertArchiveAnalyticsModel(
    private val archiveAnalyticsData: AdvertArchiveAnalyticsData,
) : AnalyticsModel {

    override suspend fun getParameters(): List<EventParameter> {
        val parameterList = mutableListOf<EventParameter>()

        // The advert id is the only parameter that is always present, since it is the data class's
        // one non-null field.
        parameterList.add(EventParameter(ADVERT_ID_PARAM, archiveAnalyticsData.advertId))
        archiveAnalyticsData.screen?.let { parameterList.add(EventParameter(SCREEN_PARAM, it)) }
        archiveAnalyticsData.categoryName?.let { parameterList.add(EventParameter(CATEGORY_PARAM, it)) }
        archiveAnalyticsData.sectionName?.let { parameterList.add(EventParameter(SECTION_PARAM, it)) }

        // The reason alias goes out under the generic text key, not under a key of its own.
        archiveAnalyticsData.reasonAlias?.let { parameterList.add(EventParameter(TEXT_PARAM, it)) }

        // Price and currency are added independently, so either can appear without the other.
        archiveAnalyticsData.soldPrice?.let { parameterList.add(EventParameter(PRICE_PARAM, it)) }
        archiveAnalyticsData.soldPriceCurrency?.let { parameterList.add(EventParameter(PRICE_CURRENCY_PARAM, it)) }
        archiveAnalyticsData.errorText?.let { parameterList.add(EventParameter(ERROR_TEXT_PARAM, it)) }

        return parameterList
    }
}

const val TEXT_PARAM = "text"
const val PRICE_PARAM = "price"
const val PRICE_CURRENCY_PARAM = "price_currency"
const val ERROR_TEXT_PARAM = "error_text"
const val ADVERT_ID_PARAM = "advert_id"
const val SCREEN_PARAM = "screen"
const val CATEGORY_PARAM = "advert_category"
const val SECTION_PARAM = "advert_section"
