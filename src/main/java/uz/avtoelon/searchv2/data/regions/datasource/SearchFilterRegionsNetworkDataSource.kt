/*
 * Retrofit call that fetches regions for a category id as a raw body the caller parses.
 */
package uz.avtoelon.searchv2.data.regions.datasource

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

internal interface SearchFilterRegionsNetworkDataSource {

    @GET("/filter/regions")
    fun loadRegions(@Query("catId") catId: Long): Call<ResponseBody>
}
