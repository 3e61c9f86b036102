/*
 * Carries optional listing, search and pricing context for an advert details screen, and
 * implements java.io.Serializable. AdvertAdditionalTypesAnalyticsModel leaves out every field that
 * is null, while isNewestAdvert defaults to false.
 */
package uz.avtoelon.advert.details.analytics.model

import java.io.Serializable

data class AdvertDetailsAnalyticsData(
    val listType: String? = null,
    val initialAnalyticsSource: String? = null,
    val searchId: String? = null,
    val messageKind: String? = null,
    val latestSearchId: String? = null,
    val latestSearchSource: String? = null,
    val isNewestAdvert: Boolean = false,
    val isGreatPrice: Boolean? = null,
    val isOnBazaar: Boolean? = null,
    val hasDiscount: Boolean? = null,
    val categoryName: String? = null
) : Serializable
