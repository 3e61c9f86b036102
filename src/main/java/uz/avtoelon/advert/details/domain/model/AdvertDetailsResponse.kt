/*
 * Groups the optional parts of an advert details result: similar adverts, view counts and average
 * price. Each defaults to null, so any subset can be supplied.
 */
package uz.avtoelon.advert.details.domain.model

import kz.albevo.sdk.api.models.NbViewsResponse
import uz.avtoelon.advert.details.data.model.AveragePriceResultResponse
import uz.avtoelon.advert.details.similar.domain.model.SimilarAdvertsData

data class AdvertDetailsResponse(
    val similarAdvertsData: SimilarAdvertsData? = null,
    val nbViewsResponse: NbViewsResponse? = null,
    val averagePriceResponse: AveragePriceResultResponse? = null,
)
