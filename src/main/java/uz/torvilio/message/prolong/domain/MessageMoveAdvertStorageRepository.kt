/*
 * Contract for moving an advert between storages, returning an empty success or a ResponseError
 * when the request fails.
 */
package uz.torvilio.message.prolong.domain

import kz.albevo.network.exception.ResponseError
import kz.albevo.sdk.util.model.Response
import uz.torvilio.message.prolong.data.model.MessageMoveAdvertStorageData

interface MessageMoveAdvertStorageRepository {
    fun moveAdvertStorage(messageMoveAdvertStorageData: MessageMoveAdvertStorageData): Response<Unit, ResponseError>
}
