/*
 * Converts a deep link order model into an OrderBy. The second argument is true only when sort is
 * exactly "asc" (case-sensitive), and the third is always false.
 */
package uz.torvilio.deeplink.data.mapper

import kz.albevo.sdk.api.models.search.OrderBy
import uz.torvilio.deeplink.data.model.OrderByDeeplinkModel

private const val ASC = "asc"

class DeeplinkOrderResponseToSQBOrderMapper {
    fun map(deeplinkOrderResponse: OrderByDeeplinkModel): OrderBy {
        return OrderBy(deeplinkOrderResponse.name, ASC == deeplinkOrderResponse.sort, false)
    }
}
