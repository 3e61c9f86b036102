/*
 * Retrofit endpoint that posts a form-encoded login; the passcode map's keys become form field
 * names, so callers pick which credential field is sent.
 */
package kz.albevo.authentication.data.datasources

import kz.albevo.authentication.data.model.AuthCredentialApiResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthenticateApiClient {
    @POST("/login.json")
    @FormUrlEncoded
    fun authenticate(
        @Field("login") login: String,
        @FieldMap passcodeData: Map<String, String>,
        @Field("project") project: String
    ): Call<AuthCredentialApiResponse>
}
