/*
 * Carries one advert's analytics attributes as a data class, so equality, hashing and copy use all
 * seventeen properties. It implements java.io.Serializable, so instances can be written through
 * Java serialization.
 */
package uz.torvilio.analytics.domain.model

import java.io.Serializable

data class AdvertAnalyticsData (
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
    val isTurbo: Boolean,
    val isFast: Boolean,
    val advertColor: Int,
    val initialAnalyticsSource: String?,
    val listType: String?
): Serializable
