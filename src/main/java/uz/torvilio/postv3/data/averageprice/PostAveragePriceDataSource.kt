/*
 * Declares the Retrofit GET endpoint for the average price by model. It returns a Call that the
 * caller must execute, and Retrofit leaves a null positionId out of the query.
 */
package uz.torvilio.postv3.data.averageprice

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import uz.torvilio.postv3.data.model.AveragePriceResponse

interface PostAveragePriceDataSource {
    @GET("analytics/getAveragePriceByModel/")
    fun getAveragePrice(
            @Query("markId") markId: Int,
            @Query("modelId") modelId: Int,
            @Query("positionId") positionId: Int?,
            @Query("year") year: String
    ): Call<AveragePriceResponse>
}
