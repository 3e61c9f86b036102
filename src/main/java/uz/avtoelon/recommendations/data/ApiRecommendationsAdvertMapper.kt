/*
 * Wraps a recommendation advert's payload into a domain advert through the shared V2 advertisement
 * mapper, or gives null when the payload is absent.
 */
package uz.avtoelon.recommendations.data

import kz.albevo.sdk.api.thinclient.data.ApiToAdvertisementV2Mapper
import uz.avtoelon.recommendations.data.model.ApiRecommendationsResponseItem
import uz.avtoelon.recommendations.domain.model.RecommendationItemData

class ApiRecommendationsAdvertMapper(
    private val apiToAdvertisementV2Mapper: ApiToAdvertisementV2Mapper,
) {

    /**
     * The null result lets the response mapper's mapNotNull drop an advert that has no data.
     */
    fun map(item: ApiRecommendationsResponseItem.Advert): RecommendationItemData.Advert? =
        item
            .data
            ?.let { data -> RecommendationItemData.Advert(apiToAdvertisementV2Mapper.map(data)) }

}
