/*
 * Retrofit endpoints for the filter hierarchy: marks of a category, models of a mark, and
 * positions of a mark and model. Each returns an unexecuted Call with the raw response body, which
 * callers run and parse.
 */
package uz.avtoelon.searchv2.data.brandmodels.datasource

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SearchFilterMarkModelsNetworkDataSource {

    @GET("/filter/auto/marks")
    fun loadMarks(@Query("catId") catId: Long): Call<ResponseBody>

    @GET("/filter/auto/marks/{markKey}/models")
    fun loadModels(@Path("markKey") markKey: String): Call<ResponseBody>

    @GET("/filter/auto/marks/{markKey}/models/{modelKey}/positions")
    fun loadPositions(
        @Path("markKey") markKey: String,
        @Path("modelKey") modelKey: String
    ): Call<ResponseBody>
}
