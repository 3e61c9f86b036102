/*
 * Retrofit call that posts the token fields form-encoded to the URL given on each call.
 */
package kz.albevo.pushsubscriber.data.api

import kz.albevo.pushsubscriber.data.model.CreatePushResponse
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

internal interface PushTokenApi {
    @FormUrlEncoded
    @POST
    fun saveToken(@Url path: String, @FieldMap fields: Map<String, String>): Call<CreatePushResponse>
}
