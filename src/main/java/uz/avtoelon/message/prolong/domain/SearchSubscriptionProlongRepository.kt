/*
 * Contract for prolonging a saved search by its id, returning the domain response or an Exception.
 */
package uz.avtoelon.message.prolong.domain

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.message.prolong.domain.model.FavoriteSearchResponse

interface SearchSubscriptionProlongRepository {
    fun sendProlongRequest(searchId: Long): Response<FavoriteSearchResponse, Exception>
}
