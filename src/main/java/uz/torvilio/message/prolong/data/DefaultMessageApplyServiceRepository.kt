/*
 * Prolongs an advert by sending the storage id, advert id, message id and service name through the
 * set-service data source. The call runs through executeSafely with the exception factory, and any
 * success is reduced to a bare Unit, so callers learn only whether it worked.
 */
package uz.torvilio.message.prolong.data

import kotlin.Unit

import kz.albevo.authentication.data.exception.RetrofitExceptionFactory
import kz.albevo.authentication.extensions.executeSafely
import kz.albevo.network.exception.ResponseError
import kz.albevo.sdk.util.model.Response

import uz.torvilio.message.prolong.data.model.MessageProlongAdvertData
import uz.torvilio.message.prolong.domain.MessageApplyServiceRepository

class DefaultMessageApplyServiceRepository(
    private val messageAdvertFromChatBotDataSource: MessageAdvertSetServiceDataSource,
    private val exceptionFactory: RetrofitExceptionFactory
) : MessageApplyServiceRepository {

    override fun applyService(request: MessageProlongAdvertData): Response<Unit, ResponseError> {
        val response = messageAdvertFromChatBotDataSource.prolongAdvert(
            request.storageId,
            request.advertId,
            request.messageId,
            request.serviceName
        ).executeSafely(exceptionFactory)
        // The success body is dropped, and an Error is returned unchanged with its ResponseError.
        return when (response) {
            is Response.Success -> Response.successUnit
            is Response.Error -> response
        }
    }
}
