/*
 * Declares the Retrofit GET endpoint that fetches a single advert as raw JSON, with the storage id
 * and advert id sent as query parameters.
 */
package uz.avtoelon.postv3.data.advert.draft

import com.fasterxml.jackson.databind.JsonNode
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface PostDraftAdvertDataSource {

    @GET("/v1/adverts/getOne.json")
    fun getAdverts(
        @Query(value = "storageId") storageId: String,
        @Query(value = "id") advertId: Long
    ): Call<JsonNode>
}
