/*
 * Retrofit endpoint that lists the user's advert states, with the locale language as the first
 * path segment.
 */
package uz.avtoelon.cabinet.data

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

import uz.avtoelon.cabinet.data.model.ApiUserAdvertsStatesResponse

interface UserAdvertsStatesApiService {
    @GET("/{locale}/cabinet/states")
    fun getUserAdvertsStates(
        @Path("locale") locale: String
    ): Call<ApiUserAdvertsStatesResponse>
}
