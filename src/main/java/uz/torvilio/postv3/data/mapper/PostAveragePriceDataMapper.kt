/*
 * Converts the average-price response into domain data, using an empty title and zero prices when
 * the price block or any of its fields is null.
 */
package uz.torvilio.postv3.data.mapper

import uz.torvilio.postv3.data.model.AveragePriceResponse
import uz.torvilio.postv3.domain.model.PostAveragePriceData

internal class PostAveragePriceDataMapper {

    fun map(value: AveragePriceResponse): PostAveragePriceData =
            PostAveragePriceData(
                    title = value.averagePrice?.title ?: "",
                    averageUzsPrice = value.averagePrice?.uzsPrice ?: 0L,
                    averageUsdPrice = value.averagePrice?.usdPrice ?: 0L
            )
}
