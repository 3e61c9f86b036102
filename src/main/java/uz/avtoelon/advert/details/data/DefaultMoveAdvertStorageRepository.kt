/*
 * Forwards advert deletion and moves between storages to the API client. Each call runs inside
 * executeSafelyWithNewResponse under this repository's shared log tag, and its Response is handed
 * back as is.
 */
package uz.avtoelon.advert.details.data

import com.fasterxml.jackson.databind.JsonNode

import kz.albevo.network.extension.executeSafelyWithNewResponse
import kz.albevo.network.model.Auth
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.model.Response

import uz.avtoelon.advert.details.domain.MoveAdvertStorageRepository
import uz.avtoelon.data.AvtoelonApiClient

class DefaultMoveAdvertStorageRepository(
    private val avtoelonApiClient: AvtoelonApiClient
) : MoveAdvertStorageRepository {

    /**
     * The storage name and id select the advert to delete, and auth is passed straight to the
     * client.
     */
    override fun deleteAdvert(auth: Auth, storage: String, id: Long): Response<JsonNode, Exception> {

        return MOVE_ADVERT_STORAGE_REPOSITORY_TAG.executeSafelyWithNewResponse {
            avtoelonApiClient.deleteAdvert(auth, storage, id)
        }
    }

    /**
     * Arguments reach the client in the same order, and isFromCabinet is forwarded untouched.
     */
    override fun postMoveAdvert(
        storageId: String,
        advertId: Long,
        toStorageId: String,
        isFromCabinet: Boolean
    ): Response<Advertisement, Exception> {

        return MOVE_ADVERT_STORAGE_REPOSITORY_TAG.executeSafelyWithNewResponse {
            avtoelonApiClient.postMoveAdvert(storageId, advertId, toStorageId, isFromCabinet)
        }
    }
}
