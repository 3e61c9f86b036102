/*
 * Converts an ApiAdvertisementV2Response page into FavoriteAdvertisementData, using 0 for a
 * missing limit, offset or nbTotal and an empty list for missing adverts.
 */
package kz.albevo.sdk.api.thinclient.data

import kz.albevo.sdk.api.thinclient.data.models.ApiAdvertisementV2Response
import kz.albevo.sdk.api.thinclient.domain.models.FavoriteAdvertisementData

private const val DEFAULT_VALUE = 0

internal class ApiToAdvertisementResponseMapper(
    private val advertMapper: ApiToAdvertisementV2Mapper
) {

    /**
     * Adverts keep their order, each passed through the injected advertMapper; a response with
     * only nbTotal = 5 yields limit 0, offset 0, nbTotal 5 and no adverts.
     */
    fun map(apiToAdvertisementV2Response: ApiAdvertisementV2Response): FavoriteAdvertisementData {
        return FavoriteAdvertisementData(
            limit = apiToAdvertisementV2Response.limit ?: DEFAULT_VALUE,
            offset = apiToAdvertisementV2Response.offset ?: DEFAULT_VALUE,
            nbTotal = apiToAdvertisementV2Response.nbTotal ?: DEFAULT_VALUE,
            adverts = apiToAdvertisementV2Response.adverts
                ?.map(advertMapper::map)
                ?: emptyList()
        )
    }
}
