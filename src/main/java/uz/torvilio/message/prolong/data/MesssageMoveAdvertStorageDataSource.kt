/*
 * Retrofit form POST that moves an advert between storages. The advert id and current storage are
 * query parameters, and the target storage and optional message id are form fields; Retrofit
 * leaves out a null field.
 */
package uz.torvilio.message.prolong.data

import com.fasterxml.jackson.databind.JsonNode

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

interface MesssageMoveAdvertStorageDataSource {

    @FormUrlEncoded
    @POST("/v1/adverts/move.json")
    fun moveAdvertStorage(
        @Query("id") advertId: Long,
        @Query("storageId") currentStorage: String,
        @Field("to") destinationStorage: String,
        @Field("messageId") messageId: Long?
    ): Call<JsonNode>
}
