/*
 * Retrofit declaration of the endpoint that returns an advert's phone numbers, with an optional
 * captcha token.
 */
package kz.albevo.fraud.data

import kz.albevo.fraud.data.model.AdvertPhonesResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface AdvertPhonesApiClient {

    /**
     * Builds adverts/<id>/phones?captchaToken=<token>; a null token is left out.
     */
    @GET("adverts/{id}/phones")
    fun getAdvertPhones(
        @Path("id") advertId: Long,
        @Query("captchaToken") captchaToken: String?
    ): Call<AdvertPhonesResponse>
}
