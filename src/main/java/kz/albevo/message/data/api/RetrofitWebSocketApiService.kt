package kz.albevo.message.data.api

import kz.albevo.message.data.model.ApiClientTokenResponse
import kz.albevo.message.data.model.ApiCredentialsForThreadsResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Messaging server calls that give the realtime connection its client token and the signatures of
 * the conversation channels.
 */
interface RetrofitWebSocketApiService {

    @GET("/v1/messages/getClientToken.json")
    fun getTokenForClient(): Call<ApiClientTokenResponse>

    @GET("/v1/messages/getCredentialsForThreads.json")
    fun getCredentialsForThreads(
        @Query("client") client: String,
        @Query("channels[]") channels: List<String>
    ): Call<ApiCredentialsForThreadsResponse>
}
