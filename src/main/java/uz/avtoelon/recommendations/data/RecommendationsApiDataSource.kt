/*
 * Retrofit endpoint for one recommendations page. The locale fills the first path segment, and the
 * caller parses the raw body.
 */
package uz.avtoelon.recommendations.data

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface RecommendationsApiDataSource {

    @GET("/{locale}/adverts/recommendations")
    fun getRecommendations(
        @Path("locale") locale: String,
        @Query("offset") offset: Long,
        @Query("limit") limit: Long,
    ): Call<ResponseBody>

}
