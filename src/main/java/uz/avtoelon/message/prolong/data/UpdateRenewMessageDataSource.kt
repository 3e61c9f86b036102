/*
 * Retrofit POST that updates a renewal message. The token goes in the X-AUTH-TOKEN header and the
 * advert and storage ids go as query parameters. The message id is form-encoded and left out when
 * null.
 */
package uz.avtoelon.message.prolong.data

import com.fasterxml.jackson.databind.JsonNode
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface UpdateRenewMessageDataSource {

    @FormUrlEncoded
    @POST("/renew/message/update")
    fun updateRenewMessage(
        @Header("X-AUTH-TOKEN") authToken: String,
        @Query("id") advertId: Long,
        @Query("storageId") storageId: String,
        @Field("messageId") messageId: Long?,
    ): Call<JsonNode>
}
