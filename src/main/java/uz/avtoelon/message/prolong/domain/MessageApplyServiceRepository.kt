/*
 * Contract for applying a priced service to an advert; success carries no value, failure a
 * ResponseError.
 */
package uz.avtoelon.message.prolong.domain

import kz.albevo.network.exception.ResponseError
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.message.prolong.data.model.MessageProlongAdvertData

interface MessageApplyServiceRepository {
    fun applyService(
        request: MessageProlongAdvertData
    ): Response<Unit, ResponseError>
}
