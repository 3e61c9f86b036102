/*
 * Moves an advert from its current storage to a destination storage through the move endpoint. The
 * raw outcome becomes either a unit success or the error produced under the injected exception
 * factory.
 */
package uz.avtoelon.message.prolong.data

import kz.albevo.authentication.data.exception.RetrofitExceptionFactory
import kz.albevo.authentication.extensions.executeSafely
import kz.albevo.network.exception.ResponseError
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.message.prolong.data.model.MessageMoveAdvertStorageData
import uz.avtoelon.message.prolong.domain.MessageMoveAdvertStorageRepository

class DefaultMessageMoveAdvertStorageRepository(
    private val messsageMoveAdvertStorageDataSource: MesssageMoveAdvertStorageDataSource,
    private val exceptionFactory: RetrofitExceptionFactory
): MessageMoveAdvertStorageRepository {
    /**
     * The response body is never read. A Response.Success becomes successUnit and a Response.Error
     * is passed back as is, so callers only learn whether the move went through.
     */
    override fun moveAdvertStorage(messageMoveAdvertStorageData: MessageMoveAdvertStorageData): Response<Unit, ResponseError> {
        val response = messsageMoveAdvertStorageDataSource.moveAdvertStorage(
            advertId = messageMoveAdvertStorageData.advertId,
            currentStorage = messageMoveAdvertStorageData.currentStorage,
            destinationStorage = messageMoveAdvertStorageData.destinationStorage,
            messageId = messageMoveAdvertStorageData.messageId
        ).executeSafely(exceptionFactory = exceptionFactory)
        return when (response) {
            is Response.Success -> Response.successUnit
            is Response.Error -> response
        }
    }
}
