/*
 * Retrofit endpoint that fetches one page of the user's adverts in a given state.
 */
package uz.avtoelon.cabinet.data

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import uz.avtoelon.cabinet.data.model.ApiUserAdvertsListResponse

interface UserAdvertsListApiService {
    /**
     * locale and state fill the path, so locale "en" with state "active" gives
     * /en/cabinet/states/active/adverts. limit and offset go in the query string.
     */
    @GET("/{locale}/cabinet/states/{state}/adverts")
    fun getUserAdverts(
        @Path("locale") locale: String,
        @Path("state") state: String,
        @Query("limit") limit: Long,
        @Query("offset") offset: Long
    ): Call<ApiUserAdvertsListResponse>
}
