/*
 * Converts the API favorite-search reply into its domain model.
 */
package uz.avtoelon.message.prolong.data.mapper

import uz.avtoelon.message.prolong.data.model.ApiFavoriteSearchResponse
import uz.avtoelon.message.prolong.domain.model.FavoriteSearchResponse

class ToFavoriteSearchResponseMapper {

    fun map(response: ApiFavoriteSearchResponse): FavoriteSearchResponse {
        return with(response) {
            // A null success or message becomes an empty string, so the domain fields are never
            // null.
            FavoriteSearchResponse(
                success = success.orEmpty(),
                message = message.orEmpty()
            )
        }
    }

}
