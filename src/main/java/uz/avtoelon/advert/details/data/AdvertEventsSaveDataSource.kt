/*
 * Retrofit declaration that posts one advert event as a form-encoded body.
 */
package uz.avtoelon.advert.details.data

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AdvertEventsSaveDataSource {

    @FormUrlEncoded
    @POST("/advertEvents/save")
    fun saveAdvertEvent(@Field("advertId") advertId: Long,
                        @Field("event") event: String,
                        @Field("catId") catId: Long): Call<Any>
}
