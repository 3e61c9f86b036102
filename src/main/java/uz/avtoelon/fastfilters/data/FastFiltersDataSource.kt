/*
 * Retrofit endpoint that takes the city id as the region query parameter and returns the body
 * unparsed.
 */
package uz.avtoelon.fastfilters.data

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface FastFiltersDataSource {

    @GET("sections/price/rows")
    fun getFastFilters(@Query("region") city: String) : Call<ResponseBody>
}
