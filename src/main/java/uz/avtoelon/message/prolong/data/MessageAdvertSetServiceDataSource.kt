/*
 * Retrofit call that applies a service to an advert. The storage and advert ids go in the query
 * string, while the service name and message id are form-encoded, and Retrofit drops a null
 * messageId.
 */
package uz.avtoelon.message.prolong.data

import com.fasterxml.jackson.databind.JsonNode
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

interface MessageAdvertSetServiceDataSource {
    @POST("/v1/user/setService.json")
    @FormUrlEncoded
    fun setService(
        @Query("storageId") storageId: String,
        @Query("id") advertId: Long,
        @Field("messageId") messageId: Long?,
        @Field("name") serviceName: String
    ): Call<JsonNode>
}
