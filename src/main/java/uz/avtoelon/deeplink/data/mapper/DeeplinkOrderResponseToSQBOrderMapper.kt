/*
 * Converts a deeplink ordering model into an OrderBy, passing true as the second argument only
 * when sort is exactly lowercase asc.
 */
package uz.avtoelon.deeplink.data.mapper

import kz.albevo.sdk.api.models.search.OrderBy
import uz.avtoelon.deeplink.data.model.OrderByDeeplinkModel

private const val ASC = "asc"

class DeeplinkOrderResponseToSQBOrderMapper {
    fun map(deeplinkOrderResponse: OrderByDeeplinkModel): OrderBy {
        return OrderBy(deeplinkOrderResponse.name, deeplinkOrderResponse.sort == ASC, false)
    }
}
