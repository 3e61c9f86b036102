/*
 * Retrofit GET endpoint that returns the user's advert count as ApiUserAdvertsCountResponse.
 */
package uz.avtoelon.cabinet.data

import retrofit2.Call
import retrofit2.http.GET

import uz.avtoelon.cabinet.data.model.ApiUserAdvertsCountResponse

interface UserAdvertsCountApiService {
    @GET("/cabinet/adverts/count")
    fun getUserAdvertsCount(): Call<ApiUserAdvertsCountResponse>
}
