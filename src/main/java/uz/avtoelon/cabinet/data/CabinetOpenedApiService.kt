/*
 * Retrofit endpoint that posts a bodiless cabinet-opened event and expects no response payload.
 */
package uz.avtoelon.cabinet.data

import kotlin.Unit

import retrofit2.Call
import retrofit2.http.POST

interface CabinetOpenedApiService {
    @POST("/cabinet/events/opened")
    fun sendCabinetOpened(): Call<Unit>
}
