/*
 * Retrofit endpoint that asks the server to unset a push token, sent as a form-encoded field named
 * token.
 */
package uz.torvilio.auth

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface FcmTokenDeletionDataSource {
    @FormUrlEncoded
    @POST("v1/subscriptions/unsetToken.json")
    fun deleteFCMToken(@Field("token") fcmToken: String): Call<FCMTokenDeletionResponse>
}
