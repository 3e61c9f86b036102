/*
 * Retrofit declaration for loading adverts of a saved-search bucket. The bucket id goes into the
 * path; paging, sort order and the advertisement-data flag go into the query string. The reply is
 * returned as a raw JSON tree.
 */
package uz.avtoelon.favorite.savedsearch.abtest.data

import com.fasterxml.jackson.databind.JsonNode
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface FavoriteSearchSubscriptionDataSource {

    @GET("/search-queries/adverts/{bucketId}")
    fun getAdverts(
        @Path("bucketId") bucketId: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("sort_by") sortBy: String,
        @Query("withAdvertisementData") withAdvertisementData: Boolean
    ): Call<JsonNode>
}
