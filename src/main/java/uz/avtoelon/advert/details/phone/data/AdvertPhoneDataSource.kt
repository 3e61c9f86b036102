/*
 * Retrofit endpoint that posts a phone request for an advert, with the user id and check tokens,
 * and returns the raw body.
 */
package uz.avtoelon.advert.details.phone.data

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

interface AdvertPhoneDataSource {

    /**
     * Retrofit leaves a null token out of the form body.
     */
    @POST("/phones/advert/{advertId}/android")
    @FormUrlEncoded
    fun getPhones(
        @Path("advertId") advertId: Long,
        @Field("userId") userId: Long,
        @Field("integrityToken") integrityToken: String?,
        @Field("reCaptchaToken") reCaptchaToken: String?,
    ): Call<ResponseBody>
}
