package kz.albevo.message.data.api

import kz.albevo.message.data.model.ApiSendMessageActionResponse
import kz.albevo.message.data.model.ApiSendMessageResponse
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Messaging server calls that send messages. The paths follow the "/v1/messages/..." ones of
 * [MessageApiClient]; the message type goes as the "type" field.
 */
interface RetrofitSendApiService {

    @FormUrlEncoded
    @POST("/v1/messages/send.json")
    fun sendTextMessage(@FieldMap args: Map<String, String?>): Call<ApiSendMessageResponse>

    @FormUrlEncoded
    @POST("/v1/messages/send.json")
    fun sendMessage(
        @Query("type") body: String,
        @FieldMap args: Map<String, String?>
    ): Call<ApiSendMessageResponse>

    @Multipart
    @POST("/v1/messages/send.json")
    fun sendFileMessage(
        @Query("type") body: String,
        @QueryMap args: Map<String, String?>,
        @Part parts: List<MultipartBody.Part>
    ): Call<ApiSendMessageResponse>

    /**
     * [path] comes with the message's action button.
     */
    @POST
    fun sendMessageAction(@Url path: String): Call<ApiSendMessageActionResponse>
}
