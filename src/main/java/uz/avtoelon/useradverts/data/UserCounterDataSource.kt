/*
 * Retrofit endpoint that returns every advert counter as a name-to-count map.
 */
package uz.avtoelon.useradverts.data

import retrofit2.Call
import retrofit2.http.GET

const val USER = "/v1/user"

interface UserCounterDataSource {
	@GET("$USER/countAllAdverts.json")
	fun getAllCounters(): Call<Map<String, Long>>
}
