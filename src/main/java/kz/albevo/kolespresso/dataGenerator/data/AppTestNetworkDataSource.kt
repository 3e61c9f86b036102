/*
 * Retrofit endpoint that posts parameters to change an advert; callers must execute or enqueue the
 * returned Call.
 */
package kz.albevo.kolespresso.dataGenerator.data

import kz.albevo.kolespresso.dataGenerator.dataModels.ChangeAdvertModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface AppTestNetworkDataSource {
    @POST("adverts/{id}/change")
    fun changeAdvert(@Path("id") id: Long, @Body params: Map<String, @JvmSuppressWildcards Any>): Call<ChangeAdvertModel>
}
