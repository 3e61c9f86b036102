/*
 * Retrofit API of the version check, sending the request map as query parameters.
 */
package kz.albevo.updatenotifier.data

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface UpdateAppNetworkDataSource {

    @GET("app/check-version")
    fun checkVersion(@QueryMap requestData: Map<String, @JvmSuppressWildcards Any>): Call<UpdateMessageResponse>
}
