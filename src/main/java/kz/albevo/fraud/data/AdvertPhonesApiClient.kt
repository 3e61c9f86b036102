package kz.albevo.fraud.data

import kz.albevo.fraud.data.model.AdvertPhonesResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface AdvertPhonesApiClient {

    /**
     * Builds adverts/<id>/phones?captchaToken=<token>, and the token is sent on every call.
     */
    @GET("adverts/{id}/phones")
    fun getAdvertPhones(
        @Path("id") advertId: Long,
        @Query("captchaToken") captchaToken: String
    ): Call<AdvertPhonesResponse>
}
