/*
 * Flattens an average-price response into domain data, defaulting both prices to 0 and the title
 * to an empty string whenever `averagePrice` or the field is null. The range is delegated to
 * `AveragePriceRangeMapper`, which receives null when `averagePrice` is absent.
 */
package uz.avtoelon.postv3.data.mapper

import uz.avtoelon.postv3.data.model.AveragePriceResponse
import uz.avtoelon.postv3.domain.model.PostAveragePriceData

private const val EMPTY_STRING = ""

class PostAveragePriceDataMapper(private val itemMapper: AveragePriceRangeMapper) {

    fun map(value: AveragePriceResponse): PostAveragePriceData {
        return PostAveragePriceData(
            usdPrice = value.averagePrice?.usdPrice ?: 0,
            uzsPrice = value.averagePrice?.uzsPrice ?: 0,
            title = value.averagePrice?.title ?: EMPTY_STRING,
            averagePriceRange = itemMapper.map(value.averagePrice?.averagePriceRange),
        )
    }
}
