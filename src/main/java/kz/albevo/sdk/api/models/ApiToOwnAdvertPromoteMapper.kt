/*
 * Converts an API own-advert promote block into the domain model. Missing ids and currency become
 * constants, and missing texts become empty strings. Price conversion is left to the advertisement
 * mapper.
 */
package kz.albevo.sdk.api.models

import kz.albevo.sdk.api.models.search.ApiOwnAdvertPromote
import kz.albevo.sdk.api.thinclient.data.ApiToAdvertisementV2Mapper

import uz.avtoelon.searchresults.domain.model.OwnAdvertPromote

/**
 * -1 stands for an absent advert or category id.
 */
private const val NO_ADVERT_ID = -1L
private const val NO_CATEGORY_ID = -1L
private const val NO_PRICE_CURRENCY = 0L

class ApiToOwnAdvertPromoteMapper(
    private val apiToAdvertisementV2Mapper: ApiToAdvertisementV2Mapper
) {
    /**
     * Keeps the JVM name as plain map despite internal visibility, so Java callers can use it.
     */
    @JvmName("map")
    internal fun map(apiOwnAdvertPromote: ApiOwnAdvertPromote) = OwnAdvertPromote(
        advertId = apiOwnAdvertPromote.advertId ?: NO_ADVERT_ID,
        categoryId = apiOwnAdvertPromote.categoryId ?: NO_CATEGORY_ID,
        titleText = apiOwnAdvertPromote.titleText.orEmpty(),
        buttonText = apiOwnAdvertPromote.buttonText.orEmpty(),
        imagePath = apiOwnAdvertPromote.imagePath.orEmpty(),
        onModerationText = apiOwnAdvertPromote.onModerationText.orEmpty(),
        description = apiOwnAdvertPromote.description.orEmpty(),
        priceCurrency = apiOwnAdvertPromote.priceCurrency ?: NO_PRICE_CURRENCY,
        price = apiToAdvertisementV2Mapper.mapApiToAdvertisementPrice(apiOwnAdvertPromote.price)
    )
}
