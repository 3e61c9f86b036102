/*
 * Contract for applying a service with advert data, returning an empty success or a ResponseError.
 */
package uz.torvilio.message.prolong.domain

import kz.albevo.network.exception.ResponseError
import kz.albevo.sdk.util.model.Response
import uz.torvilio.message.prolong.data.model.MessageProlongAdvertData

interface MessageApplyServiceRepository {
    fun applyService(request: MessageProlongAdvertData): Response<Unit, ResponseError>
}
