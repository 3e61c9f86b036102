/*
 * Describes an advert details request. Loading similar adverts and the average price is opt-in,
 * and both default to false.
 */
package uz.avtoelon.advert.details.domain.model

import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.api.models.AdvertService

data class AdvertDetailsRequest(
    val advertId: Long,
    val advertUserId: Long,
    val storage: Storage,
    val services: List<AdvertService>?,
    val shouldLoadSimilar: Boolean = false,
    val shouldLoadAveragePrice: Boolean = false,
)
