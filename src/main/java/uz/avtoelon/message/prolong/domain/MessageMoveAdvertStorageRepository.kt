/*
 * Contract for moving an advert from one storage to another, returning Unit on success or a
 * ResponseError on failure.
 */
package uz.avtoelon.message.prolong.domain

import kz.albevo.network.exception.ResponseError
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.message.prolong.data.model.MessageMoveAdvertStorageData

interface MessageMoveAdvertStorageRepository {
    fun moveAdvertStorage(
        messageMoveAdvertStorageData: MessageMoveAdvertStorageData
    ): Response<Unit, ResponseError>
}
