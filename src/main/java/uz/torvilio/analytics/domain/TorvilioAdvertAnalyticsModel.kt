/*
 * Extends the advert model with suspend getters for run, brand and model plus a carState property;
 * TorvilioAdvertEventParameterFactory reads all four.
 */
package uz.torvilio.analytics.domain

import kz.albevo.analytics.core.domain.model.AdvertAnalyticsModel

interface TorvilioAdvertAnalyticsModel : AdvertAnalyticsModel {

    suspend fun getAdvertRun(): String?

    suspend fun getAdvertBrand(): String?

    suspend fun getAdvertModel(): String?

    val carState : String?
}
