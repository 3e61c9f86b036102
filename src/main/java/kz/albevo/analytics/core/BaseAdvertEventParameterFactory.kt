/*
 * Turns an advert model into a list of event parameters, common fields first and subclass fields
 * after.
 */
package kz.albevo.analytics.core

import kz.albevo.analytics.core.domain.model.AdvertAnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

/**
 * Builds the parameters of an advert event: those every advert has, then the app's own from
 * [getAdvertSpecificParameters]. Fields without a value are left out.
 */
abstract class BaseAdvertEventParameterFactory<T : AdvertAnalyticsModel> {

    /**
     * The output order follows this list, with the subclass parameters appended last. Paid
     * services drop their nulls and are joined with commas, so listOf("top", null, "vip") gives
     * "top,vip". An empty list gives a blank string, and that parameter is left out.
     */
    suspend fun createParametersFrom(advert: T): List<EventParameter> =
        listOfNotNull(
            createParameterOrNull(ADVERT_ID, advert.id.toString()),
            createParameterOrNull(ADVERT_OWNER_ID, advert.ownerId.toString()),
            createParameterOrNull(ADVERT_PRICE, advert.price.toString()),
            createParameterOrNull(ADVERT_PHOTO_COUNT, advert.photoCount.toString()),
            createParameterOrNull(ADVERT_PAID_SERVICES, advert.paidServices.filterNotNull().joinToString(SEPARATOR)),
            createParameterOrNull(ADVERT_UPDATED_DATE, advert.advertUpdatedDate),
            createParameterOrNull(ADVERT_YEAR, advert.advertYear?.toString()),
            createParameterOrNull(ADVERT_REGION_ALIAS, advert.regionAlias),
            createParameterOrNull(ADVERT_SECTION, advert.getSection()),
            createParameterOrNull(ADVERT_SUBSECTION, advert.getSubsection()),
            createParameterOrNull(ADVERT_CATEGORY, advert.getCategory()),
            createParameterOrNull(ADVERT_VIEWS, advert.getViewCount()?.toString()),
        ) + getAdvertSpecificParameters(advert)

    /**
     * Called after the common parameters are built; its results are added unchanged, without the
     * blank check.
     */
    abstract suspend fun getAdvertSpecificParameters(advert: T): List<EventParameter>

    /**
     * Null for a null or blank value, so that no event carries an empty field.
     */
    protected fun createParameterOrNull(key: String, value: String?): EventParameter? =
        value?.takeIf { it.isNotBlank() }?.let { EventParameter(key, it) }

    /**
     * Parameter keys shared by all advert events, plus the separator for paid services.
     */
    private companion object {
        const val SEPARATOR = ","
        const val ADVERT_ID = "advert_id"
        const val ADVERT_OWNER_ID = "advert_owner_id"
        const val ADVERT_PRICE = "advert_price"
        const val ADVERT_PHOTO_COUNT = "advert_photo_count"
        const val ADVERT_PAID_SERVICES = "advert_paid_services"
        const val ADVERT_UPDATED_DATE = "advert_updated_date"
        const val ADVERT_YEAR = "advert_year"
        const val ADVERT_REGION_ALIAS = "advert_region_alias"
        const val ADVERT_SECTION = "advert_section"
        const val ADVERT_SUBSECTION = "advert_subsection"
        const val ADVERT_CATEGORY = "advert_category"
        const val ADVERT_VIEWS = "advert_views"
    }
}
