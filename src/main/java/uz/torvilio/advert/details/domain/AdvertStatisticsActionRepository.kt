/*
 * Contract for advert actions, each returning a Response that holds a result or an Exception.
 */
package uz.torvilio.advert.details.domain

import com.fasterxml.jackson.databind.JsonNode
import kz.albevo.network.model.Auth
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.model.Response

interface AdvertStatisticsActionRepository {

    /**
     * Moves the advert with this id from storageId to toStorageId and yields an Advertisement.
     */
    fun postMoveAdvert(
        storageId: String,
        advertId: Long,
        toStorageId: String
    ): Response<Advertisement, Exception>

    /**
     * Deletes an advert with the given Auth and yields the raw JSON reply.
     */
    fun deleteAdvert(
        auth: Auth,
        storage: String,
        id: Long
    ): Response<JsonNode, Exception>
}
