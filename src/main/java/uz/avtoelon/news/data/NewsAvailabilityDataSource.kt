/*
 * Retrofit endpoint reporting whether the news feature is on; DefaultNewsRepository executes it
 * synchronously.
 */
package uz.avtoelon.news.data

import retrofit2.Call
import retrofit2.http.GET
import uz.avtoelon.news.data.model.ApiNewsAvailabilityResponseData

interface NewsAvailabilityDataSource {

    @GET("content/getEnabled")
    fun isNewsEnabled(): Call<ApiNewsAvailabilityResponseData>

}
