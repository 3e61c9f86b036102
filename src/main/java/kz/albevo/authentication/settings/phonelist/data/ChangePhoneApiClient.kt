package kz.albevo.authentication.settings.phonelist.data

import kz.albevo.authentication.password.change_password.auth_by_code.data.model.ApiGetInfoAuthResult
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Phone change requests; the paths come from the host app's PhoneListConfigData, or the data
 * source's defaults when it gives none.
 */
interface ChangePhoneApiClient {

    @POST
    @FormUrlEncoded
    fun requestChangePhoneSms(
        @Url path: String,
        @Field("oldPhone") oldPhone: String,
        @Field("newPhone") newPhone: String,
        @Field("isMain") isMainPhone: Boolean
    ): Call<ApiGetInfoAuthResult>

    @POST
    @FormUrlEncoded
    fun confirmChangePhone(
        @Url path: String,
        @Field("oldPhone") oldPhone: String,
        @Field("newPhone") newPhone: String,
        @Field("code") code: String,
        @Field("isMain") isMainPhone: Boolean
    ): Call<ApiGetInfoAuthResult>
}
