/*
 * Converts the similar-adverts API model into SimilarAdvertsData. Null text fields are filled
 * through orEmpty, and each advert is converted with the injected advertisement mapper.
 */
package uz.avtoelon.advert.details.similar.data

import kz.albevo.sdk.api.thinclient.data.ApiToAdvertisementV2Mapper
import uz.avtoelon.advert.details.similar.data.model.SimilarAdvertsApiData
import uz.avtoelon.advert.details.similar.domain.model.SimilarAdvertsData
import uz.avtoelon.advert.details.similar.domain.model.SimilarAdvertsType

private const val DEFAULT_SIMILAR_TYPE = "similar"

private const val DEALER_SIMILAR_TYPE = "dealer"

class SimilarAdvertsApiDataMapper(
    private val apiToAdvertisementV2Mapper: ApiToAdvertisementV2Mapper
) {

    /**
     * A null advert list and any null entries in it are dropped, so adverts is never null;
     * advertUserId is copied through unchanged.
     */
    fun map(similarAdvertsApiData: SimilarAdvertsApiData, advertUserId: Int) = SimilarAdvertsData(
        advertUserId = advertUserId,
        totalCount = similarAdvertsApiData.nbTotal.orEmpty(),
        type = similarAdvertsApiData.type.handleSimilarType(),
        title = similarAdvertsApiData.title.orEmpty(),
        buttonText = similarAdvertsApiData.buttonText.orEmpty(),
        adverts = similarAdvertsApiData.adverts?.filterNotNull()?.map { apiToAdvertisementV2Mapper.map(it) }.orEmpty()
    )

    /**
     * The match is exact and case-sensitive: "similar" gives Default, "dealer" gives Dealer, and
     * null or any other text gives Undefined.
     */
    private fun String?.handleSimilarType(): SimilarAdvertsType = when (this) {
        DEFAULT_SIMILAR_TYPE -> SimilarAdvertsType.Default
        DEALER_SIMILAR_TYPE -> SimilarAdvertsType.Dealer
        else -> SimilarAdvertsType.Undefined
    }
}
