/*
 * Builds the extra parameters for an advert details event. Seller and sale types are derived from
 * the Advertisement, and the remaining values are copied from AdvertDetailsAnalyticsData. Seller
 * type, sale type and is_newest are always present. Every other parameter is added only when its
 * field is non-null, in a fixed order.
 */
package uz.avtoelon.advert.details.analytics.model

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.sdk.api.models.Advertisement
import uz.avtoelon.extensions.convertToNumericString
import uz.avtoelon.extensions.convertToNumericStringIfTrue

class AdvertAdditionalTypesAnalyticsModel(
    private val advertisement: Advertisement,
    private val analyticsData: AdvertDetailsAnalyticsData
) : AnalyticsModel {

    /**
     * `is_newest` uses Boolean.toString, so it is sent as "true" or "false", whereas the nullable
     * flags below go through the numeric-string extensions.
     */
    override suspend fun getParameters() = mutableListOf<EventParameter>().apply {
        add(EventParameter(SELLER_TYPE_KEY, getSellerType()))
        add(EventParameter(SALE_TYPE_KEY, getSaleType()))
        add(EventParameter("is_newest", analyticsData.isNewestAdvert.toString()))

        with(analyticsData) {
            listType?.let { add(EventParameter("listing_type", it)) }
            initialAnalyticsSource?.let { add(EventParameter("listing_source", it)) }
            searchId?.let { add(EventParameter("search_id", it)) }
            latestSearchId?.let { add(EventParameter("latest_search_id", it)) }
            latestSearchSource?.let { add(EventParameter("latest_search_source", it)) }
            messageKind?.let { add(EventParameter("message_kind", it)) }
            isGreatPrice?.let { add(EventParameter("good_price", it.convertToNumericString())) }
            // Unlike good_price and is_sale, which are added for any non-null flag, in_bazaar is
            // added only when convertToNumericStringIfTrue returns a non-null string.
            isOnBazaar?.convertToNumericStringIfTrue()?.let { add(EventParameter("in_bazaar", it)) }
            hasDiscount?.let { add(EventParameter("is_sale", it.convertToNumericString())) }
            categoryName?.let { add(EventParameter("category_name", it)) }
        }
    }

    private fun getSellerType(): String {
        // The checks run in order, so an advert for which both isPro() and isFromAvtosalon() hold
        // is reported as "2", not "1".
        return when {
            advertisement.isPro() -> PRO_SELLER_TYPE
            advertisement.isFromAvtosalon() -> AUTOSALON_SELLER_TYPE
            else -> USER_SELLER_TYPE
        }
    }

    private fun getSaleType(): String {
        return when {
            // Adverts with rent terms are sent as sale type "1"; every other advert is sent as
            // "0".
            advertisement.isRentTerms -> RENT_TERM_SALE_TYPE
            else -> DEFAULT_SALE_TYPE
        }
    }
}

/**
 * SALE_TYPE_KEY, SELLER_TYPE_KEY, USER_SELLER_TYPE and DEFAULT_SALE_TYPE are public, while the
 * other codes stay private to this file.
 */
const val SALE_TYPE_KEY = "sale_type"
private const val PRO_SELLER_TYPE = "2"
private const val AUTOSALON_SELLER_TYPE = "1"
const val USER_SELLER_TYPE = "0"
private const val RENT_TERM_SALE_TYPE = "1"
const val DEFAULT_SALE_TYPE = "0"
const val SELLER_TYPE_KEY = "seller_type"
