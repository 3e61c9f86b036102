/*
 * Retrofit endpoint that posts one price-analytics record as form fields.
 */
package uz.avtoelon.cabinet.data

import kotlin.Unit

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UserAdvertPriceAnalyticsSaveApiService {
    @FormUrlEncoded
    @POST("/priceAnalytics/save")
    fun save(
        @Field("categoryId") categoryId: String,
        @Field("advertId") advertId: String,
        @Field("price") price: String,
        @Field("currency") currency: String,
        @Field("archiveReason") archiveReason: String
    ): Call<Unit>
}
