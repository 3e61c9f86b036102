/*
 * Sends a request to apply a named service to an advert through the set-service endpoint, and
 * reduces the outcome to a plain success or an error.
 */
package uz.avtoelon.message.prolong.data

import kz.albevo.authentication.data.exception.RetrofitExceptionFactory
import kz.albevo.authentication.extensions.executeSafely
import kz.albevo.network.exception.ResponseError
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.message.prolong.data.model.MessageProlongAdvertData
import uz.avtoelon.message.prolong.domain.MessageApplyServiceRepository

class DefaultMessageApplyServiceRepository(
    private val messageAdvertFromChatBotDataSource: MessageAdvertSetServiceDataSource,
    private val exceptionFactory: RetrofitExceptionFactory
) : MessageApplyServiceRepository {
    /**
     * Copies the four request fields into the call and runs it through executeSafely with the
     * injected factory. Any success body is dropped in favour of Response.successUnit, and an
     * error response is returned unchanged.
     */
    override fun applyService(request: MessageProlongAdvertData): Response<Unit, ResponseError> {
        val response = messageAdvertFromChatBotDataSource.setService(
            storageId = request.storageId,
            advertId = request.advertId,
            messageId = request.messageId,
            serviceName = request.serviceName
        ).executeSafely(exceptionFactory = exceptionFactory)
        return when (response) {
            is Response.Success -> Response.successUnit
            is Response.Error -> response
        }
    }


}
