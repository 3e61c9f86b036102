/*
 * Retrofit endpoints for the tile rows: both call the same path with an optional segment query.
 */
package uz.avtoelon.menu.tiles.data

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

internal interface TilesNetworkDataSource {

    @GET("/sections/rows")
    fun getTiles(
        @Query("segment") analyticsSegment: String?
    ): Call<ResponseBody>

    /**
     * Tells OkHttp's cache to check with the server instead of serving a stored response.
     */
    @Headers("Cache-control: no-cache")
    @GET("/sections/rows")
    fun getTilesNoCache(
        @Query("segment") analyticsSegment: String?
    ): Call<ResponseBody>
}
