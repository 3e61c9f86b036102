/*
 * Retrofit interface that posts the activation body and ignores the response body.
 */
package uz.avtoelon.promoter.data

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import uz.avtoelon.promoter.data.model.PromoterKeyActivationBody

interface PromoterActivateKeyApiService {

    @POST("/activatePromoter")
    fun activateKey(@Body data: PromoterKeyActivationBody): Call<Unit>
}
