/*
 * Looks up average price data for a mark, model and year, with a nullable position id, returning
 * the data or an exception.
 */
package uz.avtoelon.postv3.domain.repository

import kz.albevo.sdk.util.model.Response

import uz.avtoelon.postv3.domain.model.PostAveragePriceData

interface PostAveragePriceRepository {

    fun getAveragePrice(
        markId: Int,
        modelId: Int,
        positionId: Int?,
        year: String
    ): Response<PostAveragePriceData, Exception>
}
