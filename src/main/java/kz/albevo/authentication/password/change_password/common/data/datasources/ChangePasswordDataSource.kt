/*
 * Retrofit interface for the password change and sign-in endpoints. Each method returns a Call
 * that the caller executes. The POST methods send form-url-encoded fields. Because every path
 * starts with "/", Retrofit resolves it against the host root of the base URL and drops the base
 * URL's own path.
 */
package kz.albevo.authentication.password.change_password.common.data.datasources

import kz.albevo.authentication.data.model.ApiCredential
import kz.albevo.authentication.password.change_password.auth_by_code.data.model.ApiGetInfoAuthResult
import kz.albevo.authentication.password.change_password.common.data.model.ApiChangePasswordResult
import kz.albevo.authentication.password.change_password.common.data.model.ApiStatusResult
import kz.albevo.authentication.password.change_password.setup_password.data.model.ApiGetInfoResult
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Password change requests of the auth server (the auth Retrofit client).
 */
interface ChangePasswordDataSource {

    /**
     * Takes no parameters and reports what the user must prove before changing the password.
     */
    @GET("/password/getInfo.json")
    fun getInfo(): Call<ApiGetInfoResult>

    /**
     * The old password is sent in plain form as the oldPassword field.
     */
    @POST("/password/validateOldPassword.json")
    @FormUrlEncoded
    fun validateOldPassword(@Field("oldPassword") oldPassword: String): Call<ApiStatusResult>

    @POST("/password/validateSmsCode.json")
    @FormUrlEncoded
    fun validateSmsCode(@Field("smsCode") smsCode: String): Call<ApiStatusResult>

    /**
     * Retrofit leaves out a field whose value is null, so the recaptchaToken field is absent when
     * no token is given.
     */
    @POST("/getInfo.json")
    @FormUrlEncoded
    fun getInfoAuth(
        @Field("login") login: String,
        @Field("project") project: String,
        @Field("restore") restore: Boolean,
        @Field("recaptchaToken") recaptchaToken: String?
    ): Call<ApiGetInfoAuthResult>

    /**
     * smsCode and oldPassword are nullable, and a null one is not sent at all. The server
     * therefore gets only the proof the user gave, or none.
     */
    @POST("/password/change.json")
    @FormUrlEncoded
    fun changePassword(
        @Field("smsCode") smsCode: String?,
        @Field("oldPassword") oldPassword: String?,
        @Field("password") newPassword: String,
        @Field("passwordAgain") passwordAgain: String
    ): Call<ApiChangePasswordResult>

    /**
     * Sends login, password and project, and answers with the credential.
     */
    @POST("/login.json")
    @FormUrlEncoded
    fun authenticate(
        @Field("login") login: String,
        @Field("password") password: String,
        @Field("project") project: String
    ): Call<ApiCredential>
}
