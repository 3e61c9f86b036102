/*
 * Holds the values sent with advert archiving events; only advertId is required, and the class
 * implements Serializable so an instance can be serialized whole.
 */
package uz.avtoelon.useradverts.archive.analytics

import java.io.Serializable

data class AdvertArchiveAnalyticsData(
    val advertId: String,
    val screen: String?,
    val categoryName: String?,
    val sectionName: String?,
    val reasonAlias: String? = null,
    val soldPrice: String? = null,
    val soldPriceCurrency: String? = null,
    val errorText: String? = null,
) : Serializable
