/*
 * Retrofit form POST that applies a named service to an advert: the storage and advert ids go in
 * the query string, and the message id and service name go in the form body.
 */
package uz.torvilio.message.prolong.data

import com.fasterxml.jackson.databind.JsonNode

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

interface MessageAdvertSetServiceDataSource {

    @FormUrlEncoded
    @POST("/v1/user/setService.json")
    fun prolongAdvert(
        @Query("storageId") storageId: String,
        @Query("id") advertId: Long,
        @Field("messageId") messageId: Long?,
        @Field("name") serviceName: String
    ): Call<JsonNode>
}
