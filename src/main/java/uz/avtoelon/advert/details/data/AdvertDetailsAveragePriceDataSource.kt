/*
 * Retrofit declaration that requests one advert's average price and sends the chosen currency as
 * the app-currency header.
 */
package uz.avtoelon.advert.details.data

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

import uz.avtoelon.advert.details.data.model.AdvertDetailsAveragePriceResponse

interface AdvertDetailsAveragePriceDataSource {

    /**
     * Callers run the returned Call themselves.
     */
    @GET("analytics/averagePrice/{id}")
    fun getAveragePrice(@Path("id") advertId: Long,
                        @Header("app-currency") currency: String): Call<AdvertDetailsAveragePriceResponse>
}
