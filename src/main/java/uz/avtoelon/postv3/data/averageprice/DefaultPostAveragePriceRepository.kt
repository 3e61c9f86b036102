/*
 * Fetches the average price for a mark, model, optional position and year by running the Retrofit
 * call synchronously, then maps a present body to domain data.
 */
package uz.avtoelon.postv3.data.averageprice

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.postv3.data.mapper.PostAveragePriceDataMapper
import uz.avtoelon.postv3.data.model.AveragePriceResponse
import uz.avtoelon.postv3.domain.model.PostAveragePriceData
import uz.avtoelon.postv3.domain.repository.PostAveragePriceRepository

class DefaultPostAveragePriceRepository(
    private val postAveragePriceDataSource: PostAveragePriceDataSource,
    private val postAveragePriceDataMapper: PostAveragePriceDataMapper
) : PostAveragePriceRepository {
    override fun getAveragePrice(
        markId: Int,
        modelId: Int,
        positionId: Int?,
        year: String
    ): Response<PostAveragePriceData, Exception> {
        return try {
            // execute() blocks until the response arrives, and any network or parsing exception
            // thrown here becomes an error response.
            toApiResponse(postAveragePriceDataSource.getAveragePrice(markId, modelId, positionId, year).execute())
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    private fun toApiResponse(apiResponse: retrofit2.Response<AveragePriceResponse>): Response<PostAveragePriceData, Exception> {
        val averagePrice = apiResponse.body()
        return if (averagePrice != null) {
            Response.Success(postAveragePriceDataMapper.map(averagePrice))
        } else {
            // A missing body, as on a non-success status, becomes an error carrying the error body
            // text or, when that is null, the HTTP status message.
            val message = apiResponse?.errorBody()?.string() ?: apiResponse.message()
            val exception = java.lang.Exception(message)
            Response.Error(exception)
        }
    }
}
