package kz.albevo.message.data.api

import kz.albevo.message.data.model.ApiThreadIdResponse
import retrofit2.Call
import retrofit2.http.GET

/**
 * Messaging server call that finds, or starts, the user's conversation with the care service.
 */
interface RetrofitThreadApiService {

    @GET("/v1/messages/getCareServiceThread.json")
    fun getCareServiceThreadId(): Call<ApiThreadIdResponse>
}
