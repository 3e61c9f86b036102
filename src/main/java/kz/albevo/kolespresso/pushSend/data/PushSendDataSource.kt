/*
 * Retrofit service that posts a raw request body to push/send to create a test push, and returns
 * the call without running it.
 */
package kz.albevo.kolespresso.pushSend.data

import kz.albevo.kolespresso.pushSend.data.model.PushSendResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface PushSendDataSource {
    @POST("push/send")
    fun createTestPush(@Body body: RequestBody): Call<PushSendResponse>
}
