/*
 * Copies only the order id and the payload from the API model into the domain InAppOrder.
 */
package kz.albevo.payments.data.mappers

import kz.albevo.payments.data.models.ApiInAppOrder
import kz.albevo.payments.domain.inapp.models.InAppOrder

internal class InAppOrderMapper {

    fun map(apiInAppOrder: ApiInAppOrder) = InAppOrder(apiInAppOrder.orderId, apiInAppOrder.payload)
}
