/*
 * Declares two operations: moving an advert from one storage to another, and deleting an advert.
 * Each returns a Response holding either a result or an Exception.
 */
package uz.avtoelon.advert.details.domain

import com.fasterxml.jackson.databind.JsonNode
import kz.albevo.network.model.Auth
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.model.Response

interface MoveAdvertStorageRepository {
    fun postMoveAdvert(
        storageId: String,
        advertId: Long,
        toStorageId: String,
        isFromCabinet: Boolean
    ): Response<Advertisement, Exception>

    fun deleteAdvert(auth: Auth, storage: String, id: Long): Response<JsonNode, Exception>
}
