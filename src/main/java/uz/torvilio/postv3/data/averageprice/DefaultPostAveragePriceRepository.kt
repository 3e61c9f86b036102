/*
 * Fetches the average price for a model through the data source and turns the outcome into a
 * Response. A successful body is mapped into domain data, while an empty body or any thrown
 * exception becomes an error response. Because execute() is used, the request blocks the calling
 * thread until it completes.
 */
package uz.torvilio.postv3.data.averageprice

import kz.albevo.sdk.util.model.Response
import uz.torvilio.postv3.data.mapper.PostAveragePriceDataMapper
import uz.torvilio.postv3.data.model.AveragePriceResponse
import uz.torvilio.postv3.domain.model.PostAveragePriceData
import uz.torvilio.postv3.domain.repository.PostAveragePriceRepository

internal class DefaultPostAveragePriceRepository(
        private val postAveragePriceDataSource: PostAveragePriceDataSource,
        private val postAveragePriceDataMapper: PostAveragePriceDataMapper,
) : PostAveragePriceRepository {

    override fun getAveragePrice(
            markId: Int,
            modelId: Int,
            positionId: Int?,
            year: String
    ): Response<PostAveragePriceData, Exception> {
        return try {
            val response =
                    postAveragePriceDataSource.getAveragePrice(
                        markId = markId,
                        modelId = modelId,
                        positionId = positionId,
                        year = year
                    )
                            .execute()
            response.toApiResponse()
        } catch (e: Exception) {
            Response.Error(e)
        }
    }

    private fun retrofit2.Response<AveragePriceResponse>.toApiResponse():
            Response<PostAveragePriceData, Exception> {
        // A null body, which Retrofit returns for non-2xx responses, becomes an error. Its message
        // is the error body text, or the HTTP status message when there is no error body.
        return body()?.let { Response.Success(postAveragePriceDataMapper.map(it)) }
                ?: Response.Error(Exception(this.errorBody()?.string() ?: this.message()))
    }
}
