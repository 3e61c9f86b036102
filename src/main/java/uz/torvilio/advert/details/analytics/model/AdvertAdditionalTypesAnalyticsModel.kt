/*
 * Builds analytics event parameters for an advertisement. It always adds a seller type code and a
 * sale type code, and adds a listing type and a listing source only when those optional values
 * were passed in.
 */
package uz.torvilio.advert.details.analytics.model

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.sdk.api.models.Advertisement

private const val SELLER_TYPE_KEY = "seller_type"
private const val SALE_TYPE_KEY = "sale_type"
private const val USER_SELLER_TYPE = "0"
private const val AUTOSALON_SELLER_TYPE = "1"
private const val PRO_SELLER_TYPE = "2"
private const val DEFAULT_SALE_TYPE = "0"
private const val RENT_TERM_SALE_TYPE = "1"

class AdvertAdditionalTypesAnalyticsModel(
    private val advertisement: Advertisement,
    private val listType: String? = null,
    private val initialAnalyticsSource: String? = null
) : AnalyticsModel {

    override suspend fun getParameters() = mutableListOf<EventParameter>().apply {
        add(EventParameter(SELLER_TYPE_KEY, getSellerType()))
        add(EventParameter(SALE_TYPE_KEY, getSaleType()))

        // A null optional value adds no parameter at all rather than an empty one, so the list
        // holds two to four entries.
        listType?.let {
            add(EventParameter("listing_type", it))
        }
        initialAnalyticsSource?.let {
            add(EventParameter("listing_source", it))
        }
    }

    /**
     * The order of checks decides overlaps: an advert flagged both pro and autosalon reports "2",
     * because the pro check runs first.
     */
    private fun getSellerType() = when {
        advertisement.isPro -> PRO_SELLER_TYPE
        advertisement.isFromAvtosalon -> AUTOSALON_SELLER_TYPE
        else -> USER_SELLER_TYPE
    }

    private fun getSaleType() = when {
        advertisement.isRentTerms -> RENT_TERM_SALE_TYPE
        else -> DEFAULT_SALE_TYPE
    }
}
