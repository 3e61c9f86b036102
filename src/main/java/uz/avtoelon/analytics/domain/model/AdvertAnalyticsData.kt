/*
 * Holds one advert's attributes for analytics as a data class that implements Serializable, so
 * whole instances can be serialized. Several flags are nullable Ints rather than Booleans.
 */
package uz.avtoelon.analytics.domain.model

import java.io.Serializable

/**
 * Only autoCarMM and updatedAt are non-null strings; region, year, search and source fields may be
 * null.
 */
data class AdvertAnalyticsData(
    val autoCarMM: String,
    val advertRun: String?,
    val userId: String?,
    val carYear: String?,
    val updatedAt: String,
    val photoCount: Int,
    val advertPrice: Long,
    val regionAlias: String?,
    val advertId: Long,
    val categoryId: Long,
    val isHot: Boolean,
    val isUp: Boolean,
    val initialAnalyticsSource: String?,
    val listType: String?,
    val searchId: String?,
    val messageKind: String?,
    val latestSearchId: String?,
    val latestSearchSource: String?,
    val isNewestAdvert: Boolean,
    val isGreatPrice: Int?,
    val isOnBazaar: Int?,
    val hasDiscount: Int?,
    val categoryName: String?
) : Serializable
