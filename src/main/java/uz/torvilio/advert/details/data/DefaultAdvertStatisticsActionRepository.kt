/*
 * Forwards advert delete and move requests to the API client, wrapping each call in
 * executeSafelyWithNewResponse under this class's log tag.
 */
package uz.torvilio.advert.details.data

import kz.albevo.network.extension.executeSafelyWithNewResponse
import kz.albevo.network.model.Auth
import kz.albevo.sdk.util.Logger
import uz.torvilio.advert.details.domain.AdvertStatisticsActionRepository
import uz.torvilio.data.TorvilioApiClient

private val TAG = Logger.makeLogTag(DefaultAdvertStatisticsActionRepository::class.java.simpleName)

class DefaultAdvertStatisticsActionRepository(
    private val torvilioApiClient: TorvilioApiClient
) : AdvertStatisticsActionRepository {

    override fun deleteAdvert(
        auth: Auth,
        storage: String,
        id: Long
    ) = TAG.executeSafelyWithNewResponse {
        torvilioApiClient.deleteAdvert(auth, storage, id)
    }

    // Takes the source storage id, the advert id and the target storage id, and passes them to the
    // client in that order. Unlike delete, the move call carries no auth.
    override fun postMoveAdvert(
        storageId: String,
        advertId: Long,
        toStorageId: String
    ) = TAG.executeSafelyWithNewResponse {
        torvilioApiClient.postMoveAdvert(storageId, advertId, toStorageId)
    }
}
