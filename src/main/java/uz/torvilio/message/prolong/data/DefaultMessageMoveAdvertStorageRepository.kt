/*
 * Moves an advert from its current storage to a destination storage through the move data source.
 * The call runs through executeSafely with the exception factory, and any success is reduced to
 * Unit, so callers see only success or the ResponseError.
 */
package uz.torvilio.message.prolong.data

import kotlin.Unit

import kz.albevo.authentication.data.exception.RetrofitExceptionFactory
import kz.albevo.authentication.extensions.executeSafely
import kz.albevo.network.exception.ResponseError
import kz.albevo.sdk.util.model.Response

import uz.torvilio.message.prolong.data.model.MessageMoveAdvertStorageData
import uz.torvilio.message.prolong.domain.MessageMoveAdvertStorageRepository

class DefaultMessageMoveAdvertStorageRepository(
    private val messsageMoveAdvertStorageDataSource: MesssageMoveAdvertStorageDataSource,
    private val exceptionFactory: RetrofitExceptionFactory
) : MessageMoveAdvertStorageRepository {

    override fun moveAdvertStorage(messageMoveAdvertStorageData: MessageMoveAdvertStorageData): Response<Unit, ResponseError> {
        // Order matters here: advert id and current storage fill the query, while the destination
        // and the optional message id fill the form fields, matching the interface's parameter
        // order.
        val response = messsageMoveAdvertStorageDataSource.moveAdvertStorage(
            messageMoveAdvertStorageData.advertId,
            messageMoveAdvertStorageData.currentStorage,
            messageMoveAdvertStorageData.destinationStorage,
            messageMoveAdvertStorageData.messageId
        ).executeSafely(exceptionFactory)
        return when (response) {
            is Response.Success -> Response.successUnit
            is Response.Error -> response
        }
    }
}
